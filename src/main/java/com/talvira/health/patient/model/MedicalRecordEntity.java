/*
 * Model for a patient medical record entry that travels between Android components as a
 * Parcelable. Both public constructors mark a new record as not uploaded and stamp createTime with
 * the current date. The protected Parcel constructor restores every parceled field in the exact
 * order writeToParcel writes them, and CREATOR calls it. The remaining members are plain
 * accessors; the upload and revisit flags each have two accessor pairs over one field. The
 * questionnaire, check, doctor picture, isChecked and isTemplate fields are not parceled, so a
 * copy rebuilt from a Parcel holds their defaults.
 */
package com.talvira.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.framework.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MedicalRecordEntity extends BaseModel implements Parcelable {
    private long lid;//就诊记录id
    private String patientLoginName;
    private String createTime;//创建时间，格式：yyyy-MM-dd
    private String creator;//创建人
    private int departmentId;//门诊id
    private String departmentName;//门诊名称
    private String diagnosis;//诊断结果
    private String doctorLoginName;//医生登陆名
    private String doctorRealName;//医生姓名
    private int draftStatus;
    private String guid;
    private int hospitalId;//机构id
    private String hospitalName;//机构名称
    private long id;
    private String lastUpdateTime;
    private String lastUpdater;
    private String owner;
    /**
     * Boxed so an unknown age can be null; it goes through writeValue/readValue, which carry a
     * type tag and allow null, while the primitive patientSex is a plain int that defaults to 0.
     */
    private Integer patientAge;//患者年龄
    private String patientName;//患者姓名
    private int patientSex;//患者性别
    /**
     * Starts at 1 for a new object; the Parcel constructor overwrites it with the stored value.
     */
    private int uploadTimes = 1;//上传次数
    /**
     * The true initializer runs first, but each constructor then sets the field: both public ones
     * to false and the Parcel one to the stored byte.
     */
    private boolean isUploaded = true;//是否已经上传
    private boolean isCanRevisit;//是否可以复诊
    /**
     * followUpDay and followUpDate are separate strings; both are parceled, but toString prints
     * only followUpDate.
     */
    private String followUpDay;//复诊时间
    private String followUpDate;//复诊时间
    private String followUpId;
    private String followUpContent;//复诊内容
    /**
     * Boxed and parceled with writeValue so a missing timestamp survives as null rather than 0.
     */
    private Long timestamp;//时间戳
    private long patientId;//患者id

    /**
     * Like timestamp, parceled with writeValue so null round-trips; it is the last value in the
     * parcel.
     */
    private Long patientCardNum;
    /**
     * The questionnaire fields and the four below are not written to the parcel and are absent
     * from toString.
     */
    private String questionnaireName;
    private Long questionnaireId;

    private String checkStr;//审方不合格问题
    private String checkId;
    private String doctorPic;
    /**
     * Public, with no accessor, and not parceled, so it resets to false on a Parcel copy.
     */
    public boolean isChecked;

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

    /**
     * Declared among the accessors but parceled as the second-to-last value, just before
     * patientCardNum.
     */
    private String templateName;//使用模板类型名称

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
     * getIsUploaded/setIsUploaded and isUploaded()/setUploaded() further down read and write the
     * same field, so either pair may be used.
     */
    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
    }

    /**
     * As with the upload flag, this pair and isCanRevisit()/setCanRevisit() share one field.
     */
    public boolean getIsCanRevisit() {
        return isCanRevisit;
    }

    public void setIsCanRevisit(boolean canRevisit) {
        isCanRevisit = canRevisit;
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

    /**
     * Creates a fresh record: not uploaded, uploadTimes 1, and createTime set to today in the
     * device's default time zone as yyyy-MM-dd, a four-digit year followed by a two-digit month
     * and day. A new SimpleDateFormat is made per call because that class keeps mutable state and
     * is not safe to share across threads.
     */
    public MedicalRecordEntity() {
        this.isUploaded = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        createTime = simpleDateFormat.format(new Date());
    }

    /**
     * Same as the no-argument constructor, also recording the doctor's login name.
     */
    public MedicalRecordEntity(String doctorLoginName) {
        this.doctorLoginName = doctorLoginName;
        this.isUploaded = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        createTime = simpleDateFormat.format(new Date());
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
     * Reads values strictly in writeToParcel's order, since a Parcel has no field names; adding,
     * removing or reordering a field on one side only shifts every later read onto the wrong data.
     * Booleans come back from a single byte, non-zero meaning true, and boxed values through
     * readValue with the matching class loader.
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
        patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        patientName = in.readString();
        patientSex = in.readInt();
        uploadTimes = in.readInt();
        isUploaded = in.readByte() != 0;
        isCanRevisit = in.readByte() != 0;
        followUpDay = in.readString();
        followUpDate = in.readString();
        followUpId = in.readString();
        followUpContent = in.readString();
        patientId = in.readLong();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        templateName = in.readString();
        patientCardNum = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Lists most fields for logging; followUpDay, patientId, the questionnaire and check fields,
     * doctorPic, isChecked and isTemplate are left out.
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
     * Android looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls
     * of the requested size.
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

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the format shared with the Parcel constructor; change both together,
        // appending any new value at the end of each.
        parcel.writeLong(lid);
        parcel.writeString(patientLoginName);
        parcel.writeString(createTime);
        parcel.writeString(creator);
        parcel.writeInt(departmentId);
        parcel.writeString(departmentName);
        parcel.writeString(diagnosis);
        parcel.writeString(doctorLoginName);
        parcel.writeString(doctorRealName);
        parcel.writeInt(draftStatus);
        parcel.writeString(guid);
        parcel.writeInt(hospitalId);
        parcel.writeString(hospitalName);
        parcel.writeLong(id);
        parcel.writeString(lastUpdateTime);
        parcel.writeString(lastUpdater);
        parcel.writeString(owner);
        // writeValue tags the value with its type, so null is encoded and read back as null; the
        // three boxed fields use it, the primitives use typed writes.
        parcel.writeValue(patientAge);
        parcel.writeString(patientName);
        parcel.writeInt(patientSex);
        parcel.writeInt(uploadTimes);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isUploaded ? 1 : 0));
        parcel.writeByte((byte) (isCanRevisit ? 1 : 0));
        parcel.writeString(followUpDay);
        parcel.writeString(followUpDate);
        parcel.writeString(followUpId);
        parcel.writeString(followUpContent);
        // patientId sits between followUpContent and timestamp here, not where it is declared, and
        // the reader matches this position.
        parcel.writeLong(patientId);
        parcel.writeValue(timestamp);
        parcel.writeString(templateName);
        parcel.writeValue(patientCardNum);
    }

    /**
     * Set only through setTemplate and not parceled, so a rebuilt copy reports false.
     */
    private boolean isTemplate;

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

}
