/*
 * Custom RongIM message content, tagged "app:prescription". It carries record ids, patient and
 * doctor fields, a diagnosis, a list of PrescriptionDrugModel entries and a hasGoods flag. Like
 * DoctorCardMessage it has two forms: UTF-8 JSON bytes, read key by key in the byte[] constructor
 * and written whole by Gson in encode, and a Parcel, written by writeToParcel and read by the
 * protected constructor through CREATOR. The JSON keys match the field names, so encode's output
 * can be read back by the byte[] constructor. The sender's UserInfo goes under "user" and at the
 * end of the parcel.
 */
package com.talvira.health.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.health.message.model.PrescriptionDrugModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:prescription", flag = 3)
public class PrescriptionMessage extends MessageContent {
    /**
     * The Long, Integer and Boolean fields are boxed, so a missing key or parcel value stays null
     * instead of 0 or false.
     */
    private Long id;
    private Long medicalRecordId;

    private Long medicalRecordCourseId;

    private String patientName;

    private Integer patientSex;

    private Integer patientAge;

    private String doctorLoginName;

    private String doctorRealName;

    private String extra;

    private String diagnosis;

    private List<PrescriptionDrugModel> prescriptionList;

    private Boolean hasGoods;

    public static final Parcelable.Creator<PrescriptionMessage> CREATOR = new Parcelable.Creator<PrescriptionMessage>() {
        @Override
        public PrescriptionMessage createFromParcel(Parcel source) {
            return new PrescriptionMessage(source);
        }

        @Override
        public PrescriptionMessage[] newArray(int size) {
            return new PrescriptionMessage[size];
        }
    };

    /**
     * Only keys that are present are read, so absent ones leave null. optLong and optInt coerce
     * numeric strings, so "id":"12" gives 12. A value that cannot be converted, such as
     * "id":"abc", gives 0 rather than null. A JSON or encoding error is printed and stops parsing
     * at that point, leaving a partly filled object and throwing nothing.
     */
    public PrescriptionMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("medicalRecordId")) {
                this.medicalRecordId = jsonObj.optLong("medicalRecordId");
            }
            if (jsonObj.has("medicalRecordCourseId")) {
                this.medicalRecordCourseId = jsonObj.optLong("medicalRecordCourseId");
            }
            if (jsonObj.has("patientName")) {
                this.patientName = jsonObj.optString("patientName");
            }
            if (jsonObj.has("patientAge")) {
                this.patientAge = jsonObj.optInt("patientAge");
            }
            if (jsonObj.has("patientSex")) {
                this.patientSex = jsonObj.optInt("patientSex");
            }
            if (jsonObj.has("doctorLoginName")) {
                this.doctorLoginName = jsonObj.optString("doctorLoginName");
            }
            if (jsonObj.has("doctorRealName")) {
                this.doctorRealName = jsonObj.optString("doctorRealName");
            }
            if (jsonObj.has("diagnosis")) {
                this.diagnosis = jsonObj.optString("diagnosis");
            }
            if (jsonObj.has("hasGoods")) {
                this.hasGoods = jsonObj.optBoolean("hasGoods");
            }
            if (jsonObj.has("id")) {
                this.id = jsonObj.optLong("id");
            }
            if (jsonObj.has("extra")) {
                this.extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("prescriptionList")) {
                JSONArray jsonArray = jsonObj.optJSONArray("prescriptionList");
                // The TypeToken keeps the element type, so the list holds PrescriptionDrugModel
                // objects rather than maps.
                this.prescriptionList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PrescriptionDrugModel>>() {
                }.getType());
            }
            if (jsonObj.has("user")) {
                // Restores the sender info, the counterpart of the "user" key written in encode.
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


    public PrescriptionMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.medicalRecordId);
        dest.writeValue(this.medicalRecordCourseId);
        dest.writeString(this.patientName);
        dest.writeValue(this.patientSex);
        dest.writeValue(this.patientAge);
        dest.writeString(this.doctorLoginName);
        dest.writeString(this.doctorRealName);
        dest.writeString(this.extra);
        dest.writeString(this.diagnosis);
        // The drugs go as a typed list, so PrescriptionDrugModel must be Parcelable, and its
        // CREATOR rebuilds them on read. A null list is written as -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.prescriptionList);
        dest.writeValue(this.hasGoods);
        dest.writeValue(this.id);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; readValue returns null for
     * boxed values that were written as null.
     */
    protected PrescriptionMessage(Parcel in) {
        this.medicalRecordId = (Long) in.readValue(Long.class.getClassLoader());
        this.medicalRecordCourseId = (Long) in.readValue(Long.class.getClassLoader());
        this.patientName = in.readString();
        this.patientSex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doctorLoginName = in.readString();
        this.doctorRealName = in.readString();
        this.extra = in.readString();
        this.diagnosis = in.readString();
        this.prescriptionList = in.createTypedArrayList(PrescriptionDrugModel.CREATOR);
        this.hasGoods = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public Long getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(Long medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public Long getMedicalRecordCourseId() {
        return medicalRecordCourseId;
    }

    public void setMedicalRecordCourseId(Long medicalRecordCourseId) {
        this.medicalRecordCourseId = medicalRecordCourseId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public String getDoctorLoginName() {
        return doctorLoginName;
    }

    public void setDoctorLoginName(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDoctorRealName() {
        return doctorRealName;
    }

    public void setDoctorRealName(String doctorRealName) {
        this.doctorRealName = doctorRealName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public List<PrescriptionDrugModel> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<PrescriptionDrugModel> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    public Boolean getHasGoods() {
        return hasGoods;
    }

    public void setHasGoods(Boolean hasGoods) {
        this.hasGoods = hasGoods;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
