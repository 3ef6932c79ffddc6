/*
 * Adds a 开处方 button to the chat panel that opens the prescription main route through the app
 * router. Each click builds a fresh parameter map with fixed type and page values and passes it
 * with this plugin's request code. Nothing is done here with any returned result.
 */
package com.talvira.health.message.view.chat.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talvira.common.router.Router;
import com.talvira.health.message.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.HashMap;

/**
 * @description 开处方
 */

public class PrescriptionPlugin implements IPluginModule {

    /**
     * Differs from DoctorPlugin's code 1, so results from the two routed screens can be told apart
     * by request code.
     */
    public static final int PrescriptionPluginRequestCode = 11;
    /**
     * Sent as the string "5", not as a number, in the type parameter on every click.
     */
    public static final String type = "5";

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.m_message_prescription);
    }

    @Override
    public String obtainTitle(Context context) {
        return "开处方";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // page is likewise a string, always "1"; the final null argument passes no callback.
        params.put("page", "1");
        Router.INSTANCE.start(
                fragment.getActivity(),
                "/talvira/mobile/prescription/main",
                PrescriptionPluginRequestCode,
                params,
                null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
