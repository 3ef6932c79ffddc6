/*
 * Carries one inspection report as a mutable bean and moves it between Android components through
 * a Parcel. writeToParcel and the Parcel constructor walk the same nineteen fields in one fixed
 * order. CREATOR hands that constructor to the platform when a parcel is read back, including when
 * the report is an element of a course's reports list. Getters and setters only read and write
 * their own field, so every value, null strings included, passes through unchanged.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

/**
 * An inspection report of the exam report course, stored in the InspectFormModel table under its
 * MedicalCourseModel_id and parceled with its course. Same fields as InspectFormViewModel.
 */
@Model(database = MRDatabase.class)
public class InspectFormModel extends BaseModel implements Parcelable {
    private String doctorLoginName;//医生登录名
    private String id;
    private String doctorRealName;//医生名称
    private int hospitalId;
    private String hospitalName;
    private int departmentId;
    private String departmentName;
    /**
     * The card number is a long, so it is parceled with writeLong and readLong and takes eight
     * bytes where the int fields take four.
     */
    private long patientCardNum;
    private String patientName;
    private int patientSex;
    private int patientAge;
    private String result;//气血状态
    private String picture;//体检图
    private int type;//0-医疗图片 1-体检图像
    private String thumbnail;
    private String typeStr;
    private String userLoginName;
    private String createTime;
    /**
     * The checked flag is parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean checked;

    public InspectFormModel() {
    }

    public String getDoctorLoginName() {
        return doctorLoginName;
    }

    public void setDoctorLoginName(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorRealName() {
        return doctorRealName;
    }

    public void setDoctorRealName(String doctorRealName) {
        this.doctorRealName = doctorRealName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getPatientCardNum() {
        return patientCardNum;
    }

    public void setPatientCardNum(long patientCardNum) {
        this.patientCardNum = patientCardNum;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parcel holds no file descriptors; every field here is a
        // string, a number or a flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. The Parcel constructor must read the
        // same types in the same sequence, so adding, removing or moving a field means changing
        // both places together. Otherwise every later field is read from the wrong position.
        dest.writeString(this.doctorLoginName);
        dest.writeString(this.id);
        dest.writeString(this.doctorRealName);
        dest.writeInt(this.hospitalId);
        dest.writeString(this.hospitalName);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        // patientCardNum is the only eight-byte value. Reading it with readInt instead of readLong
        // would shift every field after it.
        dest.writeLong(this.patientCardNum);
        dest.writeString(this.patientName);
        dest.writeInt(this.patientSex);
        dest.writeInt(this.patientAge);
        dest.writeString(this.result);
        dest.writeString(this.picture);
        dest.writeInt(this.type);
        dest.writeString(this.thumbnail);
        dest.writeString(this.typeStr);
        dest.writeString(this.userLoginName);
        dest.writeString(this.createTime);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the fields in exactly the order writeToParcel wrote them. The platform reaches this
     * constructor through CREATOR.
     */
    protected InspectFormModel(Parcel in) {
        this.doctorLoginName = in.readString();
        this.id = in.readString();
        this.doctorRealName = in.readString();
        this.hospitalId = in.readInt();
        this.hospitalName = in.readString();
        this.departmentId = in.readInt();
        this.departmentName = in.readString();
        this.patientCardNum = in.readLong();
        this.patientName = in.readString();
        this.patientSex = in.readInt();
        this.patientAge = in.readInt();
        this.result = in.readString();
        this.picture = in.readString();
        this.type = in.readInt();
        this.thumbnail = in.readString();
        this.typeStr = in.readString();
        this.userLoginName = in.readString();
        this.createTime = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and the 0
        // reads back as false.
        this.checked = in.readByte() != 0;
    }

    /**
     * The platform looks up this public static field by its name when it rebuilds an
     * InspectFormModel from a parcel. Without it, unparceling fails.
     */
    public static final Creator<InspectFormModel> CREATOR = new Creator<InspectFormModel>() {
        @Override
        public InspectFormModel createFromParcel(Parcel source) {
            return new InspectFormModel(source);
        }

        @Override
        public InspectFormModel[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for the platform to fill.
            return new InspectFormModel[size];
        }
    };
}
