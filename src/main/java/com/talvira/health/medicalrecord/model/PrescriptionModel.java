/*
 * Holds one drug line of a prescription, with its dosage, amount, usage and audit fields, and
 * carries it through a Parcel. writeToParcel and the Parcel constructor cover the same nineteen
 * fields in the same order. CREATOR lets the platform rebuild the object, including as an element
 * of a course's prescriptions list. The accessors only read and write their own field.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

/**
 * One drug row of a prescription course, stored in the PrescriptionModel table under its
 * MedicalCourseModel_id (columns as in PrescriptionModelTable) and parceled with its course.
 */
@Model(database = MRDatabase.class)
public class PrescriptionModel extends BaseModel implements Parcelable {
    private int buy;//是否购买
    private String createTime;
    private String creator;
    private String dosage;//每次用量
    private int dosageUnit;//用量单位
    private String drug;//药品名
    private String dosageHint;
    private long id;//后台id
    private String lastUpdateTime;
    private String lastUpdater;
    /**
     * Unlike the primitive id, this is a boxed Long and may be null. The default constructor
     * leaves it null while id starts at 0.
     */
    private Long medicalCourseId;//病程id
    private int useMethod;//用法
    private String useFrequency;//频次
    private String brandName;//品牌
    private String norm;//规格
    private String drugId;//药品id
    /**
     * number and dosage are kept as text, so any string a caller sets is parceled exactly as
     * given. Their units are held separately, in the int fields unit and dosageUnit.
     */
    private String number;//数量
    private String numberHint;
    private int unit;//数量单位

    public PrescriptionModel() {
    }

    public int getBuy() {
        return buy;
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

    public String getDosageHint() {
        return dosageHint;
    }

    public void setDosageHint(String dosageHint) {
        this.dosageHint = dosageHint;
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

    public Long getMedicalCourseId() {
        return medicalCourseId;
    }

    public void setMedicalCourseId(Long medicalCourseId) {
        this.medicalCourseId = medicalCourseId;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberHint() {
        return numberHint;
    }

    public void setNumberHint(String numberHint) {
        this.numberHint = numberHint;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout and must match the Parcel constructor field for
        // field. A field inserted in only one of the two methods shifts every value read after it.
        dest.writeInt(this.buy);
        dest.writeString(this.createTime);
        dest.writeString(this.creator);
        dest.writeString(this.dosage);
        dest.writeInt(this.dosageUnit);
        dest.writeString(this.drug);
        dest.writeString(this.dosageHint);
        // id is a primitive long, so writeLong is enough here. The next field, medicalCourseId,
        // cannot use writeLong because it may be null.
        dest.writeLong(this.id);
        dest.writeString(this.lastUpdateTime);
        dest.writeString(this.lastUpdater);
        // writeValue writes a type tag before the value, or only a null tag when medicalCourseId
        // is null. A missing course id therefore survives the round trip as null rather than
        // turning into 0.
        dest.writeValue(this.medicalCourseId);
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
     * Mirrors writeToParcel step by step. Each read must use the same type as the matching write:
     * readInt for int, readLong for id, readValue for the boxed course id.
     */
    protected PrescriptionModel(Parcel in) {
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
        // readValue returns the boxed value its tag names, or null for the null tag. The cast
        // holds because only a Long or null was written at this position.
        this.medicalCourseId = (Long) in.readValue(Long.class.getClassLoader());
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
     * The platform finds this field by name whenever it rebuilds a PrescriptionModel, including as
     * an element of a course's prescriptions list.
     */
    public static final Creator<PrescriptionModel> CREATOR = new Creator<PrescriptionModel>() {
        @Override
        public PrescriptionModel createFromParcel(Parcel source) {
            return new PrescriptionModel(source);
        }

        @Override
        public PrescriptionModel[] newArray(int size) {
            return new PrescriptionModel[size];
        }
    };
}
