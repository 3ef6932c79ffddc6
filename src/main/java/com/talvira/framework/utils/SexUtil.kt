/*
 * Converts between sex codes and their Chinese names both ways, in String and Int forms. Any
 * unmatched input maps to a fallback name or to -1.
 */
package com.talvira.framework.utils

object SexUtil {
    fun toSexName(sexCode: String): String {
        return when (sexCode) {
            "1" -> "男"
            "2" -> "女"
            else -> "未知"
        }
    }

    fun toSexName(sexCode: Int): String {
        return when (sexCode) {
            1 -> "男"
            2 -> "女"
            else -> "未知"
        }
    }

    /**
     * Only the two exact names convert back, so the fallback name from toSexName becomes "-1" and
     * does not round-trip.
     */
    fun fmt2SexCode(sexName: String): String {
        return when (sexName) {
            "男" -> "1"
            "女" -> "2"
            else -> "-1"
        }
    }

    fun fmt2SexCodeInt(sexName: String): Int {
        return when (sexName) {
            "男" -> 1
            "女" -> 2
            else -> -1
        }
    }
}
