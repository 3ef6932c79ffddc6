/*
 * Sends the current waiting-line count as a Rong IM message: encode writes lineNum and extra as
 * UTF-8 JSON built by Gson, plus the sender under "user", and the byte-array constructor reads
 * those keys back; the Parcel pair copies the same fields in one fixed order for passing inside
 * the app.
 */
package com.talvira.health.message.model;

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
 * A status message: the number of patients now waiting in line. It is not stored in a conversation.
 */
@MessageTag(value = "app:newLineNum", flag = 0)
public class NewLineNumMessage extends MessageContent {
    private Integer lineNum;
    private String extra;


    public NewLineNumMessage() {
    }

    /**
     * Invalid JSON is only printed, leaving the fields null. optInt narrows other numbers, so
     * {"lineNum": 3.7} gives 3, and a JSON null under lineNum gives 0 rather than null.
     */
    public NewLineNumMessage(@NonNull byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("lineNum")) {
                this.lineNum = jsonObject.optInt("lineNum");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            // "user" comes last, so if it is not an object the count and extra are already set
            // when the exception is caught.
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
     * Gson skips null fields, so a count that was never set does not appear in the JSON at all; a
     * failure returns null.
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

    public Integer getLineNum() {
        return lineNum;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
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
        // The order lineNum, extra, user info must match the Parcel constructor exactly;
        // writeValue keeps a null count as null.
        dest.writeValue(this.lineNum);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected NewLineNumMessage(@NonNull Parcel in) {
        this.lineNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<NewLineNumMessage> CREATOR = new Creator<NewLineNumMessage>() {
        @Override
        public NewLineNumMessage createFromParcel(@NonNull Parcel source) {
            return new NewLineNumMessage(source);
        }

        @Override
        public NewLineNumMessage[] newArray(int size) {
            return new NewLineNumMessage[size];
        }
    };
}
