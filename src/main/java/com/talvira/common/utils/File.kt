/*
 * Writes the whole stream into this file, replacing its contents, and closes both streams even
 * when copying fails.
 */
package com.talvira.common.utils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun File.copyInputStreamToFile(inputStream: InputStream) {
    inputStream.use { input ->
        FileOutputStream(this).use { output ->
            input.copyTo(output)
        }
    }
}
