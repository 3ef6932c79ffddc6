package com.talvira.framework.utils

/**
 * Holds no members; the String and Int extensions below compile into ExtensionUtilKt.
 */
class ExtensionUtil {
}

/**
 * is mobile phone
 */
fun String.isMobilePhone(): Boolean {
    return StringUtils.isMobilePhone(this)
}

fun String.isIdCard(): Boolean {
    return StringUtils.isIDCard(this)
}

fun String.fmt2SexName(): String {
    return SexUtil.toSexName(this)
}

fun Int.fmt2SexName(): String {
    return SexUtil.toSexName(this)
}

/**
 * Wraps SexUtil, so any name other than the two recognized ones becomes -1.
 */
fun String.fmt2SexCodeInt(): Int {
    return SexUtil.fmt2SexCodeInt(this)
}

fun String.fmt2SexCode(): String {
    return SexUtil.fmt2SexCode(this)
}
