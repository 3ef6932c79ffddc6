/*
 * Tells the app over Rong IM that the workroom changed, with the new workroom id, a text and
 * extra. encode builds UTF-8 JSON from the fields with Gson and puts the sender under "user"; the
 * byte-array constructor reads those keys back. writeToParcel and the Parcel constructor copy id,
 * content, extra and user info in that order, and CREATOR rebuilds the object from a Parcel.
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
 * A status message: the doctor's workroom changed. It is not stored in a conversation.
 */
@MessageTag(value = "app:workSpaceChange", flag = 0)
public class WorkSpaceChangeMessage extends MessageContent {
    private Long workSpaceId;
    private String content;
    private String extra;


    public WorkSpaceChangeMessage() {
    }

    /**
     * Each field is set only when its key is present, so an absent key leaves null; a JSON null
     * under workSpaceId yields 0 from optLong. Malformed JSON is printed and swallowed, so the
     * caller still gets an object, possibly empty.
     */
    public WorkSpaceChangeMessage(@NonNull byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("workSpaceId")) {
                this.workSpaceId = jsonObject.optLong("workSpaceId");
            }
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            // Parsed after the other keys, so a malformed "user" still leaves id, content and
            // extra filled.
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
     * Gson omits null fields, so only set ones reach the JSON; "user" is added only when sender
     * info exists, and a JSON or encoding failure yields null.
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

    public Long getWorkSpaceId() {
        return workSpaceId;
    }

    public void setWorkSpaceId(Long workSpaceId) {
        this.workSpaceId = workSpaceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        // A null id survives through writeValue; the read side must take the four values back in
        // this same order, or each field gets its neighbour's value.
        dest.writeValue(this.workSpaceId);
        dest.writeString(this.content);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected WorkSpaceChangeMessage(@NonNull Parcel in) {
        this.workSpaceId = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<WorkSpaceChangeMessage> CREATOR = new Creator<WorkSpaceChangeMessage>() {
        @Override
        public WorkSpaceChangeMessage createFromParcel(@NonNull Parcel source) {
            return new WorkSpaceChangeMessage(source);
        }

        @Override
        public WorkSpaceChangeMessage[] newArray(int size) {
            return new WorkSpaceChangeMessage[size];
        }
    };
}
