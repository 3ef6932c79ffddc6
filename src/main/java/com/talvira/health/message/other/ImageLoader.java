/*
 * Shows a picture in an ImageView through Glide; the two short forms only pick the placeholder,
 * the default user picture for avatars or the default image otherwise, and hand over to the
 * four-argument form.
 */
package com.talvira.health.message.other;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvira.health.message.R;

/**
 * Loads pictures of the message screens into image views; an empty address shows the placeholder.
 */
public class ImageLoader {

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        load(context, imageView, url, R.drawable.m_default_user);
    }

    public static void load(Context context, ImageView imageView, String url) {
        load(context, imageView, url, R.drawable.default_image);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        // The placeholder doubles as the error image, so a failed load looks the same as an empty
        // address.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().into(imageView);
    }
}
