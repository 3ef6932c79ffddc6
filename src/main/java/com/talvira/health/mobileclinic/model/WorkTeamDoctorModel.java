/*
 * Holds one work-team doctor's record (team and institution ids, login and real names, post code
 * and name, department, hospital, picture and level) and carries it between Android components as
 * a Parcelable. Plain getters and setters store values as given, except getDoctorPostName, which
 * refreshes the post name from the shared SystemConfigs.sDoctorPost lookup whenever that lookup is
 * present. writeToParcel and the protected Parcel constructor read and write the same ten fields
 * in the same order, and CREATOR routes unparcelling through that constructor.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class WorkTeamDoctorModel implements Parcelable {

    private Long workTeamId;
    private String  doctorLoginName;
    private String  doctorRealName;
    private Integer doctorPost;
    private String  doctorPostName;
    private String  departmentName;
    private String  hospitalName;
    private String  doctorPic;
    private Integer level;
    private Long    workInstitutionId;

    public Long getWorkTeamId() {
        return workTeamId;
    }

    public void setWorkTeamId(Long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public String getDoctorLoginName() {
        return doctorLoginName;
    }

    public void setDoctorLoginName(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
    }

    public String getDoctorRealName() {
        return doctorRealName;
    }

    public void setDoctorRealName(String doctorRealName) {
        this.doctorRealName = doctorRealName;
    }

    public Integer getDoctorPost() {
        return doctorPost;
    }

    public void setDoctorPost(Integer doctorPost) {
        this.doctorPost = doctorPost;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getWorkInstitutionId() {
        return workInstitutionId;
    }

    public void setWorkInstitutionId(Long workInstitutionId) {
        this.workInstitutionId = workInstitutionId;
    }

    public String getDoctorPostName() {
        // When the shared lookup is loaded, the name is fetched by the post code's string form and
        // stored into the field, overwriting any value set earlier; for example doctorPost 3 looks
        // up key "3", and a null doctorPost becomes the key "null" through String.valueOf(Object).
        if(SystemConfigs.sDoctorPost != null) {
            doctorPostName = SystemConfigs.sDoctorPost.get(String.valueOf(doctorPost));
        }
        return doctorPostName;
    }

    public void setDoctorPostName(String doctorPostName) {
        this.doctorPostName = doctorPostName;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public WorkTeamDoctorModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Boxed fields go through writeValue, which tags the type and keeps null; strings use
        // writeString, which also keeps null. Parcels are read back by position, so this order
        // must match the constructor below exactly.
        dest.writeValue(this.workTeamId);
        dest.writeString(this.doctorLoginName);
        dest.writeString(this.doctorRealName);
        dest.writeValue(this.doctorPost);
        dest.writeString(this.doctorPostName);
        dest.writeString(this.departmentName);
        dest.writeString(this.hospitalName);
        dest.writeString(this.doctorPic);
        dest.writeValue(this.level);
        dest.writeValue(this.workInstitutionId);
    }

    /**
     * Must read in the same order writeToParcel writes; moving or adding a field on one side only
     * shifts every later field and breaks the casts.
     */
    protected WorkTeamDoctorModel(@NonNull Parcel in) {
        // A null written by writeValue reads back as null, so the boxed fields keep their null
        // state.
        this.workTeamId = (Long) in.readValue(Long.class.getClassLoader());
        this.doctorLoginName = in.readString();
        this.doctorRealName = in.readString();
        this.doctorPost = (Integer) in.readValue(Integer.class.getClassLoader());
        this.doctorPostName = in.readString();
        this.departmentName = in.readString();
        this.hospitalName = in.readString();
        this.doctorPic = in.readString();
        this.level = (Integer) in.readValue(Integer.class.getClassLoader());
        this.workInstitutionId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * The Parcelable framework finds this field by name to rebuild instances and arrays.
     */
    public static final Creator<WorkTeamDoctorModel> CREATOR = new Creator<WorkTeamDoctorModel>() {
        @Override
        @NonNull
        public WorkTeamDoctorModel createFromParcel(@NonNull Parcel source) {
            return new WorkTeamDoctorModel(source);
        }

        @Override
        @NonNull
        public WorkTeamDoctorModel[] newArray(int size) {
            return new WorkTeamDoctorModel[size];
        }
    };
}
