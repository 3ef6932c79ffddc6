/*
 * Carries a bank's id, name and icon between components as a Parcelable. The id is a String here,
 * so it travels with writeString and readString, and the write and read order must match.
 */
package com.talvira.personcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank the server accepts for withdrawal cards.
 */
public class BankEntity implements Parcelable {
    private String id;
    private String name;
    private String icon;

    public BankEntity() {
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in the order id, name, icon.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * Reads back in the write order; swapping two reads would silently swap their values.
     */
    protected BankEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Found by name when unparcelling; newArray serves typed arrays.
     */
    public static final Creator<BankEntity> CREATOR = new Creator<BankEntity>() {
        @Override
        public BankEntity createFromParcel(Parcel source) {
            return new BankEntity(source);
        }

        @Override
        public BankEntity[] newArray(int size) {
            return new BankEntity[size];
        }
    };
}
