/*
 * Carries two strings, mode and tn, and makes them Parcelable, so the pair can travel as the
 * "unionpay_info" intent extra that UnionPayAssistActivity reads.
 */
package com.garmetor.lib.payment.unionpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmetor.lib.payment.base.IPayInfo;

public class UnionPayInfo implements Parcelable, IPayInfo {
    private String mode;
    private String tn;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Fields are written in the order mode, tn. The Parcel constructor reads them in the same
        // order, and the two must stay in step or the values swap.
        parcel.writeString(mode);
        parcel.writeString(tn);
    }

    /**
     * Required by Parcelable; Android calls it to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UnionPayInfo> CREATOR = new Parcelable.Creator<UnionPayInfo>() {

        @Override
        public UnionPayInfo createFromParcel(Parcel source) {
            return new UnionPayInfo(source);
        }

        @Override
        public UnionPayInfo[] newArray(int size) {
            return new UnionPayInfo[size];
        }

    };

    public UnionPayInfo() {

    }

    /**
     * Reads back in the same order that writeToParcel writes.
     */
    protected UnionPayInfo(Parcel parcel) {
        mode = parcel.readString();
        tn = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns zero because the object carries only strings and no file descriptors.
        return 0;
    }
}
