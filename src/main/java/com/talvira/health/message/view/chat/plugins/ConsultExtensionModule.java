/*
 * Chooses which buttons the chat input's extension panel offers, by conversation type. Private
 * chats get a custom image picker plus the doctor, consult-closing and prescription plugins. Group
 * chats get only an image button whose tap does nothing, and any other type gets an empty list.
 * The three non-image plugins are fields created once per module, so every private-chat call hands
 * out the same instances, while image plugins are created anew on each call.
 */
package com.talvira.health.message.view.chat.plugins;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.talvira.health.message.R;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConsultExtensionModule extends DefaultExtensionModule {

    private   DoctorPlugin       mDoctorPlugin       = new DoctorPlugin();
    private   ConsultPlugin      mConsultPlugin      = new ConsultPlugin();
    private   PrescriptionPlugin mPrescriptionPlugin = new PrescriptionPlugin();

    public ConsultExtensionModule() {
        super();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on every call, so callers never share or change the returned list
        // between calls.
        List<IPluginModule> pluginModules = new ArrayList<>();
        // 单聊
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            pluginModules.add(new MyImagePlugin());
            pluginModules.add(mDoctorPlugin);
            pluginModules.add(mConsultPlugin);
            pluginModules.add(mPrescriptionPlugin);
        }
        // 群聊
        if (conversationType == Conversation.ConversationType.GROUP) {
            pluginModules.add(new RongImagePlugin());
        }
        return pluginModules;
    }

    /**
     * Keeps ImagePlugin's behaviour and only swaps in the project's photo icon.
     */
    public class MyImagePlugin extends ImagePlugin {
        public MyImagePlugin() {
            super();
        }

        @Override
        public Drawable obtainDrawable(Context context) {
            return context.getResources().getDrawable(R.drawable.m_chat_photo);
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension) {
            // Deferring to ImagePlugin runs the kit's own image picking.
            super.onClick(currentFragment, extension);
        }
    }

    /**
     * Uses the same icon as MyImagePlugin but overrides onClick with an empty body, so a tap
     * neither calls the superclass nor opens anything.
     */
    public class RongImagePlugin extends ImagePlugin {
        public RongImagePlugin() {
            super();
        }

        @Override
        public Drawable obtainDrawable(Context context) {
            return context.getResources().getDrawable(R.drawable.m_chat_photo);
        }

        @Override
        public void onClick(Fragment currentFragment, RongExtension extension) {
            // 不显示原生图片选择控件
        }
    }
}
