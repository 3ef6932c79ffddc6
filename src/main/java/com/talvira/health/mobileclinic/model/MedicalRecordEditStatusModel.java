/*
 * Carries the state a medical record editor needs when it opens: where to load the record from,
 * its id and owner, the patient, whether editing is allowed and the visit type. It is Parcelable
 * so it can pass between Android components. writeToParcel and the Parcel constructor must handle
 * the same six fields in the same order. buildCreateNewModel gives the starting state for a new
 * record.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class MedicalRecordEditStatusModel implements Parcelable {

    /**
     * LOAD_DB and LOAD_SERVICE are values for loadFrom, and the Type_ constants are values for
     * type. LOAD_DB and Type_Complete share the value 1 but belong to different fields.
     */
    public static final int LOAD_DB = 1;//从数据库读取
    public static final int LOAD_SERVICE = 2;//从接口读取
    public static final int Type_First = 0;//初诊
    public static final int Type_Complete = 1;//完成
    public static final int Type_Revisiting = 2;//复诊

    private int loadFrom;
    private String id;
    private String owner;
    private MyPatientEntity myPatientEntity;
    private boolean canEdit;
    private int type;

    public int getLoadFrom() {
        return loadFrom;
    }

    public void setLoadFrom(int loadFrom) {
        this.loadFrom = loadFrom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public MyPatientEntity getMyPatientEntity() {
        return myPatientEntity;
    }

    public void setMyPatientEntity(MyPatientEntity myPatientEntity) {
        this.myPatientEntity = myPatientEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public MedicalRecordEditStatusModel() {}

    @NonNull
    public static MedicalRecordEditStatusModel buildCreateNewModel(MyPatientEntity myPatientEntity) {
        // Only loadFrom and the patient are set here. id and owner stay null, canEdit stays false,
        // and type stays 0, which equals Type_First.
        MedicalRecordEditStatusModel statusModel = new MedicalRecordEditStatusModel();
        statusModel.setLoadFrom(LOAD_DB);
        statusModel.setMyPatientEntity(myPatientEntity);
        return statusModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.loadFrom);
        dest.writeString(this.id);
        dest.writeString(this.owner);
        // The patient travels as a Serializable, so MyPatientEntity must implement Serializable,
        // and the read side casts it back.
        dest.writeSerializable(this.myPatientEntity);
        // The boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    protected MedicalRecordEditStatusModel(@NonNull Parcel in) {
        this.loadFrom = in.readInt();
        this.id = in.readString();
        this.owner = in.readString();
        this.myPatientEntity = (MyPatientEntity) in.readSerializable();
        this.canEdit = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<MedicalRecordEditStatusModel> CREATOR = new Parcelable.Creator<MedicalRecordEditStatusModel>() {
        @Override
        @NonNull
        public MedicalRecordEditStatusModel createFromParcel(@NonNull Parcel source) {
            return new MedicalRecordEditStatusModel(source);
        }

        @Override
        @NonNull
        public MedicalRecordEditStatusModel[] newArray(int size) {
            return new MedicalRecordEditStatusModel[size];
        }
    };
}
