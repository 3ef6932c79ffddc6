/*
 * Holds one sign entry as a Parcelable bean: an id, a login name, a body part with an optional
 * sub-part, the sign text and a level string. writeToParcel and the Parcel constructor both use
 * the order id, loginName, childPart, part, sign, level, which differs from the field order. The
 * two must change together.
 */
package com.talvira.health.mobileclinic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignEntity implements Parcelable {
    /**
     * Android finds CREATOR by name and uses it to rebuild entries and arrays from a Parcel.
     */
    public static final Creator<SignEntity> CREATOR = new Creator<SignEntity>() {
        @Override
        public SignEntity createFromParcel(Parcel source) {
            return new SignEntity(source);
        }

        @Override
        public SignEntity[] newArray(int size) {
            return new SignEntity[size];
        }
    };
    /**
     * id : 1
     * part : 左眼
     * sign : 远视
     * level : 0
     */
    private long id;
    private String loginName;
    private String part;
    private String childPart;
    private String sign;
    private String level;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChildPart() {
        return childPart;
    }

    public void setChildPart(String childPart) {
        this.childPart = childPart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // childPart is written before part. Reordering only this side or only the Parcel
        // constructor silently swaps the two strings.
        dest.writeLong(this.id);
        dest.writeString(this.loginName);
        dest.writeString(this.childPart);
        dest.writeString(this.part);
        dest.writeString(this.sign);
        dest.writeString(this.level);
    }

    public SignEntity() {
    }

    /**
     * Reads the six values in the same order writeToParcel wrote them.
     */
    protected SignEntity(Parcel in) {
        this.id = in.readLong();
        this.loginName = in.readString();
        this.childPart = in.readString();
        this.part = in.readString();
        this.sign = in.readString();
        this.level = in.readString();
    }

}
