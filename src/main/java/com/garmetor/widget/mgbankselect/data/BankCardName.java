/*
 * Parcelable bank card record whose name is returned by getName and whose pinyin is kept in
 * epinyin. writeToParcel and the private Parcel constructor must write and read the six fields in
 * the same order.
 */
package com.garmetor.widget.mgbankselect.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardName implements BankCard {

    public int code;
    public String enName;
    public int id;
    public String name;
    public String shortName;
    public String epinyin;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPinyin() {
        return epinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.epinyin = pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.enName);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.epinyin);
    }

    private BankCardName(Parcel in) {
        this.code = in.readInt();
        this.enName = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.shortName = in.readString();
        this.epinyin = in.readString();
    }

    /**
     * Only the private constructor is declared, so CREATOR is the only way other code can build an
     * instance.
     */
    public static final Parcelable.Creator<BankCardName> CREATOR = new Parcelable.Creator<BankCardName>() {
        @Override
        public BankCardName createFromParcel(Parcel source) {
            return new BankCardName(source);
        }

        @Override
        public BankCardName[] newArray(int size) {
            return new BankCardName[size];
        }
    };
}
