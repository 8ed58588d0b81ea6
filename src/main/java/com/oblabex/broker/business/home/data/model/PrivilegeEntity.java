/*
 * One membership privilege: its index, name and remark, whether the user has it, a status number,
 * an image, a jump target, the level name, and alert content with an image. It implements
 * Parcelable by hand. writeToParcel and the Parcel constructor must handle the same ten fields in
 * the same order, since a Parcel carries no field names.
 */
package com.oblabex.broker.business.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeEntity implements Parcelable {

    /**
     * rightsIndex : 1
     * rightsName : 招聘班印象优惠特权
     * rightsRemark : 聘培训班75折优惠，限五人，一期最高省250元，多期可叠加使用。
     * haveRights : false
     * prvlageStatus : 0
     * levelName : 双卡
     * alertContent : 此权益目前处于双卡版
     * alertImg : null
     */

    public int rightsIndex;
    public String rightsName;
    public String rightsRemark;
    public boolean haveRights;
    public int prvlageStatus;
    public String rightImg;
    public String jumpInfo;
    public String levelName;
    public String alertContent;
    public String alertImg;

    public PrivilegeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rightsIndex);
        dest.writeString(this.rightsName);
        dest.writeString(this.rightsRemark);
        dest.writeByte(this.haveRights ? (byte) 1 : (byte) 0);
        dest.writeInt(this.prvlageStatus);
        dest.writeString(this.rightImg);
        dest.writeString(this.jumpInfo);
        dest.writeString(this.levelName);
        dest.writeString(this.alertContent);
        dest.writeString(this.alertImg);
    }

    /**
     * Reads in the same order, and any nonzero byte gives haveRights true.
     */
    protected PrivilegeEntity(Parcel in) {
        this.rightsIndex = in.readInt();
        this.rightsName = in.readString();
        this.rightsRemark = in.readString();
        this.haveRights = in.readByte() != 0;
        this.prvlageStatus = in.readInt();
        this.rightImg = in.readString();
        this.jumpInfo = in.readString();
        this.levelName = in.readString();
        this.alertContent = in.readString();
        this.alertImg = in.readString();
    }

    /**
     * Used by Parcel.createTypedArrayList and similar calls to rebuild instances and arrays.
     */
    public static final Creator<PrivilegeEntity> CREATOR = new Creator<PrivilegeEntity>() {
        @Override
        public PrivilegeEntity createFromParcel(Parcel source) {
            return new PrivilegeEntity(source);
        }

        @Override
        public PrivilegeEntity[] newArray(int size) {
            return new PrivilegeEntity[size];
        }
    };
}
