/*
 * Empty class; it declares no fields or methods beyond the implicit constructor.
 */
package com.talvira.framework.repository;

public class DataEngine {
}
