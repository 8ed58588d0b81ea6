/*
 * Holds page-level promotion data (banner, tips, channel count, rule and service notes) together
 * with the list of platform rows, and moves it through a Parcel. The nested banner and the row
 * list are written with their own Parcelable logic, so their classes must keep a stable write/read
 * order too. As with the row entity, the write and read sequences must stay aligned field for
 * field.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.commonlib.data.BannerEntity;

import java.util.List;

/**
 * 推广渠道
 */
public class PopularizePlatformInfo implements Parcelable {
    public BannerEntity banner; // 顶部横幅展示(可能没有)
    public String memberIcon;   // 平台标题图标地址
    public String channelTip;   // 推广信息页面顶部提示信息
    public String channelManageTip;   // 信息管理页面顶部提示信息
    public String channelNum;   // 推广信息页面剩余渠道数
    public String ruleNote; // 推广信息页面规则说明
    public String serviceNote;  // 推广信息页面客户服务热线
    public List<PopularizePlatformEntity> dtoList;  // 推广平台列表

    public PopularizePlatformInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.banner, flags);
        dest.writeString(this.memberIcon);
        dest.writeString(this.channelTip);
        dest.writeString(this.channelManageTip);
        dest.writeString(this.channelNum);
        dest.writeString(this.ruleNote);
        dest.writeString(this.serviceNote);
        // writeTypedList records the list size first, or -1 for a null list, and then writes each
        // element through its own writeToParcel; createTypedArrayList reverses this and yields
        // null for -1.
        dest.writeTypedList(this.dtoList);
    }

    protected PopularizePlatformInfo(Parcel in) {
        // The class loader lets the parcel find and instantiate BannerEntity; a banner written as
        // null comes back as null.
        this.banner = in.readParcelable(BannerEntity.class.getClassLoader());
        this.memberIcon = in.readString();
        this.channelTip = in.readString();
        this.channelManageTip = in.readString();
        this.channelNum = in.readString();
        this.ruleNote = in.readString();
        this.serviceNote = in.readString();
        this.dtoList = in.createTypedArrayList(PopularizePlatformEntity.CREATOR);
    }

    public static final Creator<PopularizePlatformInfo> CREATOR = new Creator<PopularizePlatformInfo>() {
        @Override
        public PopularizePlatformInfo createFromParcel(Parcel source) {
            return new PopularizePlatformInfo(source);
        }

        @Override
        public PopularizePlatformInfo[] newArray(int size) {
            return new PopularizePlatformInfo[size];
        }
    };
}
