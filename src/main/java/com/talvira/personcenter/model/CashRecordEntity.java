/*
 * Holds one cash record's bank names, card number, creation time, fee and an integer status, and
 * can pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * form a pair that writes and reads the fields in one fixed order, and Android uses CREATOR to
 * rebuild the object from that layout.
 */
package com.talvira.personcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CashRecordEntity  implements Parcelable {

    private String accountBankBankName;
    private String accountBankCardNum;
    private String accountBankName;
    private String createTime;
    /**
     * Fee and time are kept as text exactly as supplied; no number or date parsing happens in this
     * class.
     */
    private String fee;
    /**
     * A primitive int, so it is 0 until set and can never be null.
     */
    private int statusExt;

    public String getAccountBankBankName() {
        return accountBankBankName;
    }

    public void setAccountBankBankName(String accountBankBankName) {
        this.accountBankBankName = accountBankBankName;
    }

    public String getAccountBankCardNum() {
        return accountBankCardNum;
    }

    public void setAccountBankCardNum(String accountBankCardNum) {
        this.accountBankCardNum = accountBankCardNum;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getStatusExt() {
        return statusExt;
    }

    public void setStatusExt(int statusExt) {
        this.statusExt = statusExt;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: swapping two writeString
        // calls would quietly put one string into the other's field, and moving writeInt would
        // misalign every value read after it.
        dest.writeString(this.accountBankBankName);
        dest.writeString(this.accountBankCardNum);
        dest.writeString(this.accountBankName);
        dest.writeString(this.createTime);
        dest.writeString(this.fee);
        dest.writeInt(this.statusExt);
    }

    public CashRecordEntity() {
    }

    protected CashRecordEntity(Parcel in) {
        this.accountBankBankName = in.readString();
        this.accountBankCardNum = in.readString();
        this.accountBankName = in.readString();
        this.createTime = in.readString();
        this.fee = in.readString();
        this.statusExt = in.readInt();
    }

    public static final Creator<CashRecordEntity> CREATOR = new Creator<CashRecordEntity>() {
        @Override
        public CashRecordEntity createFromParcel(Parcel source) {
            return new CashRecordEntity(source);
        }

        @Override
        public CashRecordEntity[] newArray(int size) {
            return new CashRecordEntity[size];
        }
    };
}
