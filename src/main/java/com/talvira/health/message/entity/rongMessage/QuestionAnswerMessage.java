/*
 * Carries the notice that a questionnaire, given by id and name, was answered, in two forms for
 * the Rong IM layer. On the wire, encode turns the fields into UTF-8 JSON through Gson and adds
 * the sender under "user", and the byte-array constructor reads the same keys back. Inside the
 * app, writeToParcel and the Parcel constructor copy the same fields plus the user info in one
 * fixed order, and CREATOR lets Android rebuild the message.
 */
package com.talvira.health.message.entity.rongMessage;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A patient finished a questionnaire. extra carries the consult info like the other chat messages.
 */
@MessageTag(value = "app:questionAnswer", flag = 3)
public class QuestionAnswerMessage extends MessageContent {
    private Long questionnaireId;
    private String questionnaireName;
    private String extra;


    public QuestionAnswerMessage() {
    }

    /**
     * Never throws: invalid JSON only prints a stack trace and leaves the fields null. Each key is
     * read only when present, so a missing key leaves null, while a JSON null under
     * questionnaireId gives 0 through optLong.
     */
    public QuestionAnswerMessage(@NonNull byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("questionnaireId")) {
                this.questionnaireId = jsonObject.optLong("questionnaireId");
            }
            if (jsonObject.has("questionnaireName")) {
                this.questionnaireName = jsonObject.optString("questionnaireName");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            // Read last, so a "user" value that is not an object throws here only after the
            // questionnaire fields are already set.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson leaves out null fields by default, so an unset questionnaireId is simply absent and the
     * decoder's has() checks keep it null. A failure while building the JSON returns null, not an
     * exception.
     */
    @Override
    @Nullable
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject(new Gson().toJson(this));
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(Long questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeValue, unlike a primitive write, also stores null. This write order must match the
        // read order in the Parcel constructor, so a new field goes in the same place in both.
        dest.writeValue(this.questionnaireId);
        dest.writeString(this.questionnaireName);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected QuestionAnswerMessage(@NonNull Parcel in) {
        this.questionnaireId = (Long) in.readValue(Long.class.getClassLoader());
        this.questionnaireName = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<QuestionAnswerMessage> CREATOR = new Creator<QuestionAnswerMessage>() {
        @Override
        public QuestionAnswerMessage createFromParcel(@NonNull Parcel source) {
            return new QuestionAnswerMessage(source);
        }

        @Override
        public QuestionAnswerMessage[] newArray(int size) {
            return new QuestionAnswerMessage[size];
        }
    };
}
