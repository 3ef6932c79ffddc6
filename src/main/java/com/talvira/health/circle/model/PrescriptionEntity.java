/*
 * Carries one prescribed drug entry as a plain bean and lets it cross Android component boundaries
 * as a Parcelable. Callers fill it through setters or the no-argument constructor. CREATOR
 * rebuilds it from a Parcel through the protected constructor, which reads fields in exactly the
 * order writeToParcel writes them. drugUnit turns the numeric unit field into a display label from
 * a fixed table. The linked courseEntity is only held in memory and is not written to the parcel.
 */
package com.talvira.health.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.framework.model.BaseModel;

/**
 * 处方笺基本信息
 */
public class PrescriptionEntity extends BaseModel implements Parcelable {

    public void associateCourseEntity(CourseEntity courseEntity) {
    }

    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public int getBuy() {
        return buy;
    }

    public CourseEntity getCourseEntity() {
        return courseEntity;
    }

    public void setCourseEntity(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
    }

    public void setBuy(int buy) {
        this.buy = buy;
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

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public int getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(int dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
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

    public int getMedicalRecordCourse() {
        return medicalRecordCourse;
    }

    public void setMedicalRecordCourse(int medicalRecordCourse) {
        this.medicalRecordCourse = medicalRecordCourse;
    }

    public int getUseMethod() {
        return useMethod;
    }

    public void setUseMethod(int useMethod) {
        this.useMethod = useMethod;
    }

    public String getUseFrequency() {
        return useFrequency;
    }

    public void setUseFrequency(String useFrequency) {
        this.useFrequency = useFrequency;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getNorm() {
        return norm;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDosageHint() {
        return dosageHint;
    }

    public void setDosageHint(String dosageHint) {
        this.dosageHint = dosageHint;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberHint() {
        return numberHint;
    }

    public void setNumberHint(String numberHint) {
        this.numberHint = numberHint;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public PrescriptionEntity() {
    }

    private long lid;
    private int buy;
    private String createTime;
    private String creator;
    private String dosage;
    private int dosageUnit;
    private String drug;
    private String dosageHint;
    private long id;
    private String lastUpdateTime;
    private String lastUpdater;
    private int medicalRecordCourse;
    private int useMethod;
    private String useFrequency;
    private String brandName;
    private String norm;
    private String drugId;
    private String number;
    private String numberHint;
    /**
     * writeToParcel skips this reference, so a copy rebuilt through CREATOR has it null until
     * setCourseEntity is called again.
     */
    private CourseEntity courseEntity; // 所属病程信息

    /**
     * This is the index drugUnit reads into its label table; it is separate from dosageUnit, which
     * nothing in this class maps to text.
     */
    int unit;

    /**
     * Returns the unit label by using unit as an index into an eight-entry table: unit 0 gives
     * "片", unit 2 gives "粒" and unit 7 gives "剂". Any value of 8 or more fails the length check
     * and leaves the empty-string default, so callers get "" rather than an exception.
     */
    public String drugUnit(){
        String drugUnitDesc = "";
        String[] prescriptionDrugUnit = {"片", "丸", "粒", "袋", "支", "瓶", "盒", "剂"};
        if(unit < prescriptionDrugUnit.length) {
            drugUnitDesc = prescriptionDrugUnit[unit];
        }
        return  drugUnitDesc;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only flag this method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel is a flat sequential stream with no field names, so this order is a contract with the
     * Parcel constructor below. Adding, removing or reordering a write without the matching read
     * shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lid);
        dest.writeInt(this.buy);
        dest.writeString(this.createTime);
        dest.writeString(this.creator);
        dest.writeString(this.dosage);
        dest.writeInt(this.dosageUnit);
        dest.writeString(this.drug);
        dest.writeString(this.dosageHint);
        dest.writeLong(this.id);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.lastUpdater);
        dest.writeInt(this.medicalRecordCourse);
        dest.writeInt(this.useMethod);
        dest.writeString(this.useFrequency);
        dest.writeString(this.brandName);
        dest.writeString(this.norm);
        dest.writeString(this.drugId);
        dest.writeString(this.number);
        dest.writeString(this.numberHint);
        dest.writeInt(this.unit);
    }

    /**
     * Reads back in the same order writeToParcel wrote, longs and ints with their own readers. The
     * read of unit must stay last because unit is written last. courseEntity is not restored here.
     */
    protected PrescriptionEntity(Parcel in) {
        this.lid = in.readLong();
        this.buy = in.readInt();
        this.createTime = in.readString();
        this.creator = in.readString();
        this.dosage = in.readString();
        this.dosageUnit = in.readInt();
        this.drug = in.readString();
        this.dosageHint = in.readString();
        this.id = in.readLong();
        this.lastUpdateTime = in.readString();
        this.lastUpdater = in.readString();
        this.medicalRecordCourse = in.readInt();
        this.useMethod = in.readInt();
        this.useFrequency = in.readString();
        this.brandName = in.readString();
        this.norm = in.readString();
        this.drugId = in.readString();
        this.number = in.readString();
        this.numberHint = in.readString();
        this.unit = in.readInt();
    }

    /**
     * Android uses this factory to unparcel instances, for example from an Intent extra.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Creator<PrescriptionEntity> CREATOR = new Creator<PrescriptionEntity>() {
        @Override
        public PrescriptionEntity createFromParcel(Parcel source) {
            return new PrescriptionEntity(source);
        }

        @Override
        public PrescriptionEntity[] newArray(int size) {
            return new PrescriptionEntity[size];
        }
    };
}
