/*
 * Builds a conversation screen in code: the stored history is redrawn row by row through the
 * registered message providers whenever the store reports a change to this conversation, and the
 * input bar sends text or recorded voice through RongIM.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the io.rong IM kit's conversation screen: the conversation's messages, each drawn
 * by the provider registered for its content class, an input that sends text, a voice button that
 * records and sends a voice message, and the plugin panel. Views carry tags (rc_message_list,
 * rc_edit_text, rc_send, rc_voice, rc_plugin_toggle, rc_extension).
 */
public class ConversationFragment extends Fragment implements RongIMClient.OnConversationChangedListener {
    private static final String ARG_TYPE = "conversationType";
    private static final String ARG_TARGET = "targetId";

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mList;
    private ScrollView mScroll;
    private EditText mInput;
    private RongExtension mExtension;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mRecordStart;

    public static ConversationFragment newInstance(Conversation.ConversationType type, String targetId) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type.name());
        args.putString(ARG_TARGET, targetId);
        fragment.setArguments(args);
        return fragment;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mType = Conversation.ConversationType.valueOf(getArguments().getString(ARG_TYPE));
        mTargetId = getArguments().getString(ARG_TARGET);
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        mScroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setTag("rc_message_list");
        mScroll.addView(mList);
        root.addView(mScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setBackgroundColor(0xFFFFFFFF);
        final Button voice = button(context, "\u8bed\u97f3", "rc_voice");
        mInput = new EditText(context);
        mInput.setTag("rc_edit_text");
        Button send = button(context, "\u53d1\u9001", "rc_send");
        Button plus = button(context, "+", "rc_plugin_toggle");
        inputBar.addView(voice);
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        inputBar.addView(plus);
        root.addView(inputBar);

        mExtension = new RongExtension(context);
        mExtension.setTag("rc_extension");
        mExtension.setVisibility(View.GONE);
        mExtension.setBackgroundColor(0xFFFFFFFF);
        root.addView(mExtension);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                RongIM.getInstance().sendMessage(mType, mTargetId, TextMessage.obtain(text), null, null, null);
                mInput.setText("");
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtension.setVisibility(mExtension.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // A tap starts recording and the next tap stops and sends it, whereas the kit's voice
        // input records only while the button is held down.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecording(voice);
                } else {
                    stopRecording(voice);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mExtension.setConversation(this, mType, mTargetId);
        RongIMClient.getInstance().addOnConversationChangedListener(this);
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnConversationChangedListener(this);
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onChanged(Conversation.ConversationType type, String targetId) {
        if (type == mType && targetId.equals(mTargetId) && mList != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
            refresh();
        }
    }

    /**
     * Draws the conversation again from the store.
     */
    @SuppressWarnings("unchecked")
    public void refresh() {
        // Every change clears and rebuilds all rows inside a ScrollView, unlike the kit, which
        // shows messages in an adapter-backed list.
        mList.removeAllViews();
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(mType, mTargetId);
        for (int i = 0; i < messages.size(); i++) {
            final Message message = messages.get(i);
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            if (provider == null) {
                continue;
            }
            final int position = i;
            final UIMessage uiMessage = new UIMessage(message);
            boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            // Here showPortrait only adds a text line with the sender's name and no portrait image
            // is drawn, while the kit draws the sender's portrait beside the bubble.
            if (tag == null || tag.showPortrait()) {
                TextView name = new TextView(getContext());
                name.setTextColor(0xFF666666);
                name.setText(senderName(message));
                row.addView(name);
            }
            final View bubble = provider.newView(getContext(), row);
            provider.bindView(bubble, position, message.getContent(), uiMessage);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(bubble, position, message.getContent(), uiMessage);
                }
            });
            row.addView(bubble);
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private String senderName(Message message) {
        String sender = message.getSenderUserId();
        if (mType == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongIM.getInstance().getGroupUserInfo(mTargetId, sender);
            if (member != null && member.getNickname() != null) {
                return member.getNickname();
            }
        }
        UserInfo info = RongIM.getInstance().getUserInfo(sender);
        if (info == null) {
            info = message.getContent().getUserInfo();
        }
        return info != null && info.getName() != null ? info.getName() : sender;
    }

    private void startRecording(Button voice) {
        mVoiceFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = System.currentTimeMillis();
            voice.setText("\u505c\u6b62");
        } catch (Exception e) {
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            Toast.makeText(getContext(), "\u65e0\u6cd5\u5f55\u97f3", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording(Button voice) {
        voice.setText("\u8bed\u97f3");
        int seconds = (int) Math.max(1, (System.currentTimeMillis() - mRecordStart + 500) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        if (mVoiceFile.exists()) {
            RongIM.getInstance().sendMessage(mType, mTargetId,
                    VoiceMessage.obtain(Uri.fromFile(mVoiceFile), seconds), null, null, null);
        }
    }

    private static Button button(Context context, String text, String tag) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        return button;
    }
}
