/*
 * Carries a drug entry's ids, text fields, dosage and number values, integer codes and hint
 * strings, with plain getters and setters and Parcelable support. The parcel layout follows
 * declaration order, so writeToParcel and the Parcel constructor must list the fields identically,
 * and CREATOR rebuilds instances from that layout.
 */
package com.talvira.personcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionDrugModel implements Parcelable {

    /**
     * Ids and codes are boxed Long and Integer so an unset value can stay null; for that reason
     * they go through writeValue and readValue instead of writeLong and writeInt, which only take
     * primitives.
     */
    private Long tplId;
    private String drug;
    /**
     * drugUnit is declared third and is also written and read third, even though its accessors
     * come last; the parcel order follows this declaration order, not the accessor order.
     */
    private Integer drugUnit;
    private Integer useMethod;
    private String dosage;
    private Integer dosageUnit;
    private String useFrequency;
    private Long drugId;
    private String brandName;
    private String norm;
    private String number;
    private Integer unit;
    private Long id;
    private String numberHint;
    private String dosageHint;

    public Long getTplId() {
        return tplId;
    }

    public void setTplId(Long tplId) {
        this.tplId = tplId;
    }

    public String getDrug() {
        return drug;
    }

    public void setDrug(String drug) {
        this.drug = drug;
    }

    public Integer getUseMethod() {
        return useMethod;
    }

    public void setUseMethod(Integer useMethod) {
        this.useMethod = useMethod;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public Integer getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(Integer dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getUseFrequency() {
        return useFrequency;
    }

    public void setUseFrequency(String useFrequency) {
        this.useFrequency = useFrequency;
    }

    public Long getDrugId() {
        return drugId;
    }

    public void setDrugId(Long drugId) {
        this.drugId = drugId;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumberHint() {
        return numberHint;
    }

    public void setNumberHint(String numberHint) {
        this.numberHint = numberHint;
    }

    public String getDosageHint() {
        return dosageHint;
    }

    public void setDosageHint(String dosageHint) {
        this.dosageHint = dosageHint;
    }

    public Integer getDrugUnit() {
        return drugUnit;
    }

    public void setDrugUnit(Integer drugUnit) {
        this.drugUnit = drugUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each boxed value, so a null tplId is written as a
        // null marker, read back as null, and the cast in the constructor then gives null rather
        // than 0.
        dest.writeValue(this.tplId);
        // writeString also accepts null, and the matching readString returns null.
        dest.writeString(this.drug);
        dest.writeValue(this.drugUnit);
        dest.writeValue(this.useMethod);
        dest.writeString(this.dosage);
        dest.writeValue(this.dosageUnit);
        dest.writeString(this.useFrequency);
        dest.writeValue(this.drugId);
        dest.writeString(this.brandName);
        dest.writeString(this.norm);
        dest.writeString(this.number);
        dest.writeValue(this.unit);
        dest.writeValue(this.id);
        dest.writeString(this.numberHint);
        dest.writeString(this.dosageHint);
    }

    public PrescriptionDrugModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; if drugUnit and useMethod
     * were swapped here, their values would be exchanged with no error, because both are Integers.
     */
    protected PrescriptionDrugModel(Parcel in) {
        // readValue uses the class loader only for custom Parcelable or Serializable values; for
        // Long and Integer the stored tag alone identifies the type.
        this.tplId = (Long) in.readValue(Long.class.getClassLoader());
        this.drug = in.readString();
        this.drugUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useMethod = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dosage = in.readString();
        this.dosageUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useFrequency = in.readString();
        this.drugId = (Long) in.readValue(Long.class.getClassLoader());
        this.brandName = in.readString();
        this.norm = in.readString();
        this.number = in.readString();
        this.unit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.numberHint = in.readString();
        this.dosageHint = in.readString();
    }

    public static final Creator<PrescriptionDrugModel> CREATOR = new Creator<PrescriptionDrugModel>() {
        @Override
        public PrescriptionDrugModel createFromParcel(Parcel source) {
            return new PrescriptionDrugModel(source);
        }

        @Override
        public PrescriptionDrugModel[] newArray(int size) {
            return new PrescriptionDrugModel[size];
        }
    };
}
