/*
 * Holds one course of a record together with its prescriptions and inspection reports, and carries
 * that whole tree through a Parcel. writeToParcel writes the scalar fields, then the two lists.
 * The Parcel constructor reads them back in the same order and rebuilds each list element through
 * that element class's own parceling. The two-argument constructor starts a course with only a
 * name and type, leaving id at 0, uploaded false and both lists null.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One course (病程) of a medical record: its type (MedicalCourseType), text, result, photos and the
 * prescriptions and inspection reports of that course. Stored in the MedicalCourseModel table under
 * its MedicalRecordModel_id, the two lists in their own tables; parceled with the record.
 */
@Model(database = MRDatabase.class)
public class MedicalCourseModel extends BaseModel implements Parcelable {
    private long id;//后台id
    private String name;//病程名称
    private int type;//病程类型
    private String details;//详情
    private String result;//结果
    private String photo;//图片,逗号分隔
    private String createTime;//创建时间
    private boolean uploaded;//是否已上传
    private List<PrescriptionModel> prescriptions;//处方
    private List<InspectFormModel> reports;//检验单

    public MedicalCourseModel() {
    }

    public MedicalCourseModel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public List<PrescriptionModel> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(List<PrescriptionModel> prescriptions) {
        this.prescriptions = prescriptions;
    }

    public List<InspectFormModel> getReports() {
        return reports;
    }

    public void setReports(List<InspectFormModel> reports) {
        this.reports = reports;
    }

    /**
     * Same value as isUploaded, so that Kotlin can also write it as the property "uploaded".
     */
    public boolean getUploaded() {
        return uploaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The scalars come first and the lists last, and the constructor depends on this order.
        // writeList writes each element together with its class name, so it can be rebuilt later.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.details);
        dest.writeString(this.result);
        dest.writeString(this.photo);
        dest.writeString(this.createTime);
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
        // A null list is written as a length of -1, and readList then adds nothing, so a null
        // prescriptions or reports list comes back as an empty list, not null.
        dest.writeList(this.prescriptions);
        dest.writeList(this.reports);
    }

    protected MedicalCourseModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.details = in.readString();
        this.result = in.readString();
        this.photo = in.readString();
        this.createTime = in.readString();
        this.uploaded = in.readByte() != 0;
        // The lists are created fresh before readList because readList only adds into the list it
        // is given.
        this.prescriptions = new ArrayList<PrescriptionModel>();
        // The element class's loader is needed to find PrescriptionModel and its CREATOR while the
        // list is rebuilt; the reports list does the same with InspectFormModel.
        in.readList(this.prescriptions, PrescriptionModel.class.getClassLoader());
        this.reports = new ArrayList<InspectFormModel>();
        in.readList(this.reports, InspectFormModel.class.getClassLoader());
    }

    /**
     * The platform finds this field by name to rebuild a course, and with it both nested lists.
     */
    public static final Creator<MedicalCourseModel> CREATOR = new Creator<MedicalCourseModel>() {
        @Override
        public MedicalCourseModel createFromParcel(Parcel source) {
            return new MedicalCourseModel(source);
        }

        @Override
        public MedicalCourseModel[] newArray(int size) {
            return new MedicalCourseModel[size];
        }
    };
}
