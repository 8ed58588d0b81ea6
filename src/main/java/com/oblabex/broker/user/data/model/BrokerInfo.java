/*
 * Broker record that can be passed between Android components as a Parcel. writeToParcel flattens
 * the eight public fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：经纪人信息实体
 */
public class BrokerInfo implements Parcelable {

    public String areaItems;
    public int brokerId;
    public String image;
    public String mobile;
    public String name;
    public int promotedCount;
    public int roomCount;
    public int zhimaScore;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.areaItems);
        dest.writeInt(this.brokerId);
        dest.writeString(this.image);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeInt(this.promotedCount);
        dest.writeInt(this.roomCount);
        dest.writeInt(this.zhimaScore);
    }

    public BrokerInfo() {
    }

    protected BrokerInfo(Parcel in) {
        this.areaItems = in.readString();
        this.brokerId = in.readInt();
        this.image = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.promotedCount = in.readInt();
        this.roomCount = in.readInt();
        this.zhimaScore = in.readInt();
    }

    /**
     * The framework uses this to rebuild single instances and arrays, and CouponAllInfo reaches it
     * when it calls readParcelable with the BrokerInfo class loader.
     */
    public static final Parcelable.Creator<BrokerInfo> CREATOR = new Parcelable.Creator<BrokerInfo>() {
        @Override
        public BrokerInfo createFromParcel(Parcel source) {
            return new BrokerInfo(source);
        }

        @Override
        public BrokerInfo[] newArray(int size) {
            return new BrokerInfo[size];
        }
    };
}
