/*
 * Holds one entry of a medical record and passes it between components as a Parcelable. The entry
 * carries a name, a type code, details, a photo, a result, creator and updater info, the linked
 * prescriptions and reports, and upload and draft markers. Every constructor except the empty one
 * stamps createTime with the current date in yyyy-MM-dd form; the (type, uploadTag) constructor
 * also picks a default name from the type. writeToParcel and the Parcel constructor must keep one
 * field order, starting with lid, and CREATOR rebuilds instances through that constructor.
 */
package com.talvira.health.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CourseEntity implements Parcelable {

    /**
     * Leaves createTime and name null, and type, uploadTag and lid at 0.
     */
    public CourseEntity() {
    }

    /**
     * Marks the entry with uploadTag 1.
     */
    public CourseEntity(String name, int type) {
        this.type = type;
        this.name = name;
        this.uploadTag = 1;
        // The date is taken when the object is built; the format gives a ten-character date with
        // no time part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.createTime = simpleDateFormat.format(new Date());
    }

    public CourseEntity(String name, int type, int uploadTag) {
        this.type = type;
        this.uploadTag = uploadTag;
        this.name = name;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.createTime = simpleDateFormat.format(new Date());
    }

    /**
     * Type codes 0 to 5 get a fixed name. Any other type leaves name null.
     */
    public CourseEntity(int type, int uploadTag) {
        this.type = type;
        this.uploadTag = uploadTag;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        this.createTime = simpleDateFormat.format(new Date());
        switch (type) {
            case 0:
                this.name = "病历";
                break;
            case 1:
                this.name = "诊疗建议";
                break;
            case 2:
                this.name = "主述";
                break;
            case 3:
                this.name = "诊断";
                break;
            case 4:
                this.name = "体征";
                break;
            case 5:
                this.name = "检查报告";
                break;
            default:
                break;
        }
    }


    /**
     * id and lid are separate long fields; lid is written to the parcel first.
     */
    private long id;
    private String createTime;
    private String creator;
    private String details;
    private int draftStatus;
    private String lastUpdater;
    private String lastUpdateTime;
    private long medicalRecordId;
    private String name;
    private String photo;
    private String result;
    private int time;
    private int type;


    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdater() {
        return lastUpdater;
    }

    public void setLastUpdater(String lastUpdater) {
        this.lastUpdater = lastUpdater;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getDraftStatus() {
        return draftStatus;
    }

    public void setDraftStatus(int draftStatus) {
        this.draftStatus = draftStatus;
    }

    public long getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(long medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    private int uploadTag;


    public int getUploadTag() {
        return uploadTag;
    }

    public void setUploadTag(int uploadTag) {
        this.uploadTag = uploadTag;
    }

    /**
     * These fields are package-private and may be null. The getters below return them unchanged,
     * null included.
     */
    List<PrescriptionEntity> prescriptions;


    List<InspectFormSimpleEntity> reports;


    public List<PrescriptionEntity> getPrescriptions() {
        if (prescriptions == null) {

        }
        return prescriptions;
    }

    public List<InspectFormSimpleEntity> getReports() {
        if (reports == null) {

        }
        return reports;
    }

    public void setReports(List<InspectFormSimpleEntity> reports) {
        this.reports = reports;
    }

    public void setPrescriptions(List<PrescriptionEntity> prescriptions) {
        this.prescriptions = prescriptions;
    }

    /**
     * This field is public and also has accessors. It is parcelled as a single byte.
     */
    public boolean uploaded;

    public boolean getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Override
    public String toString() {
        // The fields appear in the same order writeToParcel uses, with lid first.
        return "CourseEntity{" +
                "lid=" + lid +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", details='" + details + '\'' +
                ", draftStatus=" + draftStatus +
                ", id=" + id +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", lastUpdater='" + lastUpdater + '\'' +
                ", medicalRecordId=" + medicalRecordId +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", result='" + result + '\'' +
                ", time=" + time +
                ", type=" + type +
                ", uploadTag=" + uploadTag +
                ", prescriptions=" + prescriptions +
                ", reports=" + reports +
                ", uploaded=" + uploaded +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor; otherwise every
        // later field is read from the wrong position.
        dest.writeLong(this.lid);
        dest.writeString(this.createTime);
        dest.writeString(this.creator);
        dest.writeString(this.details);
        dest.writeInt(this.draftStatus);
        dest.writeLong(this.id);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.lastUpdater);
        dest.writeLong(this.medicalRecordId);
        dest.writeString(this.name);
        dest.writeString(this.photo);
        dest.writeString(this.result);
        dest.writeInt(this.time);
        dest.writeInt(this.type);
        dest.writeInt(this.uploadTag);
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // null lists survive the round trip.
        dest.writeTypedList(this.prescriptions);
        dest.writeTypedList(this.reports);
        // Written as 1 or 0 and read back as != 0.
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
    }

    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any new field needs the same position in
     * both methods.
     */
    protected CourseEntity(Parcel in) {
        this.lid = in.readLong();
        this.createTime = in.readString();
        this.creator = in.readString();
        this.details = in.readString();
        this.draftStatus = in.readInt();
        this.id = in.readLong();
        this.lastUpdateTime = in.readString();
        this.lastUpdater = in.readString();
        this.medicalRecordId = in.readLong();
        this.name = in.readString();
        this.photo = in.readString();
        this.result = in.readString();
        this.time = in.readInt();
        this.type = in.readInt();
        this.uploadTag = in.readInt();
        this.prescriptions = in.createTypedArrayList(PrescriptionEntity.CREATOR);
        this.reports = in.createTypedArrayList(InspectFormSimpleEntity.CREATOR);
        this.uploaded = in.readByte() != 0;
    }

    /**
     * Declared last but parcelled first.
     */
    private long lid;

    /**
     * Parcelable looks up this CREATOR field by name, so it must stay public and static.
     */
    public static final Parcelable.Creator<CourseEntity> CREATOR = new Parcelable.Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel source) {
            return new CourseEntity(source);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            return new CourseEntity[size];
        }
    };
}
