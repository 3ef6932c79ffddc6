/*
 * Shows a questionnaire-answer message as a single line that puts the questionnaire name inside 【】
 * after 完成. newView inflates the layout and caches its TextView in a ViewHolder tag. bindView
 * fetches the holder and writes the line for each message it is handed. The conversation list
 * shows a fixed reminder summary instead of the name.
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
import com.talvira.health.message.entity.rongMessage.QuestionAnswerMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * @description 问卷完成消息显示
 */

@ProviderTag(messageContent = QuestionAnswerMessage.class)
public class QuestionAnswerProvider extends IContainerItemProvider.MessageProvider<QuestionAnswerMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_provider_question_answer, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.detail = (TextView) view.findViewById(R.id.m_provider_question_answer_tv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, QuestionAnswerMessage questionAnswerMessage, UIMessage uiMessage) {
        // The cast relies on newView having stored a ViewHolder as the tag.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

        } else {

        }
        // A questionnaire named "X" yields 完成【X】, and the same text is set whichever direction the
        // message has.
        viewHolder.detail.setText("完成【" + questionAnswerMessage.getQuestionnaireName() + "】");
    }

    @Override
    // 会话列表显示的消息摘要
    public Spannable getContentSummary(QuestionAnswerMessage questionAnswerMessage) {
        return new SpannableString("问卷提醒");
    }

    @Override
    public void onItemClick(View view, int i, QuestionAnswerMessage questionAnswerMessage, UIMessage uiMessage) {

    }

    class ViewHolder {
        public TextView detail;
    }
}
