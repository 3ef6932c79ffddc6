package com.talvira.common.utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun File.copyInputStreamToFile(inputStream: InputStream) {
    val inputS = inputStream
    // Both streams are closed when the copy ends, even on failure. An existing file is
    // overwritten.
    inputS.use { input ->
        FileOutputStream(this).use { output ->
            input.copyTo(output)
        }
    }
}
