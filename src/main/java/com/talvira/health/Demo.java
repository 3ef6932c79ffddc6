/*
 * Empty class with no fields or methods.
 */
package com.talvira.health;

public class Demo {
}
