/*
 * Custom RongIM message content for a doctor card, registered under the tag "app:doctorCard". It
 * travels in two forms. One is UTF-8 JSON bytes, decoded by the byte[] constructor and produced by
 * encode. The other is an Android Parcel, written by writeToParcel and read back by the Parcel
 * constructor through CREATOR. The keys read on decode equal the field names that Gson emits in
 * encode, so both stay in step only while field names and keys change together. The sender's
 * UserInfo goes under the "user" key and at the end of the parcel.
 */
package com.talvira.health.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.common.entities.DoctorAdeptEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生卡片
 */

@MessageTag(value = "app:doctorCard", flag = 3)
public class DoctorCardMessage extends MessageContent {
    private String hospitalName;

    private String departmentName;

    /**
     * Boxed, so a card whose JSON or parcel lacks the flag keeps null rather than false.
     */
    private Boolean bookable;

    private Boolean consultable;

    private String labelsStr;

    /**
     * Decoded from a JSON array with Gson. In a parcel it travels as a Gson JSON string rather
     * than as a typed list.
     */
    private List<DoctorAdeptEntity> labels;

    private String realName;

    private String doctorPic;

    private String doctorPostName;

    private String loginName;

    /**
     * A JSON string; MessageExtraEntity.getApplicationId decodes it to find the consultation's
     * application id.
     */
    private String extra;

    public List<DoctorAdeptEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<DoctorAdeptEntity> labels) {
        this.labels = labels;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DoctorCardMessage> CREATOR = new Parcelable.Creator<DoctorCardMessage>() {
        @Override
        public DoctorCardMessage createFromParcel(Parcel source) {
            return new DoctorCardMessage(source);
        }

        @Override
        public DoctorCardMessage[] newArray(int size) {
            return new DoctorCardMessage[size];
        }
    };

    /**
     * A field is set only when its key is present, so {"realName":"X","bookable":true} sets
     * realName and bookable and leaves every other field null. A JSON or encoding error is printed
     * and stops parsing where it occurs. Fields set before the failure are kept, those after stay
     * null, and no exception reaches the caller.
     */
    public DoctorCardMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("hospitalName")) {
                this.hospitalName = jsonObj.optString("hospitalName");
            }
            if (jsonObj.has("departmentName")) {
                this.departmentName = jsonObj.optString("departmentName");
            }
            if (jsonObj.has("bookable")) {
                this.bookable = jsonObj.optBoolean("bookable");
            }
            if (jsonObj.has("consultable")) {
                this.consultable = jsonObj.optBoolean("consultable");
            }
            if (jsonObj.has("labelsStr")) {
                this.labelsStr = jsonObj.optString("labelsStr");
            }
            if (jsonObj.has("labels")) {
                // The TypeToken keeps the generic element type, so Gson builds DoctorAdeptEntity
                // objects rather than maps.
                this.labels = new Gson().fromJson(jsonObj.optJSONArray("labels").toString(), new TypeToken<List<DoctorAdeptEntity>>() {
                }.getType());
            }
            if (jsonObj.has("realName")) {
                this.realName = jsonObj.optString("realName");
            }
            if (jsonObj.has("doctorPic")) {
                this.doctorPic = jsonObj.optString("doctorPic");
            }
            if (jsonObj.has("doctorPostName")) {
                this.doctorPostName = jsonObj.optString("doctorPostName");
            }
            if (jsonObj.has("loginName")) {
                this.loginName = jsonObj.optString("loginName");
            }
            if (jsonObj.has("extra")) {
                this.extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("user")) {
                // Restores the sender info with MessageContent's own parser, the counterpart of
                // getJSONUserInfo in encode.
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = null;
        try {
            String json = new Gson().toJson(this);
            jsonObj = new JSONObject(json);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public DoctorCardMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly; a new
     * field has to go at the same position in both. writeValue keeps a null Boolean distinct from
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hospitalName);
        dest.writeString(this.departmentName);
        dest.writeValue(this.bookable);
        dest.writeValue(this.consultable);
        dest.writeString(this.labelsStr);
        // Gson writes the string "null" for a null list, and fromJson in the reader turns it back
        // into null.
        dest.writeString(new Gson().toJson(this.labels));
        dest.writeString(this.realName);
        dest.writeString(this.doctorPic);
        dest.writeString(this.doctorPostName);
        dest.writeString(this.loginName);
        dest.writeString(this.extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, with the user info last.
     */
    protected DoctorCardMessage(Parcel in) {
        this.hospitalName = in.readString();
        this.departmentName = in.readString();
        this.bookable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.consultable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.labelsStr = in.readString();
        this.labels = new Gson().fromJson(in.readString(), new TypeToken<List<DoctorAdeptEntity>>() {
        }.getType());
        this.realName = in.readString();
        this.doctorPic = in.readString();
        this.doctorPostName = in.readString();
        this.loginName = in.readString();
        this.extra = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Boolean getBookable() {
        return bookable;
    }

    public void setBookable(Boolean bookable) {
        this.bookable = bookable;
    }

    public Boolean getConsultable() {
        return consultable;
    }

    public void setConsultable(Boolean consultable) {
        this.consultable = consultable;
    }

    public String getLabelsStr() {
        return labelsStr;
    }

    public void setLabelsStr(String labelsStr) {
        this.labelsStr = labelsStr;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public String getDoctorPostName() {
        return doctorPostName;
    }

    public void setDoctorPostName(String doctorPostName) {
        this.doctorPostName = doctorPostName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
