/*
 * Adds a 关闭咨询 button to the chat panel that, when tapped, asks the hosting chat activity to close
 * the consultation. It can only work inside ConsultChatActivity, since onClick casts the
 * fragment's activity to that type.
 */
package com.talvira.health.message.view.chat.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talvira.health.message.R;
import com.talvira.health.message.view.chat.ConsultChatActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * @description 关闭会话
 */

public class ConsultPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.m_chat_close);
    }

    @Override
    public String obtainTitle(Context context) {
        return "关闭咨询";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // A fragment hosted by any other activity makes this cast throw ClassCastException, and a
        // detached fragment yields null, failing on the next line.
        ConsultChatActivity consultChatActivity = (ConsultChatActivity) fragment.getActivity();
        consultChatActivity.closeConsulting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
