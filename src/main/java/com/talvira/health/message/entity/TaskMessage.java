/*
 * Defines a custom IM message content carrying a task id, title, content and extra text, plus the
 * sender's user info. The byte constructor decodes the UTF-8 JSON that encode produces.
 * writeToParcel and the Parcel constructor move the same data between processes, and CREATOR
 * exposes that constructor to the platform.
 */
package com.talvira.health.message.entity;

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
 * A task handed to the doctor (title and content).
 */
@MessageTag(value = "app:task", flag = 3)
public class TaskMessage extends MessageContent {
    private Long taskId;
    private String title;
    private String content;
    private String extra;


    public TaskMessage() {
    }

    /**
     * Each field is set only when its key is present, so an absent key leaves that field null. A
     * parse error is printed and swallowed, leaving set only the fields read before the error.
     */
    public TaskMessage(@NonNull byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("taskId")) {
                this.taskId = jsonObject.optLong("taskId");
            }
            if (jsonObject.has("title")) {
                this.title = jsonObject.optString("title");
            }
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public byte[] encode() {
        try {
            // By default Gson leaves out fields that are null. A null taskId therefore produces no
            // taskId key, and the byte constructor, finding no key, leaves it null again. The JSON
            // is parsed back into a JSONObject so the user info can be added under "user".
            JSONObject jsonObject = new JSONObject(new Gson().toJson(this));
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when encoding fails; the caller then gets null instead of bytes.
        return null;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        // taskId may be null, so it goes through writeValue. The user info is written last, and
        // the Parcel constructor reads everything back in this same order.
        dest.writeValue(this.taskId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    protected TaskMessage(@NonNull Parcel in) {
        this.taskId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<TaskMessage> CREATOR = new Creator<TaskMessage>() {
        @Override
        public TaskMessage createFromParcel(@NonNull Parcel source) {
            return new TaskMessage(source);
        }

        @Override
        public TaskMessage[] newArray(int size) {
            return new TaskMessage[size];
        }
    };
}
