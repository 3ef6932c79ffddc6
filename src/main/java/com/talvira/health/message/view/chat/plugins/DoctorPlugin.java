/*
 * Adds a 医生推荐 button to the chat panel that opens the doctor-recommend route through the app
 * router. The route gets a selection flag and this plugin's request code. This plugin's own
 * onActivityResult does nothing with any returned result.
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
 * @description 向患者发送医生
 */

public class DoctorPlugin implements IPluginModule {

    /**
     * Differs from PrescriptionPlugin's code 11, so a result handler can tell the two routed
     * screens apart by request code.
     */
    public static final int DoctorPluginRequestCode = 1;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.m_chat_enpand_doctor);
    }

    @Override
    public String obtainTitle(Context context) {
        return "医生推荐";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        HashMap<String, Object> params = new HashMap<>();
        // The route receives isSelectDoctor as a Boolean true; the final null argument passes no
        // callback.
        params.put("isSelectDoctor", true);
        Router.INSTANCE.start(
                fragment.getActivity(),
                "/talvira/mobile/doctor/recommend",
                DoctorPluginRequestCode,
                params,
                null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
