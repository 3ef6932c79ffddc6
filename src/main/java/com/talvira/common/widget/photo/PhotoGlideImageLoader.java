/*
 * Loads the picker's images by passing the path to Glide, which center-crops it into the ImageView
 * and shows a default drawable until it arrives; the activity, width and height arguments go
 * unused.
 */
package com.talvira.common.widget.photo;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvira.common.R;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * Loads the picker's thumbnails with Glide.
 */
public class PhotoGlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(path).placeholder(R.drawable.ic_default_image).centerCrop().into(imageView);
    }
}
