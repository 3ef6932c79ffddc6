/*
 * A small stand-in for GalleryPick of the GalleryPick library (com.yancy.gallerypick), written for
 * this app from its calls only (PhotoPicker): holds the config of the next run and opens the picker
 * screen (com.yancy.gallerypick.activity.GalleryPickActivity, declared in the app's manifest).
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.yancy.gallerypick.activity.GalleryPickActivity;

public class GalleryPick {

    private static final String TAG = "GalleryPick";
    private static final GalleryPick INSTANCE = new GalleryPick();

    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    /** Opens the picker; without a config or a callback to hand the result to, it does nothing. */
    public void open(Activity activity) {
        if (galleryConfig == null || galleryConfig.getIHandlerCallBack() == null) {
            Log.e(TAG, "open: no GalleryConfig with an IHandlerCallBack was set");
            return;
        }
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
