/*
 * Renders each consultation message as a chat bubble: on the right when the current user sent it
 * and on the left otherwise. Each bubble holds one of six content kinds: text, picture, voice,
 * doctor card, medical record or prescription. getItemViewType turns the entity's type and sender
 * into one of twelve view types, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolderWrapper then fills the row from the entity's content string, which is plain
 * text, an image source, a voice duration or JSON depending on the kind. Click handlers look the
 * entity up again by the holder's current position, and all voice rows share one AmrPlayer for
 * playback.
 */
package com.talvira.health.message.view.consultRecord;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvira.common.activity.PreviewActivity;
import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.common.entities.UserEntity;
import com.talvira.common.router.Router;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.utils.StringUtils;
import com.talvira.health.message.R;
import com.talvira.health.message.entity.ConsultRecordDetailEntity;
import com.talvira.health.message.entity.PrescriptionMessage;
import com.talvira.health.message.model.PrescriptionDrugModel;
import com.talvira.health.message.other.ImageLoader;
import com.talvira.health.message.utils.AmrPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class ConsultRecordDetailAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * Number of message kinds per side. Left view types take the entity type as is (0 to 5), and
     * right view types add RIGHT_TEXT (6) to it.
     */
    private static final int TYPE_COUNT = 6;
    private static final int LEFT_TEXT = 0;
    private static final int LEFT_PIC = 1;
    private static final int LEFT_AUDIO = 2;
    private static final int LEFT_DOCTOR_CARD = 3;
    private static final int LEFT_MEDICAL_RECORD = 4;
    private static final int LEFT_PRESCRIPTION = 5;
    private static final int RIGHT_TEXT = 6;
    private static final int RIGHT_PIC = 7;
    private static final int RIGHT_AUDIO = 8;
    private static final int RIGHT_DOCTOR_CARD = 9;
    private static final int RIGHT_MEDICAL_RECORD = 10;
    private static final int RIGHT_PRESCRIPTION = 11;


    /**
     * Set by setEntities by plain assignment, with no notify call; bound positions index straight
     * into this list, so it must not change without a matching notify.
     */
    public List<ConsultRecordDetailEntity> mEntities;

    private Context mContext;
    /**
     * One player is created per adapter and reused by every voice row's click handler.
     */
    private AmrPlayer mAmrPlayer;

    public ConsultRecordDetailAdapter(Context context) {
        mContext = context;
        mAmrPlayer = new AmrPlayer(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Medical record and prescription rows reuse the plain text layouts; a view type outside
        // the twelve constants matches no case, and null is returned.
        switch (viewType) {
            case LEFT_TEXT:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_text, parent, false));
                break;
            case LEFT_PIC:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_image, parent, false));
                break;
            case LEFT_AUDIO:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_voice, parent, false));
                break;
            case LEFT_DOCTOR_CARD:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_doctor_card, parent, false));
                break;
            case LEFT_MEDICAL_RECORD:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_text, parent, false));
                break;
            case LEFT_PRESCRIPTION:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_left_text, parent, false));
                break;
            case RIGHT_TEXT:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_text, parent, false));
                break;
            case RIGHT_PIC:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_image, parent, false));
                break;
            case RIGHT_AUDIO:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_voice, parent, false));
                break;
             case RIGHT_DOCTOR_CARD:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_doctor_card, parent, false));
                break;
            case RIGHT_MEDICAL_RECORD:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_text, parent, false));
                break;
            case RIGHT_PRESCRIPTION:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_consult_detail_right_text, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolderWrapper(final BaseViewHolder holder, int position) {
        final UserEntity userEntity = UserStorage.defaultUser();
        int viewType = getItemViewType(position);
        final ConsultRecordDetailEntity entity = mEntities.get(position);
        // 加载头像
        ImageView imageView = (ImageView) holder.findViewById(R.id.avatar_image_view);
        // Only the current user's own messages get a real avatar, loaded from the stored user's
        // doctor picture with the default image as fallback; all others show the default avatar.
        // The same creator test decides left or right in getItemViewType.
        if (entity.getCreator().equals(userEntity.getLoginName())) {
            ImageLoader.load(mContext, imageView, userEntity.getDoctorPic(), R.drawable.m_default_user);
        } else {
            imageView.setImageResource(R.drawable.m_default_user);
        }

        switch (viewType) {
            case LEFT_PIC:
            case RIGHT_PIC:
                final ImageView contentView = (ImageView) holder.findViewById(R.id.content);
                // For pictures the content string is the image source, used both for this
                // thumbnail and for the full-screen preview on click.
                ImageLoader.load(mContext, contentView, entity.getContent(), R.drawable.default_image);
                holder.setOnClick(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // a holder that was recycled or shifted by later changes still opens its
                        // current entity.
                        int index = holder.getAdapterPosition();
                        ConsultRecordDetailEntity crde = mEntities.get(index);
                        PreviewActivity.start(mContext, crde.getContent());
                    }
                });
                break;
            case LEFT_TEXT:
            case RIGHT_TEXT:
                holder.setText(R.id.content, entity.getContent());
                break;
            case LEFT_AUDIO:
            case RIGHT_AUDIO:
                holder.setText(R.id.content, entity.getContent());
                final TextView voiceView = (TextView) holder.findViewById(R.id.content);
                // Restore the layout width this row had before any scaling, so a recycled row
                // measures from the original width again.
                ViewGroup.LayoutParams voiceParams = voiceView.getLayoutParams();
                // The first bind of this view stores its layout width in a tag keyed by
                // R.id.content; later binds of the recycled view reset to that stored width before
                // the new measurement.
                if (voiceView.getTag(R.id.content) == null) {
                    voiceView.setTag(R.id.content, voiceParams.width);
                }
                voiceParams.width = (Integer) voiceView.getTag(R.id.content);
                voiceView.setLayoutParams(voiceParams);
                // Scaling waits for a layout pass because the measured width is only known after
                // it. The listener removes itself after one run, so the width is cut once per bind
                // and not again on every layout.
                voiceView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                        // 按语音时长（最短 6 秒，30 秒为满宽）调整气泡宽度
                        @Override
                        public void onGlobalLayout() {
                            // Content must parse as a number, and a non-numeric string makes
                            // Float.valueOf throw NumberFormatException. Example: 15 gives p =
                            // 0.5, so a bubble measured at 400 px becomes 200 px. A value of 3 is
                            // raised to 6, giving 0.2 and 80 px, and 45 is capped at 30 and keeps
                            // the full width.
                            float length = Float.valueOf(entity.getContent());
                            length = Math.min(30, Math.max(6, length));
                            int width = voiceView.getMeasuredWidth();
                            float p = length / 30;
                            width = (int) (width * p);
                            ViewGroup.LayoutParams layoutParams = voiceView.getLayoutParams();
                            layoutParams.width = width;
                            voiceView.setLayoutParams(layoutParams);
                            voiceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                );
                holder.setOnClick(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        ConsultRecordDetailEntity crde = mEntities.get(index);
                        // Playback is keyed by the record id, not by the content, which for voice
                        // rows only holds the duration.
                        mAmrPlayer.playWithRecordId(crde.getId());
                    }
                });
                break;
            case LEFT_DOCTOR_CARD:
            case RIGHT_DOCTOR_CARD:
                Gson gson = new Gson();
                // Content is a JSON object with string values, shown as name-post, then
                // department, then hospital on separate lines; a missing key gives null from the
                // map, which the concatenation prints as the text null.
                final HashMap<String, String>  doctorInfo = gson.fromJson(entity.getContent(),
                        new TypeToken<HashMap<String, String>>() {}.getType());
                String text = doctorInfo.get("realName") + "-" + doctorInfo.get("doctorPostName") +
                        "\n" + doctorInfo.get("departmentName") +
                        "\n" + doctorInfo.get("hospitalName");
                holder.setText(R.id.content_text_view, text);
                holder.setOnClick(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("Name", doctorInfo.get("loginName"));
                        // The doctor's loginName is passed under the key Name. The cast requires
                        // the adapter's Context to be an Activity, which holds when
                        // ConsultRecordDetailActivity creates it.
                        Router.INSTANCE.start((Activity) mContext, "/talvira/circle/doctorhomepage", 0, params, null);
                    }
                });
                break;
            case LEFT_MEDICAL_RECORD:
            case RIGHT_MEDICAL_RECORD:
                holder.setText(R.id.content, entity.getContent());
                break;
            case LEFT_PRESCRIPTION:
            case RIGHT_PRESCRIPTION:
                Gson gson8 = new Gson();
                // Content is a PrescriptionMessage in JSON, and each drug in its list adds five
                // lines under the header. Those lines give the name with brand in brackets and
                // norm, the quantity with unit, the dose per use with unit, the frequency, and the
                // method. StringUtils turns unit and method codes into names, and an empty brand,
                // norm or frequency is left out.
                PrescriptionMessage prescriptionMessage = gson8.fromJson(entity.getContent(),
                        PrescriptionMessage.class);
                String content = "【处方】\n";
                for (PrescriptionDrugModel model : prescriptionMessage.getPrescriptionList()) {
                    content += "药品：" + model.getDrug() + (TextUtils.isEmpty(model.getBrandName()) ? "" : "(" + model.getBrandName() + ")")
                            + (TextUtils.isEmpty(model.getNorm()) ? "" : model.getNorm()) + "\n";
                    content += "数量：" + model.getNumber() + StringUtils.INSTANCE.toDrugUnit(model.getUnit()) + "\n";
                    String frequency = TextUtils.isEmpty(model.getUseFrequency()) ? "" : model.getUseFrequency();
                    content += "使用：每次" + model.getDosage() + StringUtils.INSTANCE.toDosageUnitName(model.getDosageUnit()) + "\n";
                    content += "频率：" + frequency + "\n";
                    content += "方式：" + StringUtils.INSTANCE.toUseMethodName(model.getUseMethod()) + "\n";
                }
                holder.setText(R.id.content, content);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first refresh, shows no rows.
        return null == mEntities ? 0 : mEntities.size();
    }

    public List<ConsultRecordDetailEntity> getEntities() {
        return mEntities;
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged afterwards, as
     * ConsultRecordDetailActivity does.
     */
    public void setEntities(List<ConsultRecordDetailEntity> mEntities) {
        this.mEntities = mEntities;
    }

    @Override
    public int getItemViewType(int position) {
        UserEntity userEntity = UserStorage.defaultUser();
        // Example: a prescription (type 5) sent by the current user gives 6 + 5 = 11,
        // RIGHT_PRESCRIPTION, while the same message from anyone else stays 5, LEFT_PRESCRIPTION.
        // The entity type is expected to be 0 to 5.
        ConsultRecordDetailEntity entity = mEntities.get(position);
        if (entity.getCreator().equals(userEntity.getLoginName())) {
            // 消息由当前用户发出时，消息会整体向右偏移。
            return RIGHT_TEXT + entity.getType();
        }
        // 其他情况均为左对齐
        return entity.getType();
    }

}
