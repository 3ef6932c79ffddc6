/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.talvira.common.widget;

public class EHDialog {

}
