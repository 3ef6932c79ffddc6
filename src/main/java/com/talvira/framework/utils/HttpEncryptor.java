/*
 * Signs form-encoded requests by replacing the body with the original fields plus a time field and
 * a sign field. The sign is MD5Util.md5Str of a key=value string, sorted by key, built from the
 * fields, the time and a constant pair that is itself never sent. Bodies that are not forms, and
 * empty forms, leave the builder untouched.
 */
package com.talvira.framework.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class HttpEncryptor {

    private static final String EncryptCode = "code";
    private static final String EncryptValue = "jkptcode";

    public static void encrypt( @NonNull Request original, @NonNull Request.Builder requestBuilder) {


        if ((original.body() instanceof FormBody) ) {

            FormBody formBody = (FormBody) original.body() ;

            if (formBody.size() > 0) {

                // One timestamp feeds both the signature and the sent time field; reading the
                // clock twice could make them differ.
                long time = System.currentTimeMillis();
                List<Map<String, String>> paramsArray = new ArrayList<>();
                Map<String, String> constantParams = new HashMap<>();
                constantParams.put("key", EncryptCode);
                constantParams.put("value", EncryptValue);
                paramsArray.add(constantParams);

                Map<String,String> timeParams = new HashMap<>();
                timeParams.put("key","time");
                timeParams.put("value",String.valueOf(time));
                paramsArray.add(timeParams);

                FormBody.Builder params = new FormBody.Builder();

                for (int i = 0; i < formBody.size(); i++) {

                    // Encoded forms are both copied and signed, so the signature covers the
                    // percent-encoded text.
                    params.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));

                    Map<String, String> map = new HashMap<>();
                    map.put("key", formBody.encodedName(i));
                    map.put("value", formBody.encodedValue(i));
                    paramsArray.add(map);
                }
                params.addEncoded("time",String.valueOf(time));

                // 按参数名排序后拼接并做MD5签名
                Collections.sort(paramsArray, new Comparator<Map<String, String>>() {
                    @Override
                    public int compare(@NonNull Map<String, String> lhs, @NonNull Map<String, String> rhs) {
                        // String.compareTo orders by char code, so uppercase keys come before
                        // lowercase; the stable sort keeps duplicate names in their original
                        // order. Example: fields b=2 and a=1 at time 1000 give
                        // a=1&b=2&code=jkptcode&time=1000 before hashing.
                        return lhs.get("key").compareTo(rhs.get("key"));
                    }
                });

                String signString = "";
                for (Map<String, String> map : paramsArray) {
                    signString += map.get("key") + "=" + map.get("value") + "&";
                }
                // Drops the trailing ampersand left by the loop.
                if (signString.length() > 0) {
                    signString = signString.substring(0, signString.length() - 1);
                }
                signString = MD5Util.md5Str(signString);
                params.addEncoded("sign", signString);
                // Keeps the original method and swaps in the rebuilt body.
                requestBuilder.method(original.method(), params.build());
            }
        }

    }
}
