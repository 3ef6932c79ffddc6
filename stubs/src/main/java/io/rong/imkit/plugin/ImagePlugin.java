package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * Stand-in for the io.rong IM kit's picture plugin: opens the system picture picker. The picked
 * picture comes back to the conversation's host activity with REQUEST_IMAGE, which sends it.
 */
public class ImagePlugin implements IPluginModule {
    public static final int REQUEST_IMAGE = 23;

    public ImagePlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(0xFF90CAF9);
    }

    @Override
    public String obtainTitle(Context context) {
        return "\u56fe\u7247";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        currentFragment.getActivity().startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
