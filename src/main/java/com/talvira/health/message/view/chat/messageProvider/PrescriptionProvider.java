/*
 * Turns a prescription message into one block of text: a header line, then five lines for each
 * drug. bindView walks the message's drug list and appends each drug's name, quantity, dose,
 * frequency and method. It converts unit and method codes to display names through StringUtils.
 * The whole text goes into a single TextView cached in a ViewHolder by newView, and the
 * conversation list shows a fixed summary.
 */
package com.talvira.health.message.view.chat.messageProvider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.framework.utils.StringUtils;
import com.talvira.health.message.R;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.model.PrescriptionDrugModel;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * @description 处方消息显示
 */
@ProviderTag(messageContent = PrescriptionMessage.class)
public class PrescriptionProvider extends IContainerItemProvider.MessageProvider<PrescriptionMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_provider_prescription, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.detail = (TextView) view.findViewById(R.id.message_provider_prescription_tv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, PrescriptionMessage prescriptionMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The text starts with the header and a newline; an empty drug list leaves only the
        // header, while a null list would throw in the loop below.
        String tip = "【处方】\n";
        // For a drug "A" with brand name "B" and norm "10mg", the first line reads 药品：A(B)10mg;
        // with no brand name it reads 药品：A10mg.
        for (PrescriptionDrugModel model : prescriptionMessage.getPrescriptionList()) {
            // The brand name sits in parentheses after the drug name, and the norm follows with no
            // separator. A missing brand name or norm is left out.
            tip += "药品：" + model.getDrug() + (TextUtils.isEmpty(model.getBrandName()) ? "" : "(" + model.getBrandName() + ")") +
                    (TextUtils.isEmpty(model.getNorm()) ? "" : model.getNorm()) + "\n";
            // The quantity is the number followed directly by the unit name from toDrugUnit, with
            // no space between them.
            tip += "数量：" + model.getNumber() + StringUtils.INSTANCE.toDrugUnit(model.getUnit()) + "\n";
            // A null or empty frequency becomes an empty string, so the 频率 line then shows only
            // its label.
            String useFrequency = TextUtils.isEmpty(model.getUseFrequency()) ? "" : model.getUseFrequency();
            // The dose reads 每次, then the dosage, then the unit name; a dosage of 2 gives 每次2
            // followed by the unit name.
            tip += "使用：" + "每次" + model.getDosage() + StringUtils.INSTANCE.toDosageUnitName(model.getDosageUnit()) + "\n";
            tip += "频率：" + useFrequency + "\n";
            tip += "方式：" + StringUtils.INSTANCE.toUseMethodName(model.getUseMethod()) + "\n";
        }
        // Padding is in pixels, 3 on each side, and is reapplied on every bind.
        viewHolder.detail.setPadding(3, 3, 3, 3);
        // Every appended line, the last included, ends in a newline, so the text always ends with
        // a trailing newline.
        viewHolder.detail.setText(tip);
    }

    @Override
    public Spannable getContentSummary(PrescriptionMessage prescriptionMessage) {
        // 通知消息显示
        return new SpannableString("电子处方");
    }

    @Override
    public void onItemClick(View view, int i, PrescriptionMessage prescriptionMessage, UIMessage uiMessage) {

    }

    private class ViewHolder {
        public TextView detail;
    }
}
