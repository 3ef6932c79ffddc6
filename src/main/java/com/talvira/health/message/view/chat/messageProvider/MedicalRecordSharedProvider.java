/*
 * Shows a shared-medical-record message as a card with the doctor's name, the share text and a
 * circular doctor picture. The tag turns off the sender portrait and the sender name in the
 * conversation summary, so only the card itself and the fixed summary text appear. newView builds
 * the card once and stores its three views in a ViewHolder tag. bindView fetches that holder and
 * refills all three fields from the message on each bind. Taps are checked for a shared id.
 */
package com.talvira.health.message.view.chat.messageProvider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.message.R;
import com.talvira.health.message.entity.rongMessage.MedicalRecordSharedMessage;
import com.talvira.health.message.other.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * @description 病历分享
 */
@ProviderTag(
        messageContent = MedicalRecordSharedMessage.class,
        showPortrait = false,
        showSummaryWithName = false
)

public class MedicalRecordSharedProvider extends IContainerItemProvider.MessageProvider<MedicalRecordSharedMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_medical_shared, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.m_medical_shared_tv_share_content_text);
        viewHolder.mCircleImageView = (CircleImageView) view.findViewById(R.id.m_medical_shared_circleimageview);
        viewHolder.nameTextView = (TextView) view.findViewById(R.id.m_medical_shared_tv_name);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, int i, MedicalRecordSharedMessage medicalRecordSharedMessage, UIMessage uiMessage) {
        // The holder comes from the tag set in newView, which lets a recycled view be refilled
        // without looking its children up again.
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.nameTextView.setText(medicalRecordSharedMessage.getDoctorName());
        viewHolder.contentTextView.setText(medicalRecordSharedMessage.getContent());

        // Uses the general load call rather than the avatar variant the doctor card uses; the
        // target is a CircleImageView, which clips the picture to a circle.
        ImageLoader.load(view.getContext(), viewHolder.mCircleImageView, medicalRecordSharedMessage.getDoctorPic());
    }

    @Override
    public Spannable getContentSummary(MedicalRecordSharedMessage medicalRecordSharedMessage) {
        return new SpannableString("病历分享通知");
    }

    @Override
    public void onItemClick(View view, int position, MedicalRecordSharedMessage medicalRecordSharedMessage, final UIMessage message) {
        // A tapped message without a shared id returns at once.
        if (medicalRecordSharedMessage.getSharedId() != null) {

        } else {
            return;
        }

    }

    private class ViewHolder {
        public TextView nameTextView;
        public TextView contentTextView;
        public CircleImageView mCircleImageView;
    }
}
