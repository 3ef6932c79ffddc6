package com.talvira.framework.utils

/**
 * Holds no members; the String and Int extensions live in ExtensionUtilKt.
 */
class ExtensionUtil {
}
