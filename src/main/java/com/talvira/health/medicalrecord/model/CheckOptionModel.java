/*
 * Holds a check item's id and name and can be parceled. writeToParcel writes the id, then the
 * name, and the Parcel constructor, called through CREATOR, reads them back in the same order.
 */
package com.talvira.health.medicalrecord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvira.db.annotation.Model;
import com.talvira.framework.model.BaseModel;
import com.talvira.health.medicalrecord.config.MRDatabase;

/**
 * A check item of a follow-up (id and name from doctor/data/ctproject), stored in the CheckOptionModel
 * table under its FollowUpModel_id and parceled with the follow-up.
 */
@Model(database = MRDatabase.class)
public class CheckOptionModel extends BaseModel implements Parcelable {
    private String id;//检查项目ID
    private String name;//检查项目名称

    public CheckOptionModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order. Swapping either side would swap the
        // id and name.
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected CheckOptionModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android rebuilds instances from a parcel through this field, which must be public, static
     * and named CREATOR.
     */
    public static final Creator<CheckOptionModel> CREATOR = new Creator<CheckOptionModel>() {
        @Override
        public CheckOptionModel createFromParcel(Parcel source) {
            return new CheckOptionModel(source);
        }

        @Override
        public CheckOptionModel[] newArray(int size) {
            return new CheckOptionModel[size];
        }
    };
}
