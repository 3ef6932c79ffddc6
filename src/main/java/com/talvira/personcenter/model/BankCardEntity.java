/*
 * Holds one bank card's id, bank name, bank icon, card number and name as a Parcelable, so it can
 * be passed in intents and bundles. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types, because a Parcel has no field names. CREATOR
 * is the static field Android uses to rebuild the object.
 */
package com.talvira.personcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card of the doctor, used as the target of a withdrawal.
 */
public class BankCardEntity implements Parcelable {
    private long id;
    private String bankName;
    private String bankIcon;
    private String cardNum;
    private String name;

    /**
     * The no-argument constructor leaves every field unset: id is 0 and the strings are null.
     */
    public BankCardEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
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
        // Order is one long, then four strings. A new field must go at the same place in the
        // constructor below, or every later field reads shifted data.
        dest.writeLong(this.id);
        dest.writeString(this.bankName);
        dest.writeString(this.bankIcon);
        dest.writeString(this.cardNum);
        dest.writeString(this.name);
    }

    /**
     * Reads in exactly the order written: id as a long, then bankName, bankIcon, cardNum and name.
     */
    protected BankCardEntity(Parcel in) {
        this.id = in.readLong();
        this.bankName = in.readString();
        this.bankIcon = in.readString();
        this.cardNum = in.readString();
        this.name = in.readString();
    }

    /**
     * Found by name when unparcelling; newArray gives typed arrays for parcelled lists and arrays.
     */
    public static final Creator<BankCardEntity> CREATOR = new Creator<BankCardEntity>() {
        @Override
        public BankCardEntity createFromParcel(Parcel source) {
            return new BankCardEntity(source);
        }

        @Override
        public BankCardEntity[] newArray(int size) {
            return new BankCardEntity[size];
        }
    };
}
