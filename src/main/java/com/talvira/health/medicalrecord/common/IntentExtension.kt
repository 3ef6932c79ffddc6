package com.talvira.health.medicalrecord.common

import android.content.Intent

/**
 * A null id writes nothing, so getAutoId then returns -1.
 */
fun Intent.setAutoId(autoId: Long?): Intent {
    autoId?.let {
        putExtra("autoId", it)
    }
    return this
}

/**
 * Reads the extra as a Long or an Int (the edit route documents it as int); -1 when absent.
 */
fun Intent.getAutoId(): Long {
    return (extras?.get("autoId") as? Number)?.toLong() ?: -1
}

fun Intent.setMedicalGuid(autoId: String?): Intent {
    autoId?.let {
        putExtra("guid", it)
    }
    return this
}

fun Intent.getMedicalGuid(): String? {
    return getStringExtra("guid")
}

/**
 * Joins with no trailing comma, so ["a", "b"] gives "a,b".
 */
fun List<String>.separateByComma(): String {
    var ref = ""
    forEach {
        ref += "$it,"
    }
    if (ref.isNotEmpty()) {
        ref = ref.substring(0, ref.length - 1)
    }
    return ref
}
