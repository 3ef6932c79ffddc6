/*
 * Declares four enum constants, progress, normal, success and error, without fields or methods.
 */
package com.talvira.common.widget;

public enum EHDialogType {
    progress,
    normal,
    success,
    error

}
