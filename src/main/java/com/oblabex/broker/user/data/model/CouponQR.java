/*
 * Carries two string ids, renterId and couponId, through a Parcel, writing and reading them in the
 * same order.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：优惠券二维码数据
 */
public class CouponQR implements Parcelable {

    public String renterId;
    public String couponId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ids are strings, so null values survive the round trip, and swapping these two
        // writes without swapping the reads would exchange the ids.
        dest.writeString(this.renterId);
        dest.writeString(this.couponId);
    }

    public CouponQR() {
    }

    protected CouponQR(Parcel in) {
        this.renterId = in.readString();
        this.couponId = in.readString();
    }

    public static final Parcelable.Creator<CouponQR> CREATOR = new Parcelable.Creator<CouponQR>() {
        @Override
        public CouponQR createFromParcel(Parcel source) {
            return new CouponQR(source);
        }

        @Override
        public CouponQR[] newArray(int size) {
            return new CouponQR[size];
        }
    };
}
