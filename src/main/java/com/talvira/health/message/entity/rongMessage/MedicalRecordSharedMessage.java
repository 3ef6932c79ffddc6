/*
 * Defines a chat message content type for the Rong IM library that carries a shared medical
 * record: doctor name and picture, content text, a numeric shared id, an extra string and the
 * sender's user info. encode turns the object into UTF-8 JSON bytes, and the byte[] constructor
 * reads the same keys back. Between Android components the object travels as a Parcel instead:
 * writeToParcel writes it and the Parcel constructor rebuilds it through CREATOR, so those two
 * must keep one field order.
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

@MessageTag(value = "app:medicalRecordShared", flag = 3)
public class MedicalRecordSharedMessage extends MessageContent {


    private String doctorName;
    private String doctorPic;
    private String content;
    private Long sharedId;
    private String extra;

    /**
     * Empty message whose fields are filled through the setters before encode is called.
     */
    public MedicalRecordSharedMessage() {

    }

    /**
     * 初始化,将消息包含的数据解析出来
     */
    public MedicalRecordSharedMessage(@NonNull byte[] data) {

        // Each key is copied only if present, so absent keys leave their fields null. A bad
        // encoding or malformed JSON is printed and swallowed, and the message keeps whatever
        // fields were set before the failure; if the JSON text itself fails to parse, every field
        // stays null.
        try {
            String jsonStr = new String(data, "UTF-8");

            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("doctorName")) {
                this.doctorName = jsonObject.optString("doctorName");
            }

            if (jsonObject.has("doctorPic")) {
                this.doctorPic = jsonObject.optString("doctorPic");
            }
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
            if (jsonObject.has("sharedId")) {
                // optLong yields 0 for a value that is present but not a number, so sharedId
                // becomes 0 rather than null in that case.
                this.sharedId = jsonObject.optLong("sharedId");
            }

            if (jsonObject.has("user")) {
                // getJSONObject throws if "user" is not a JSON object; the catch below then ends
                // parsing with the other fields already set.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 将需要保存的消息字段编码成json 字符串
     */
    @Override
    @Nullable
    public byte[] encode() {
        try {
            // Gson writes the non-null fields under their field names, which are the same keys the
            // byte[] constructor reads. A null sharedId is left out of the JSON, so decoding it
            // leaves sharedId null again.
            String json = new Gson().toJson(this);
            JSONObject jsonObject = new JSONObject(json);
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());

            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when JSON building or UTF-8 encoding throws.
        return null;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSharedId() {
        return sharedId;
    }

    public void setSharedId(Long sharedId) {
        this.sharedId = sharedId;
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
        dest.writeString(this.doctorName);
        dest.writeString(this.doctorPic);
        dest.writeString(this.content);
        // writeValue is used rather than writeLong so that a null sharedId survives; the Parcel
        // constructor reads it back with readValue.
        dest.writeValue(this.sharedId);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the five fields and the user info in the order writeToParcel writes them.
     */
    protected MedicalRecordSharedMessage(@NonNull Parcel in) {
        this.doctorName = in.readString();
        this.doctorPic = in.readString();
        this.content = in.readString();
        this.sharedId = (Long) in.readValue(Long.class.getClassLoader());
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<MedicalRecordSharedMessage> CREATOR = new Creator<MedicalRecordSharedMessage>() {
        @Override
        @NonNull
        public MedicalRecordSharedMessage createFromParcel(@NonNull Parcel source) {
            return new MedicalRecordSharedMessage(source);
        }

        @Override
        @NonNull
        public MedicalRecordSharedMessage[] newArray(int size) {
            return new MedicalRecordSharedMessage[size];
        }
    };
}
