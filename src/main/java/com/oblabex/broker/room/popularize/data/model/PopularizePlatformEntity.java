/*
 * Carries one promotion platform row between Android components by flattening its public fields
 * into a Parcel and rebuilding them from it. writeToParcel and the Parcel constructor are a
 * matched pair: each field is written and read at the same position. Adding, removing or
 * reordering a field must therefore be done in both places, or every later value lands in the
 * wrong field. CREATOR is what the framework calls to rebuild single instances and arrays.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推广平台列表实体
 */
public class PopularizePlatformEntity implements Parcelable {
    public String iconUrl;  // 平台图标
    public String badgeUrl; // 右上角标
    public String iconJump; // 跳转连接
    public String channelName;  // 平台名称
    public String title;    // 平台标题--可能没有
    public String subTitle; // 副标题--可能没有
    public String tipIcon;  // 平台提示图标
    public String desc;     // 平台描述
    public String note;     // 平台备注
    public String bindDesc; // 平台账户绑定提示
    public String buttonName;   // 按钮提示内容
    public String jumpScheme; // 按钮跳转地址
    public boolean enable;  // 是否可点击
    public boolean checked; // 勾选按钮状态
    public int bindState;   // 平台账户列表绑定状态(1:已绑定，0:未绑定)
    public int webId;   // 网站Id
    public boolean showRemain;  // 是否展示剩余天数
    public String remainNum;    // 推广剩余天数(月)
    public int pubNum;  // 推广房源套数
    public String tpState;  // 支付宝开通站平台状态

    public PopularizePlatformEntity() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.badgeUrl);
        dest.writeString(this.iconJump);
        dest.writeString(this.channelName);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.tipIcon);
        dest.writeString(this.desc);
        dest.writeString(this.note);
        dest.writeString(this.bindDesc);
        dest.writeString(this.buttonName);
        dest.writeString(this.jumpScheme);
        // Booleans travel as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bindState);
        dest.writeInt(this.webId);
        // The parcel order differs from the declaration order here: remainNum and pubNum come
        // before showRemain, and the constructor reads them in exactly this sequence.
        dest.writeString(this.remainNum);
        dest.writeInt(this.pubNum);
        dest.writeByte(this.showRemain ? (byte) 1 : (byte) 0);
        dest.writeString(this.tpState);
    }

    /**
     * Reads must follow writeToParcel step for step; a string written as null is read back as
     * null, so every String field may still be null afterwards.
     */
    protected PopularizePlatformEntity(Parcel in) {
        this.iconUrl = in.readString();
        this.badgeUrl = in.readString();
        this.iconJump = in.readString();
        this.channelName = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.tipIcon = in.readString();
        this.desc = in.readString();
        this.note = in.readString();
        this.bindDesc = in.readString();
        this.buttonName = in.readString();
        this.jumpScheme = in.readString();
        this.enable = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.bindState = in.readInt();
        this.webId = in.readInt();
        this.remainNum = in.readString();
        this.pubNum = in.readInt();
        this.showRemain = in.readByte() != 0;
        this.tpState = in.readString();
    }

    public static final Creator<PopularizePlatformEntity> CREATOR = new Creator<PopularizePlatformEntity>() {
        @Override
        public PopularizePlatformEntity createFromParcel(Parcel source) {
            return new PopularizePlatformEntity(source);
        }

        @Override
        public PopularizePlatformEntity[] newArray(int size) {
            // Creates an array of the requested size with every slot null, which the framework
            // then fills.
            return new PopularizePlatformEntity[size];
        }
    };
}
