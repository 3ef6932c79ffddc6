/*
 * Renders a doctor-card chat message as a bubble with the doctor's avatar and real name. newView
 * inflates the layout once and caches its two child views in a ViewHolder set as the view's tag.
 * bindView, which the IM kit calls for each message shown in that recycled view, reads the holder
 * back and fills it from the message. The conversation list shows a fixed summary text for this
 * message type instead of the card's content.
 */
package com.talvira.health.message.view.chat.messageProvider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.health.message.R;
import com.talvira.health.message.entity.DoctorCardMessage;
import com.talvira.health.message.other.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * @description 医生名片消息显示
 */

@ProviderTag(messageContent = DoctorCardMessage.class)
public class DoctorCardProvider extends IContainerItemProvider.MessageProvider<DoctorCardMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false lets the root's layout params resolve against
        // the list while leaving the actual attaching to the kit.
        View view = LayoutInflater.from(context).inflate(R.layout.message_provider_doctor_card, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.detail = (TextView) view.findViewById(R.id.m_provider_doctor_card_tv);
        viewHolder.avatar = (ImageView) view.findViewById(R.id.m_provider_doctor_card_Imageview);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, DoctorCardMessage doctorCardMessage, UIMessage uiMessage) {
        // The tag must be the ViewHolder set in newView; a view built any other way would fail
        // this cast.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

        } else {

        }
        ImageLoader.loadAvatar(view.getContext(), viewHolder.avatar, doctorCardMessage.getDoctorPic());
        // The name is overwritten on every bind, so a recycled view does not keep the previous
        // message's name.
        viewHolder.detail.setText(doctorCardMessage.getRealName());
    }

    @Override
    public Spannable getContentSummary(DoctorCardMessage doctorCardMessage) {
        return new SpannableString("医生名片消息");
    }

    @Override
    public void onItemClick(View view, int i, DoctorCardMessage doctorCardMessage, UIMessage uiMessage) {

    }

    class ViewHolder {
        public TextView detail;
        public ImageView avatar;
    }
}
