/*
 * Shows a voice message's length and plays its file on a tap.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for the io.rong IM kit's voice bubble: shows the length, plays the file on a tap.
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
    private MediaPlayer mPlayer;

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFB3E5FC);
        return view;
    }

    @Override
    public void bindView(View view, int position, VoiceMessage content, UIMessage message) {
        ((TextView) view).setText("\u25B6 " + content.getDuration() + "\u2033");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[\u8bed\u97f3]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        if (content.getUri() == null) {
            return;
        }
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            // Plays through this provider's own MediaPlayer rather than the kit's shared audio
            // player.
            mPlayer = MediaPlayer.create(view.getContext(), content.getUri());
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
