/*
 * Bundles a promotion flag, a nested BrokerInfo, a nested UrlInfo and a rules string so they pass
 * as one Parcel. The nested objects are written with writeParcelable and read back with
 * readParcelable using their own class loaders.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 泡点多页面的信息
 */
public class CouponAllInfo implements Parcelable {


    public boolean hasPromoted;
    public BrokerInfo brokerInfo;
    public UrlInfo showItems;
    public String couponRules;

    public CouponAllInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasPromoted ? (byte) 1 : (byte) 0);
        // The flags are passed on so the nested objects see the same write context, and the read
        // side must fetch brokerInfo before showItems.
        dest.writeParcelable(this.brokerInfo, flags);
        dest.writeParcelable(this.showItems, flags);
        dest.writeString(this.couponRules);
    }

    protected CouponAllInfo(Parcel in) {
        this.hasPromoted = in.readByte() != 0;
        this.brokerInfo = in.readParcelable(BrokerInfo.class.getClassLoader());
        this.showItems = in.readParcelable(UrlInfo.class.getClassLoader());
        this.couponRules = in.readString();
    }

    public static final Creator<CouponAllInfo> CREATOR = new Creator<CouponAllInfo>() {
        @Override
        public CouponAllInfo createFromParcel(Parcel source) {
            return new CouponAllInfo(source);
        }

        @Override
        public CouponAllInfo[] newArray(int size) {
            return new CouponAllInfo[size];
        }
    };
}
