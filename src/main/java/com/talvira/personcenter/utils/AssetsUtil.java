/*
 * Reads a text file from the app's assets and returns its content as one string.
 */
package com.talvira.personcenter.utils;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetsUtil {
    public static String stringFromAssetsName(@NonNull Resources resources, String name){
        String result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(resources.getAssets().open(name));
            bufReader = new BufferedReader(inputReader);
            String line="";
            // readLine strips line terminators, so a file holding "a" and "b" on two lines yields
            // "ab".
            while((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one partway through reading, discards the text read so far
            // and returns "".
            result = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
