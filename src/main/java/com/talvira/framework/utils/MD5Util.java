/*
 * Computes MD5 digests for hashing text and for checking a file against an expected hash; both
 * paths encode through the same hex helper.
 */
package com.talvira.framework.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex, of a string (UTF-8) or of a file.
 */
public class MD5Util {

    public static String md5Str(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, including a null text, is rethrown wrapped in IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkMd5(String filePath, String md5) {
        // Returns false instead of throwing for null arguments and for a missing or unreadable
        // file.
        if (filePath == null || md5 == null) return false;
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks so a large file is hashed without being loaded whole.
            for (int n; (n = in.read(buffer)) != -1; ) digest.update(buffer, 0, n);
            // Case is ignored, so an upper-case expected hash also matches.
            return hex(digest.digest()).equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff maps a negative byte to 0–255, so -1 prints as ff; %02x pads 0x0a to
        // 0a.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
