package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the io.rong IM kit's RongExtension: the plugin panel under the conversation's input.
 * It shows one button per plugin of the registered extension modules; a tap calls the plugin.
 */
public class RongExtension extends LinearLayout {
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private Conversation.ConversationType mType;
    private String mTargetId;

    public RongExtension(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Unlike the real RongExtension, which also holds the text input, voice and emoticon controls,
     * this view only shows the plugin buttons in one row.
     */
    public void setConversation(final Fragment fragment, Conversation.ConversationType type, String targetId) {
        mType = type;
        mTargetId = targetId;
        removeAllViews();
        mPlugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                mPlugins.addAll(plugins);
            }
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        int icon = (int) (40 * getResources().getDisplayMetrics().density);
        for (final IPluginModule plugin : mPlugins) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setPadding(pad, pad, pad, pad);
            button.setText(plugin.obtainTitle(getContext()));
            Drawable drawable = plugin.obtainDrawable(getContext());
            if (drawable != null) {
                drawable.setBounds(0, 0, icon, icon);
                button.setCompoundDrawables(null, drawable, null, null);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            addView(button);
        }
    }

    public List<IPluginModule> getPluginModules() {
        return mPlugins;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public String getTargetId() {
        return mTargetId;
    }
}
