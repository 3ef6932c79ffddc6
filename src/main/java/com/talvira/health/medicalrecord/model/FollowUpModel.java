/*
 * Holds one follow-up reminder attached to a medical record. The Model annotation registers it
 * with the database layer, and as a Parcelable it can be passed between Android components. The
 * getters and setters read and write the fields directly, with no checks. writeToParcel flattens
 * the object, including its nested MedicalRecordModel, and the protected Parcel constructor
 * rebuilds it by reading the same values in the same sequence; CREATOR is how the framework
 * reaches that constructor.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.db.annotation.Relation;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Model(database = MRDatabase.class)
public class FollowUpModel extends BaseModel implements Parcelable {
    private Long id;//id

    /**
     * Linked record, marked for relation handling by the database layer. No accessor here touches
     * it, so inside this class it is filled only by the Parcel constructor, and it is the first
     * item written out.
     */
    @Relation
    private MedicalRecordModel medicalRecordModel;

    private String remindDate;//提醒日期

    private int status;//状态

    private Long medicalRecordId;//病历

    private String content;//内容

    private Long questionnaireId;//问卷

    private String questionnaireName;//问卷名

    private Long questionnaireAnswerId;//问卷答案模板id

    private HashMap<String, String> checkProjectMap;//检查项目

    private List<CheckOptionModel> checkOption;//核对列表

    private String templateDate;//模板时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(Long medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Long getQuestionnaireAnswerId() {
        return questionnaireAnswerId;
    }

    public void setQuestionnaireAnswerId(Long questionnaireAnswerId) {
        this.questionnaireAnswerId = questionnaireAnswerId;
    }

    public HashMap<String, String> getCheckProjectMap() {
        return checkProjectMap;
    }

    public void setCheckProjectMap(HashMap<String, String> checkProjectMap) {
        this.checkProjectMap = checkProjectMap;
    }

    public List<CheckOptionModel> getCheckOption() {
        return checkOption;
    }

    public void setCheckOption(List<CheckOptionModel> checkOption) {
        this.checkOption = checkOption;
    }

    public String getTemplateDate() {
        return templateDate;
    }

    public void setTemplateDate(String templateDate) {
        this.templateDate = templateDate;
    }

    public FollowUpModel() {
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
        // Parcel stores no field names, only a stream of values, so this sequence must match the
        // constructor's reads one for one; inserting, moving or removing a write without the
        // matching read shifts every later field.
        dest.writeParcelable(this.medicalRecordModel, flags);
        // writeValue puts a type tag before the value, so a null Long survives the trip and comes
        // back as null, which writeLong could not do.
        dest.writeValue(this.id);
        dest.writeString(this.remindDate);
        // templateDate follows remindDate here and in the reader, not in declaration order; only
        // the pairing of the two sides matters.
        dest.writeString(this.templateDate);
        dest.writeInt(this.status);
        dest.writeValue(this.medicalRecordId);
        dest.writeString(this.content);
        dest.writeValue(this.questionnaireId);
        dest.writeString(this.questionnaireName);
        dest.writeValue(this.questionnaireAnswerId);
        // HashMap is Serializable, so the whole map goes out through Java serialization, and the
        // reader casts it back to HashMap unchecked.
        dest.writeSerializable(this.checkProjectMap);
        dest.writeList(this.checkOption);
    }

    /**
     * Reads the values in exactly the sequence writeToParcel wrote them; it is protected, so it is
     * reached through CREATOR or a subclass.
     */
    protected FollowUpModel(Parcel in) {
        this.medicalRecordModel = in.readParcelable(MedicalRecordModel.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.remindDate = in.readString();
        this.templateDate = in.readString();
        this.status = in.readInt();
        this.medicalRecordId = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.questionnaireId = (Long) in.readValue(Long.class.getClassLoader());
        this.questionnaireName = in.readString();
        this.questionnaireAnswerId = (Long) in.readValue(Long.class.getClassLoader());
        this.checkProjectMap = (HashMap<String, String>) in.readSerializable();
        // A fresh list is created here and readList fills it in place, so after unparcelling
        // checkOption is never null; CheckOptionModel's class loader lets the elements be rebuilt.
        this.checkOption = new ArrayList<CheckOptionModel>();
        in.readList(this.checkOption, CheckOptionModel.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel; newArray lets it allocate typed arrays of this class.
     */
    public static final Creator<FollowUpModel> CREATOR = new Creator<FollowUpModel>() {
        @Override
        public FollowUpModel createFromParcel(Parcel source) {
            return new FollowUpModel(source);
        }

        @Override
        public FollowUpModel[] newArray(int size) {
            return new FollowUpModel[size];
        }
    };
}
