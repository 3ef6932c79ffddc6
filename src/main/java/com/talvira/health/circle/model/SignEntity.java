/*
 * Holds one sign record, with an id, a login name, a part and a child part, the sign text and a
 * level, and makes it Parcelable so it can pass between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order, because CREATOR rebuilds objects by reading
 * that sequence back.
 */
package com.talvira.health.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignEntity implements Parcelable {

    private long id;
    private String loginName;
    private String childPart;
    private String part;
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

    /**
     * The write order is id, loginName, childPart, part, sign, level, and the constructor reads in
     * this order. Swapping childPart and part here alone would silently exchange their values on
     * the other side, since both are strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.loginName);
        dest.writeString(this.childPart);
        dest.writeString(this.part);
        dest.writeString(this.sign);
        dest.writeString(this.level);
    }

    public SignEntity() {
    }

    protected SignEntity(Parcel in) {
        this.id = in.readLong();
        this.loginName = in.readString();
        this.childPart = in.readString();
        this.part = in.readString();
        this.sign = in.readString();
        this.level = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor; newArray allocates an empty
     * array for bulk unparceling.
     */
    public static final Parcelable.Creator<SignEntity> CREATOR = new Parcelable.Creator<SignEntity>() {
        @Override
        public SignEntity createFromParcel(Parcel source) {
            return new SignEntity(source);
        }

        @Override
        public SignEntity[] newArray(int size) {
            return new SignEntity[size];
        }
    };
}
