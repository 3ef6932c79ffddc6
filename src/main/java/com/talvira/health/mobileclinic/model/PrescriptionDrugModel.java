/*
 * Holds one prescription drug entry as a mutable Parcelable bean: names, dosage, frequency,
 * quantity, integer unit and method codes, ids and two hint strings. Every numeric field is boxed
 * so it can be null. These go through writeValue/readValue, whose type tag keeps a null intact
 * across the parcel. The Parcel constructor reads the fifteen values in exactly the order
 * writeToParcel writes them. The isGone flag stays in memory only.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescriptionDrugModel implements Parcelable {
    private Long tplId;
    private String drug;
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
    /**
     * isGone is not parcelled. Its initializer also runs when the Parcel constructor builds an
     * object, so a restored copy always has isGone true, whatever the sender held.
     */
    private boolean isGone = true;

    /**
     * Leaves every field null and isGone true, so callers fill in values through the setters.
     */
    public PrescriptionDrugModel() {

    }

    /**
     * Rebuilds an object from the fifteen values written by writeToParcel. Each read must keep the
     * same position and kind, readValue or readString, as its write, or the following values
     * shift.
     */
    protected PrescriptionDrugModel(Parcel in) {
        // A null written with writeValue comes back as null here, so the cast to Long does not
        // fail on it.
        tplId = (Long) in.readValue(Long.class.getClassLoader());
        drug = in.readString();
        drugUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        useMethod = (Integer) in.readValue(Integer.class.getClassLoader());
        dosage = in.readString();
        dosageUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        useFrequency = in.readString();
        drugId = (Long) in.readValue(Long.class.getClassLoader());
        brandName = in.readString();
        norm = in.readString();
        number = in.readString();
        unit = (Integer) in.readValue(Integer.class.getClassLoader());
        id = (Long) in.readValue(Long.class.getClassLoader());
        numberHint = in.readString();
        dosageHint = in.readString();
    }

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

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    /**
     * Android looks this field up by name to create instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<PrescriptionDrugModel> CREATOR = new Parcelable.Creator<PrescriptionDrugModel>() {
        @Override
        public PrescriptionDrugModel createFromParcel(Parcel in) {
            return new PrescriptionDrugModel(in);
        }

        @Override
        public PrescriptionDrugModel[] newArray(int size) {
            return new PrescriptionDrugModel[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes boxed numbers with writeValue so that null is kept, and strings with writeString. The
     * order here is the only record of which value is which, and it must match the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tplId);
        dest.writeString(drug);
        dest.writeValue(drugUnit);
        dest.writeValue(useMethod);
        dest.writeString(dosage);
        dest.writeValue(dosageUnit);
        dest.writeString(useFrequency);
        dest.writeValue(drugId);
        dest.writeString(brandName);
        dest.writeString(norm);
        dest.writeString(number);
        dest.writeValue(unit);
        dest.writeValue(id);
        dest.writeString(numberHint);
        dest.writeString(dosageHint);
    }

}
