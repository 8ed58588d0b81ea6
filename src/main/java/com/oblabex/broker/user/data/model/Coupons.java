/*
 * Parcelable list of Coupon objects, written as a typed list and rebuilt with Coupon.CREATOR.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @描述：优惠券信息列表
 */
public class Coupons implements Parcelable {

    public List<Coupon> couponTitles;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the count and then each Coupon without class names, and a null
        // list is written as -1 and comes back as null rather than empty.
        dest.writeTypedList(this.couponTitles);
    }

    public Coupons() {
    }

    protected Coupons(Parcel in) {
        this.couponTitles = in.createTypedArrayList(Coupon.CREATOR);
    }

    public static final Parcelable.Creator<Coupons> CREATOR = new Parcelable.Creator<Coupons>() {
        @Override
        public Coupons createFromParcel(Parcel source) {
            return new Coupons(source);
        }

        @Override
        public Coupons[] newArray(int size) {
            return new Coupons[size];
        }
    };
}
