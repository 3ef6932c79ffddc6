/*
 * Holds one wallet bill and makes it Parcelable. The amount is a BigDecimal, which has no Parcel
 * primitive, so it travels as a Serializable while the other fields use ints and strings. The
 * field order in writeToParcel and the Parcel constructor must match.
 */
package com.talvira.personcenter.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.math.BigDecimal;

/**
 * One bill of the wallet: type 0 is income, 1 is payout; contentType tells what it was paid for.
 */
public class BillEntity implements Parcelable {
    private int contentType;
    private String contentTypeStr;
    private int type;
    /**
     * Exact decimal amount, kept out of floating point; it may be null.
     */
    private BigDecimal fee;
    private String title;
    private String createTime;

    public BillEntity() {
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentTypeStr() {
        return contentTypeStr;
    }

    public void setContentTypeStr(String contentTypeStr) {
        this.contentTypeStr = contentTypeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is int, string, int, Serializable, string, string; the constructor below reads the
        // same sequence.
        dest.writeInt(this.contentType);
        dest.writeString(this.contentTypeStr);
        dest.writeInt(this.type);
        // writeSerializable accepts null and readSerializable returns null for it, so a missing
        // fee survives the round trip.
        dest.writeSerializable(this.fee);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
    }

    /**
     * Reads each slot in the order written; the cast at the fee slot holds because that slot was
     * written from a BigDecimal.
     */
    protected BillEntity(Parcel in) {
        this.contentType = in.readInt();
        this.contentTypeStr = in.readString();
        this.type = in.readInt();
        // If the reads were reordered, this slot would hold other data and the read or the cast
        // would fail.
        this.fee = (BigDecimal) in.readSerializable();
        this.title = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Found by name when unparcelling; newArray builds typed arrays.
     */
    public static final Creator<BillEntity> CREATOR = new Creator<BillEntity>() {
        @Override
        public BillEntity createFromParcel(Parcel source) {
            return new BillEntity(source);
        }

        @Override
        public BillEntity[] newArray(int size) {
            return new BillEntity[size];
        }
    };
}
