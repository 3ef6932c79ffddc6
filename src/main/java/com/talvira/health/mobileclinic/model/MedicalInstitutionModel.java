/*
 * Holds an institution's id, name and address and implements Parcelable so it can travel in an
 * Intent or Bundle. The Parcel constructor reads fields in the same order that writeToParcel
 * writes them.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A medical institution where a team doctor also practises (多点执业).
 */
public class MedicalInstitutionModel implements Parcelable {
    private Long id;
    private String name;
    private String address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public MedicalInstitutionModel() {
    }

    protected MedicalInstitutionModel(Parcel in) {
        // The id goes through writeValue and readValue so a null Long survives the round trip; the
        // order id, name, address must stay the same here and in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Parcelable unmarshalling looks up this static CREATOR to rebuild single objects and arrays.
     */
    public static final Creator<MedicalInstitutionModel> CREATOR = new Creator<MedicalInstitutionModel>() {
        @Override
        public MedicalInstitutionModel createFromParcel(Parcel in) {
            return new MedicalInstitutionModel(in);
        }

        @Override
        public MedicalInstitutionModel[] newArray(int size) {
            return new MedicalInstitutionModel[size];
        }
    };
}
