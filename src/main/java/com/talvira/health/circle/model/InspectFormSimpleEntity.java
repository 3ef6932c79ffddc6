/*
 * Carries a form's id and name and implements Parcelable so it can travel in a Bundle or Intent,
 * with both fields written and read in one fixed order.
 */
package com.talvira.health.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inspection form attached to a course: its id and name.
 */
public class InspectFormSimpleEntity implements Parcelable {
    private long id;
    private String name;

    /**
     * The no-argument constructor builds an empty instance whose fields are filled through the
     * setters.
     */
    public InspectFormSimpleEntity() {
    }

    /**
     * Must read in the order writeToParcel writes, id then name, or the values would be misread.
     */
    protected InspectFormSimpleEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray
     * serves parcelled arrays.
     */
    public static final Creator<InspectFormSimpleEntity> CREATOR = new Creator<InspectFormSimpleEntity>() {
        @Override
        public InspectFormSimpleEntity createFromParcel(Parcel source) {
            return new InspectFormSimpleEntity(source);
        }

        @Override
        public InspectFormSimpleEntity[] newArray(int size) {
            return new InspectFormSimpleEntity[size];
        }
    };
}
