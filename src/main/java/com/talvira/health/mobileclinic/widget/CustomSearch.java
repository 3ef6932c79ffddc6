/*
 * Declares an empty class with no fields or methods.
 */
package com.talvira.health.mobileclinic.widget;

public class CustomSearch {
}
