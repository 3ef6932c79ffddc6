/*
 * Holds one patient medical record: doctor, hospital and department details, follow-up data, check
 * data and a list of course entries. The Model annotation registers it with the database layer,
 * and as a Parcelable it can be passed between Android components. The accessors are plain field
 * reads and writes. writeToParcel writes every field, nesting a FollowUpModel and a list of
 * MedicalCourseModel, and the protected Parcel constructor reads them back in exactly the same
 * sequence; CREATOR connects the framework to that constructor. FollowUpModel in turn writes a
 * MedicalRecordModel, so each of the two classes parcels the other as a nested value.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

import java.util.ArrayList;
import java.util.List;

@Model(database = MRDatabase.class)
public class MedicalRecordModel extends BaseModel implements Parcelable {
    private String patientLoginName;//病人登录ID
    private String createTime;//创建时间
    private String creator;//创建者
    /**
     * Department and hospital ids are primitive ints, so an unset one reads as 0 and travels
     * through writeInt with no null marker.
     */
    private int departmentId;//医院科室ID
    private String departmentName;//医院科室名称
    private String diagnosis;//诊断
    private String doctorLoginName;//医生登录名
    private String doctorRealName;//医生真是姓名
    private int draftStatus;//草稿状态
    private String guid;
    private int hospitalId;//医院ID
    private String hospitalName;//医院名称
    /**
     * Primitive, so a record whose id was never set reports 0 rather than null, and it is written
     * with writeLong.
     */
    private long id;//后台id
    private String lastUpdateTime;//最后更新时间
    private String lastUpdater;//最后更新者
    private String owner;
    /**
     * Boxed, so an unknown age can stay null; it is parcelled with writeValue, which keeps that
     * null.
     */
    private Integer patientAge;//病人年龄
    private String patientName;//病人姓名
    private Long questionnaireId;//问卷ID
    private String questionnaireName;
    private int patientSex;//病人性别
    private int uploadTimes;//上传次数
    /**
     * Starts true, so a record built with the no-argument constructor counts as uploaded until
     * setUploaded(false) is called.
     */
    private boolean uploaded = true;//是否被上传
    private boolean canRevisit;//能否复诊
    private String followUpDay;
    private String followUpDate;//复诊时间
    private String followUpId;
    private String followUpContent;//复诊内容
    /**
     * Boxed like patientAge and patientCardNum, so null is allowed and is kept across a Parcel.
     */
    private Long timestamp;
    private long patientId;//病人ID
    private String templateName;//模板名称
    private Long patientCardNum;
    private String doctorPic;//医生头像URL
    private boolean template;//是否为模板
    /**
     * Public and also reachable through isChecked and setChecked, so it can be changed without the
     * setter; it is written to the Parcel like the other fields.
     */
    public boolean checked;
    /**
     * Nested follow-up, written and read as a nested Parcelable, so it may be null.
     */
    private FollowUpModel followUp;

    private String checkId;//核对列表ID

    private String checkStr;

    /**
     * Course entries; after a Parcel round trip this is a fresh ArrayList, not the list instance
     * that was written.
     */
    private List<MedicalCourseModel> courses;//病程记录list

    public MedicalRecordModel() {
    }

    public String getPatientLoginName() {
        return patientLoginName;
    }

    public void setPatientLoginName(String patientLoginName) {
        this.patientLoginName = patientLoginName;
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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public int getPatientSex() {
        return patientSex;
    }

    /**
     * Takes a boxed Integer but stores a primitive int, so passing null throws
     * NullPointerException on unboxing; callers must pass a real value.
     */
    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    public String getFollowUpDay() {
        return followUpDay;
    }

    public void setFollowUpDay(String followUpDay) {
        this.followUpDay = followUpDay;
    }

    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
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

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public long getPatientId() {
        return patientId;
    }

    /**
     * Same unboxing rule as setPatientSex: a null Long throws NullPointerException, and the getter
     * returns a primitive long.
     */
    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Long getPatientCardNum() {
        return patientCardNum;
    }

    public void setPatientCardNum(Long patientCardNum) {
        this.patientCardNum = patientCardNum;
    }

    public String getDoctorPic() {
        return doctorPic;
    }

    public void setDoctorPic(String doctorPic) {
        this.doctorPic = doctorPic;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Same value as isUploaded, so that Kotlin can also write it as the property "uploaded".
     */
    public boolean getUploaded() {
        return uploaded;
    }

    public boolean isCanRevisit() {
        return canRevisit;
    }

    public void setCanRevisit(boolean canRevisit) {
        this.canRevisit = canRevisit;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    /**
     * Same value as isTemplate, so that Kotlin can also write it as the property "template".
     */
    public boolean getTemplate() {
        return template;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public FollowUpModel getFollowUp() {
        return followUp;
    }

    public void setFollowUp(FollowUpModel followUp) {
        this.followUp = followUp;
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

    public List<MedicalCourseModel> getCourses() {
        return courses;
    }

    public void setCourses(List<MedicalCourseModel> courses) {
        this.courses = courses;
    }

    /**
     * Returns 0 because the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in a fixed sequence with no names, and the Parcel constructor reads
        // them back in that same sequence. Adding a field means inserting its write and its read
        // at matching positions; otherwise every later field is read from the wrong place.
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
        // writeValue writes a type tag first, so a null Integer or Long comes back as null;
        // readValue in the constructor returns an Object that is then cast back.
        dest.writeValue(this.patientAge);
        dest.writeString(this.patientName);
        dest.writeValue(this.questionnaireId);
        dest.writeString(this.questionnaireName);
        dest.writeInt(this.patientSex);
        dest.writeInt(this.uploadTimes);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.uploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canRevisit ? (byte) 1 : (byte) 0);
        dest.writeString(this.followUpDay);
        dest.writeString(this.followUpDate);
        dest.writeString(this.followUpId);
        dest.writeString(this.followUpContent);
        dest.writeValue(this.timestamp);
        dest.writeLong(this.patientId);
        dest.writeString(this.templateName);
        dest.writeValue(this.patientCardNum);
        dest.writeString(this.doctorPic);
        dest.writeByte(this.template ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class name and then calls its own writeToParcel; a
        // null followUp is written as a null marker and read back as null.
        dest.writeParcelable(this.followUp, flags);
        dest.writeString(this.checkId);
        dest.writeString(this.checkStr);
        // writeList writes the element count and then each element as a tagged value, so the
        // elements must be values Parcel can write.
        dest.writeList(this.courses);
    }

    /**
     * Reads the values in the same sequence writeToParcel wrote them; protected, so it is reached
     * through CREATOR or a subclass.
     */
    protected MedicalRecordModel(Parcel in) {
        this.uploaded = true;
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
        // The cast matches the type that writeValue tagged for this slot; a patientAge written as
        // null reads back as null.
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.patientName = in.readString();
        this.questionnaireId = (Long) in.readValue(Long.class.getClassLoader());
        this.questionnaireName = in.readString();
        this.patientSex = in.readInt();
        this.uploadTimes = in.readInt();
        this.uploaded = in.readByte() != 0;
        this.canRevisit = in.readByte() != 0;
        this.followUpDay = in.readString();
        this.followUpDate = in.readString();
        this.followUpId = in.readString();
        this.followUpContent = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.patientId = in.readLong();
        this.templateName = in.readString();
        this.patientCardNum = (Long) in.readValue(Long.class.getClassLoader());
        this.doctorPic = in.readString();
        this.template = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        // readParcelable needs a class loader that can find the class named in the stream, hence
        // FollowUpModel's loader.
        this.followUp = in.readParcelable(FollowUpModel.class.getClassLoader());
        this.checkId = in.readString();
        this.checkStr = in.readString();
        // The list is created here and filled in place by readList, so courses is never null after
        // unparcelling.
        this.courses = new ArrayList<MedicalCourseModel>();
        in.readList(this.courses, MedicalCourseModel.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild records from a Parcel,
     * including when FollowUpModel reads its nested record; newArray allocates typed arrays.
     */
    public static final Parcelable.Creator<MedicalRecordModel> CREATOR = new Parcelable.Creator<MedicalRecordModel>() {
        @Override
        public MedicalRecordModel createFromParcel(Parcel source) {
            return new MedicalRecordModel(source);
        }

        @Override
        public MedicalRecordModel[] newArray(int size) {
            return new MedicalRecordModel[size];
        }
    };
}
