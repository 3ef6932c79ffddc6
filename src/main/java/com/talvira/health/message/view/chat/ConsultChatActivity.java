/*
 * Drives one chat screen from its target id. setupView reads the id and picks a group or private
 * conversation, setupData asks the presenter to load the consult or group, and the presenter
 * answers through onInitConsultChat or onInitGroupChat, which fill the title, status bar and
 * action button. The loaded consult entity is the shared state: the action button, closing,
 * sent-message handling and plugin results all read it, and they stop or pass null while it is
 * missing. The send listener is registered on the RongIM instance in setupEvent and removed in
 * onDestroy.
 */
package com.talvira.health.message.view.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvira.common.base.BaseActivity;
import com.talvira.health.message.R;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.message.view.chat.plugins.DoctorPlugin;
import com.talvira.health.message.view.chat.plugins.PrescriptionPlugin;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Chat with a patient about a consultation (extra targetId: the patient's login name), or with a
 * disease group (targetId "GROUP" + group id). Above the conversation a bar shows the consult's
 * state with its action: accept an application, or start a follow-up once it has ended. Text and
 * voice the doctor sends are copied to the consultation; the plugins recommend a doctor, send a
 * prescription or a picture, and close the consultation.
 */
public class ConsultChatActivity extends BaseActivity<ConsultChatContract.IPresenter>
        implements ConsultChatContract.IView, RongIM.OnSendMessageListener {
    private static final String GROUP_PREFIX = "GROUP";
    /**
     * Indexed by the consult status 0, 1 or 2; any other status shows no text.
     */
    private static final String[] STATUS_TEXT = {"患者申请咨询", "咨询中", "咨询已结束"};

    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    /**
     * Null until onInitConsultChat runs, and it stays null in a group chat.
     */
    private ConsultInfoEntity mConsultInfoEntity;
    private TextView mStatusText;
    private Button mActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_consult_chat);
        setupToolbar(true);
        // Only on first creation: after a recreation the fragment manager restores the
        // conversation fragment itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.m_chat_conversation_container, ConversationFragment.newInstance(mConversationType, mTargetId))
                    .commit();
        }
    }

    @Override
    public void setupView() {
        mStatusText = (TextView) findViewById(R.id.m_chat_status_tv);
        mActionButton = (Button) findViewById(R.id.m_chat_action_btn);
        mTargetId = getIntent().getStringExtra("targetId");
        // "GROUP42" gives a group conversation; any other id, or none, gives a private one.
        mConversationType = mTargetId != null && mTargetId.startsWith(GROUP_PREFIX)
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        setTitle(mTargetId);
    }

    @Override
    public void setupEvent() {
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConsultInfoEntity == null) {
                    return;
                }
                // Status 1 hides the button, so in practice 0 accepts the application and anything
                // else, such as an ended consult, starts a follow-up.
                if (mConsultInfoEntity.getStatus() == 0) {
                    mPresenter.agreeConsult(mTargetId);
                } else {
                    mPresenter.getConsultIdForFollowUp(mTargetId);
                }
            }
        });
        // The listener is set on the RongIM instance, so onSent also hears sends from other
        // conversations and has to filter them.
        RongIM.getInstance().setSendMessageListener(this);
    }

    @Override
    public void setupData() {
        showProgress();
        if (mConversationType == Conversation.ConversationType.GROUP) {
            // Strips the prefix: "GROUP42" asks for group "42".
            mPresenter.initGroupChatWithTargetId(mTargetId.substring(GROUP_PREFIX.length()));
        } else {
            mPresenter.initConsultChatWithTargetId(mTargetId);
        }
    }

    @Override
    public ConsultChatContract.IPresenter setupPresenter() {
        return new ConsultChatPresenter(this);
    }

    @Override
    public void onDestroy() {
        RongIM.getInstance().setSendMessageListener(null);
        super.onDestroy();
    }

    @Override
    public void onAgreeConsult() {
        showSuccess("已接受咨询");
    }

    @Override
    public void onInitConsultChat(ConsultInfoEntity consultInfoEntity) {
        mConsultInfoEntity = consultInfoEntity;
        setTitle(consultInfoEntity.getPatientName());
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(consultInfoEntity.getPatientLoginName(),
                consultInfoEntity.getPatientName(), Uri.EMPTY));
        int status = consultInfoEntity.getStatus();
        mStatusText.setText(status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "");
        // Status 0 shows the accept label, 1 hides the button, and 2 or any other value shows the
        // follow-up label.
        mActionButton.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        mActionButton.setText(status == 0 ? "接受咨询" : "回访");
    }

    @Override
    public void onInitGroupChat(String groupName) {
        setTitle(groupName);
        mStatusText.setText("病种群");
        mActionButton.setVisibility(View.GONE);
    }

    /**
     * Called by the close plugin.
     */
    public void closeConsulting() {
        if (mConsultInfoEntity == null) {
            showError("没有进行中的咨询");
            return;
        }
        mPresenter.closeConsulting(mConsultInfoEntity.getId());
    }

    @Override
    public void onSent(Message message, RongIMClient.ErrorCode errorCode) {
        // A null error code means the send succeeded; only messages to this screen's own
        // conversation are passed on, and the consult entity is passed even while still null.
        if (errorCode == null && message.getConversationType() == mConversationType
                && message.getTargetId().equals(mTargetId)) {
            mPresenter.handleSendMessage(message, mConsultInfoEntity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Pictures are handled before the consult check, so they can be sent in a group chat or
        // before the consult loads, with a null application id and login name.
        if (requestCode == ImagePlugin.REQUEST_IMAGE && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                mPresenter.sendImageMessage(this, mTargetId,
                        mConsultInfoEntity == null ? null : mConsultInfoEntity.getId(),
                        mConsultInfoEntity == null ? null : mConsultInfoEntity.getPatientLoginName(),
                        path, RongIM.getInstance().getCurrentUserInfo());
            }
            return;
        }
        if (mConsultInfoEntity == null) {
            showError("没有进行中的咨询");
            return;
        }
        if (requestCode == DoctorPlugin.DoctorPluginRequestCode && data.getStringExtra("data") != null) {
            // The picked doctor comes back as a JSON string; {"loginName":"d1"} sends a
            // recommendation for d1.
            JsonObject doctor = new JsonParser().parse(data.getStringExtra("data")).getAsJsonObject();
            mPresenter.sendDoctorMessage(mTargetId, mConsultInfoEntity, doctor.get("loginName").getAsString());
        } else if (requestCode == PrescriptionPlugin.PrescriptionPluginRequestCode && data.getExtras() != null) {
            // The id is read as a plain Object and parsed from its text, so both a Long 7 and a
            // String "7" become 7L.
            Object id = data.getExtras().get("prescriptionId");
            if (id != null) {
                mPresenter.sendPrescription(mTargetId, mConsultInfoEntity, Long.valueOf(id.toString()));
            }
        }
    }

    /**
     * The picked picture as a file of its own in the cache.
     */
    private String copyToCache(Uri uri) {
        // A file URI already points at a readable path and is used as it is; other URIs, such as
        // content ones, are copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp gives each pick its own file name.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            showError("无法读取图片");
            return null;
        }
    }
}
