package com.talvira.health.message.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files for upload.
 */
public class FileUtil {

    /**
     * The file's bytes as Base64 (with line breaks, which the caller removes).
     */
    public static String ioToBase64(String path) throws IOException {
        return Base64.encodeToString(read(path), Base64.DEFAULT);
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] File2byte(String path) {
        try {
            return read(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] read(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
