/*
 * Holds one medical record as a mutable bean that Android components pass around as a Parcelable,
 * with Gson name mapping on its upload flag. The two public constructors start a new record
 * stamped with today's date, marked not uploaded and counted as one upload. The Parcel constructor
 * rebuilds the parcelled fields from the stream. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order with matching call types, because a Parcel carries no
 * field names. The check, questionnaire, template-flag and doctor-picture fields live only in
 * memory and are lost on a parcel round trip.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talvira.framework.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends BaseModel, but writeToParcel does not call into it, so only the fields written below
 * travel through a Parcel.
 */
public class MedicalRecordEntity extends BaseModel implements Parcelable {

    /**
     * doctorPic, checkStr and checkId are neither written nor read in the Parcel code, so a copy
     * restored from a Parcel has them null.
     */
    private String doctorPic;
    private String checkStr;
    private String checkId;
    private String patientLoginName;//病人账号
    private String createTime;//创建时间
    private String creator;//创建人---医生账号
    private int departmentId;
    private String departmentName;
    private String diagnosis;//诊断
    private String doctorLoginName;//医生账号
    private String doctorRealName;//医生姓名
    private int draftStatus;//草稿状态
    private String guid;//guid
    private int hospitalId;//医院id
    private String hospitalName;//医院名称
    private long id;//id
    private String lastUpdateTime;//更新时间
    private String lastUpdater;//更新人
    private long lid;//lid
    private String owner;//主人
    /**
     * Boxed so it can hold null; it is parcelled with writeValue/readValue, which store a type tag
     * and so keep null, where writeInt could not.
     */
    private Integer patientAge; //年龄
    private String patientName; //名字
    private int patientSex;//性别
    private int uploadTimes;//上传次数
    /**
     * When reading JSON, Gson accepts either the "isUploaded" or the "uploaded" key, and it writes
     * "isUploaded". Both public constructors replace the true initializer with false.
     */
    @SerializedName(value = "isUploaded", alternate = {"uploaded"})
    private boolean isUploaded = true;//是否上传
    private String followUpDay;//复诊日
    private String followUpDate;//复诊日
    private boolean isCanRevisit;//是否可复诊
    private long patientId;//患者id
    private String followUpId;//复诊id
    private String followUpContent;//复诊内容
    /**
     * timestamp and patientCardNum are boxed Longs, parcelled with writeValue so that a null
     * survives the trip.
     */
    private Long timestamp;//时间戳
    private String templateName;//模板名称
    private Long patientCardNum;//就诊号（待定）
    /**
     * questionnaireId, questionnaireName and isTemplate are not parcelled and come back null or
     * false after a Parcel round trip.
     */
    private Long questionnaireId;//问卷id
    private String questionnaireName;//问卷name
    private boolean isTemplate;

    /**
     * Defaults for a new local record: uploadTimes 1, isUploaded false, and createTime as a
     * ten-character year-month-day string for the current moment.
     */
    public MedicalRecordEntity() {
        uploadTimes = 1;
        isUploaded = false;
        // SimpleDateFormat is not thread-safe, so a new one is made per call rather than shared.
        // It formats in the device's default time zone, so the date is the local calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        createTime = simpleDateFormat.format(new Date());
    }

    /**
     * Sets the same defaults as the no-arg constructor plus the doctor's login name. It does not
     * chain to this(), so a change to the defaults must be made in both constructors.
     */
    public MedicalRecordEntity(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
        uploadTimes = 1;
        isUploaded = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        createTime = simpleDateFormat.format(new Date());
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them. Fields absent from the stream
     * keep their Java defaults, and the isUploaded initializer runs first but is overwritten by
     * the byte read further down.
     */
    protected MedicalRecordEntity(Parcel in) {
        lid = in.readLong();
        patientLoginName = in.readString();
        createTime = in.readString();
        creator = in.readString();
        departmentId = in.readInt();
        departmentName = in.readString();
        diagnosis = in.readString();
        doctorLoginName = in.readString();
        doctorRealName = in.readString();
        draftStatus = in.readInt();
        guid = in.readString();
        hospitalId = in.readInt();
        hospitalName = in.readString();
        id = in.readLong();
        lastUpdateTime = in.readString();
        lastUpdater = in.readString();
        owner = in.readString();
        // readValue returns null if null was written, so the cast yields null instead of failing.
        patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        patientName = in.readString();
        patientSex = in.readInt();
        uploadTimes = in.readInt();
        patientId = in.readLong();
        // A boolean arrives as one byte, and any non-zero value means true, matching the 1/0
        // written by writeToParcel.
        isUploaded = in.readByte() != 0;
        isCanRevisit = in.readByte() != 0;
        followUpDay = in.readString();
        followUpDate = in.readString();
        followUpId = in.readString();
        followUpContent = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        templateName = in.readString();
        patientCardNum = (Long) in.readValue(Long.class.getClassLoader());
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckStr() {
        return checkStr;
    }

    public void setCheckStr(String checkStr) {
        this.checkStr = checkStr;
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
     * getIsUploaded/setIsUploaded and isUploaded/setUploaded below read and write the same field,
     * so either pair may be used.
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
     * Like the upload flag, this pair and isCanRevisit/setCanRevisit both act on the single
     * isCanRevisit field.
     */
    public boolean getIsCanRevisit() {
        return isCanRevisit;
    }

    public void setIsCanRevisit(boolean isCanRevisit) {
        this.isCanRevisit = isCanRevisit;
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

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    /**
     * Builds a debug string from 29 of the 31 parcelled fields. patientId, followUpDay and the
     * memory-only fields are left out, so two records that differ only there print the same.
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
     * Android finds this static CREATOR field by name to rebuild instances. newArray supplies
     * correctly typed arrays when a Parcel reads an array of records.
     */
    public static final Creator<MedicalRecordEntity> CREATOR = new Creator<MedicalRecordEntity>() {
        @Override
        public MedicalRecordEntity createFromParcel(Parcel in) {
            return new MedicalRecordEntity(in);
        }

        @Override
        public MedicalRecordEntity[] newArray(int size) {
            return new MedicalRecordEntity[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. Each call must match, by position and type, a read in
     * the Parcel constructor. A field inserted on one side only shifts every later read and yields
     * wrong values or a read failure.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lid);
        dest.writeString(patientLoginName);
        dest.writeString(createTime);
        dest.writeString(creator);
        dest.writeInt(departmentId);
        dest.writeString(departmentName);
        dest.writeString(diagnosis);
        dest.writeString(doctorLoginName);
        dest.writeString(doctorRealName);
        dest.writeInt(draftStatus);
        dest.writeString(guid);
        dest.writeInt(hospitalId);
        dest.writeString(hospitalName);
        dest.writeLong(id);
        dest.writeString(lastUpdateTime);
        dest.writeString(lastUpdater);
        dest.writeString(owner);
        // writeValue, unlike writeInt, can carry a null Integer.
        dest.writeValue(patientAge);
        dest.writeString(patientName);
        dest.writeInt(patientSex);
        dest.writeInt(uploadTimes);
        dest.writeLong(patientId);
        // Both flags go out as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeByte((byte) (isCanRevisit ? 1 : 0));
        dest.writeString(followUpDay);
        dest.writeString(followUpDate);
        dest.writeString(followUpId);
        dest.writeString(followUpContent);
        dest.writeValue(timestamp);
        dest.writeString(templateName);
        dest.writeValue(patientCardNum);
    }
}
