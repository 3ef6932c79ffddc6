/*
 * Holds one patient medical record, with patient, doctor, hospital and department data, diagnosis,
 * upload and follow-up state, template fields and a list of courses, and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, since the parcel carries no field names; CREATOR routes reading
 * through that constructor. The two public constructors start a new record with uploadTimes at 1
 * and createTime set to today's date as yyyy-MM-dd text, while a record rebuilt from a parcel
 * takes both from the parcel. isChecked, doctorPic, courses, isTemplate and the questionnaire
 * fields are not written to the parcel, so a rebuilt copy holds their defaults.
 */
package com.talvira.health.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 病历
 */

public class MedicalRecordEntity implements Parcelable {

    /**
     * Public mutable flag read and written directly rather than through accessors; it is not
     * parceled, so it is false on a copy rebuilt from a parcel.
     */
    public boolean isChecked;
    private long lid;
    /**
     * 患者登录名
     */
    private String patientLoginName;
    /**
     * 创建日期
     */
    private String createTime;
    /**
     * 创建人
     */
    private String creator;
    private int departmentId;
    private String departmentName;
    /**
     * 诊断
     */
    private String diagnosis;
    private String doctorLoginName;
    private String doctorRealName;
    private String doctorPic;
    private int draftStatus;
    private String guid;
    private int hospitalId;
    private String hospitalName;
    private long id;
    private long patientId;
    private String lastUpdateTime;
    private String lastUpdater;
    private String owner;
    /**
     * Boxed so it can be null, which is why it is written with writeValue rather than writeInt.
     */
    private Integer patientAge;
    private String patientName;
    private int patientSex;

    /**
     * 上传次数标识
     */
    private int uploadTimes;
    /**
     * 是否已开始上传
     */
    private boolean isUploaded = false;
    /**
     * 是否可随访
     */
    private boolean isCanRevisit;
    private String followUpDay;
    private String followUpDate;
    /**
     * 随访记录 lid
     */
    private String followUpId;
    /**
     * 随访记录 内容
     */
    private String followUpContent;
    /**
     * timestamp and patientCardNum are boxed Longs that may be null, so they go through writeValue
     * and readValue for the same reason as patientAge.
     */
    private Long timestamp;
    private Long patientCardNum;
    private String templateName;
    /**
     * Left out of the parcel, so a copy rebuilt from a parcel always reads false here.
     */
    private boolean isTemplate;//是否为模板，默认false

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write here without the same change there shifts every later read
     * onto the wrong bytes. patientId is written after uploadTimes rather than next to id, and the
     * reader must match that position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lid);
        dest.writeString(this.patientLoginName);
        dest.writeString(this.createTime);
        dest.writeString(this.creator);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.diagnosis);
        dest.writeString(this.doctorLoginName);
        dest.writeString(this.doctorRealName);
        dest.writeInt(this.draftStatus);
        dest.writeString(this.guid);
        dest.writeInt(this.hospitalId);
        dest.writeString(this.hospitalName);
        dest.writeLong(this.id);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.lastUpdater);
        dest.writeString(this.owner);
        // writeValue records a type tag before the value, so a null Integer comes back as null,
        // which writeInt could not carry.
        dest.writeValue(this.patientAge);
        dest.writeString(this.patientName);
        dest.writeInt(this.patientSex);
        dest.writeInt(this.uploadTimes);
        dest.writeLong(this.patientId);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isUploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanRevisit ? (byte) 1 : (byte) 0);
        dest.writeString(this.followUpDay);
        dest.writeString(this.followUpDate);
        dest.writeString(this.followUpId);
        dest.writeString(this.followUpContent);
        dest.writeValue(this.timestamp);
        dest.writeString(this.templateName);
        dest.writeValue(this.patientCardNum);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them and is reached through
     * CREATOR. It does not apply the public constructors' defaults, so uploadTimes and createTime
     * come only from the parcel.
     */
    protected MedicalRecordEntity(Parcel in) {
        this.lid = in.readLong();
        this.patientLoginName = in.readString();
        this.createTime = in.readString();
        this.creator = in.readString();
        this.departmentId = in.readInt();
        this.departmentName = in.readString();
        this.diagnosis = in.readString();
        this.doctorLoginName = in.readString();
        this.doctorRealName = in.readString();
        this.draftStatus = in.readInt();
        this.guid = in.readString();
        this.hospitalId = in.readInt();
        this.hospitalName = in.readString();
        this.id = in.readLong();
        this.lastUpdateTime = in.readString();
        this.lastUpdater = in.readString();
        this.owner = in.readString();
        // readValue returns Object, so the result is cast back to the Integer that writeValue
        // stored, and the loader of the boxed type is passed along.
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientName = in.readString();
        this.patientSex = in.readInt();
        this.uploadTimes = in.readInt();
        this.patientId = in.readLong();
        this.isUploaded = in.readByte() != 0;
        this.isCanRevisit = in.readByte() != 0;
        this.followUpDay = in.readString();
        this.followUpDate = in.readString();
        this.followUpId = in.readString();
        this.followUpContent = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.templateName = in.readString();
        this.patientCardNum = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    /**
     * Package-private and not written to the parcel, so courses are null on a copy rebuilt from a
     * parcel.
     */
    List<CourseEntity> courses;

    public List<CourseEntity> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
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

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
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

    public int getDraftStatus() {
        return draftStatus;
    }

    public void setDraftStatus(int draftStatus) {
        this.draftStatus = draftStatus;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    /**
     * Reads the same field as isUploaded(), so the two getter and setter pairs are
     * interchangeable.
     */
    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }


    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
    }


    /**
     * Shares the isCanRevisit field with isCanRevisit() and setCanRevisit, so either pair reads or
     * changes the same flag.
     */
    public boolean getIsCanRevisit() {
        return isCanRevisit;
    }

    public void setIsCanRevisit(boolean isRevisit) {
        this.isCanRevisit = isRevisit;
    }


    public String getFollowUpDay() {
        return followUpDay;
    }

    public void setFollowUpDay(String followUpDay) {
        this.followUpDay = followUpDay;
    }


    public String getFollowUpId() {
        return followUpId;
    }

    public void setFollowUpId(String followUpId) {
        this.followUpId = followUpId;
    }

    public String getFollowUpContent() {
        return followUpContent;
    }

    public void setFollowUpContent(String followUpContent) {
        this.followUpContent = followUpContent;
    }

    /**
     * Stamps a fresh record: uploadTimes starts at 1, and createTime is today's date in the
     * device's default time zone, written as year, month and day joined by hyphens.
     */
    public MedicalRecordEntity() {
        uploadTimes = 1;
        String format = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        createTime = dateFormat.format(new Date());
    }

    /**
     * Applies the same defaults as the no-argument constructor and also sets the doctor login
     * name; every other field keeps its default.
     */
    public MedicalRecordEntity(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
        uploadTimes = 1;
        String format = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        createTime = dateFormat.format(new Date());
    }


    /**
     * Android uses this static CREATOR to rebuild instances: createFromParcel hands the parcel to
     * the protected constructor, and newArray makes an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<MedicalRecordEntity> CREATOR = new Parcelable.Creator<MedicalRecordEntity>() {
        @Override
        public MedicalRecordEntity createFromParcel(Parcel source) {
            return new MedicalRecordEntity(source);
        }

        @Override
        public MedicalRecordEntity[] newArray(int size) {
            return new MedicalRecordEntity[size];
        }
    };

    public Long getPatientCardNum() {
        return patientCardNum;
    }

    public void setPatientCardNum(Long patientCardNum) {
        this.patientCardNum = patientCardNum;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isCanRevisit() {
        return isCanRevisit;
    }

    public void setCanRevisit(boolean canRevisit) {
        isCanRevisit = canRevisit;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    public Long getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(Long questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    /**
     * These are ordinary fields, though they are declared after their accessors. They are left out
     * of writeToParcel, the Parcel constructor and toString, so they are lost when the record is
     * parceled.
     */
    private Long questionnaireId;
    private String questionnaireName;

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    /**
     * Builds a debug string of most fields. doctorPic, followUpDay, patientId, courses,
     * isTemplate, isChecked and the questionnaire fields are not included.
     */
    @Override
    public String toString() {
        return "MedicalRecordEntity{" +
                "lid=" + lid +
                ", patientLoginName='" + patientLoginName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", departmentId=" + departmentId +
                ", departmentName='" + departmentName + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", doctorLoginName='" + doctorLoginName + '\'' +
                ", doctorRealName='" + doctorRealName + '\'' +
                ", draftStatus=" + draftStatus +
                ", guid='" + guid + '\'' +
                ", hospitalId=" + hospitalId +
                ", hospitalName='" + hospitalName + '\'' +
                ", id=" + id +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", lastUpdater='" + lastUpdater + '\'' +
                ", owner='" + owner + '\'' +
                ", patientAge=" + patientAge +
                ", patientName='" + patientName + '\'' +
                ", patientSex=" + patientSex +
                ", uploadTimes=" + uploadTimes +
                ", isUploaded=" + isUploaded +
                ", isCanRevisit=" + isCanRevisit +
                ", followUpDate='" + followUpDate + '\'' +
                ", followUpId='" + followUpId + '\'' +
                ", followUpContent='" + followUpContent + '\'' +
                ", timestamp=" + timestamp +
                ", templateName='" + templateName + '\'' +
                ", patientCardNum=" + patientCardNum +
                '}';
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    /**
     * Sets the flag in memory only; it does not survive parceling.
     */
    public void setTemplate(boolean template) {
        isTemplate = template;
    }
}
