/*
 * A small stand-in for ImageLoader of the GalleryPick library (com.yancy.gallerypick), written for
 * this app from its calls only: the picker draws every grid cell through the configured loader.
 */
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the image file at path in imageView, sized about width x height pixels. */
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);
}
