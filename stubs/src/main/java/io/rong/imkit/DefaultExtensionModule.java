package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the io.rong IM kit's DefaultExtensionModule: the picture plugin for private and
 * group chats.
 */
public class DefaultExtensionModule implements IExtensionModule {
    public DefaultExtensionModule() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        // The real module also offers other plugins, such as file sending.
        if (conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.GROUP) {
            plugins.add(new ImagePlugin());
        }
        return plugins;
    }
}
