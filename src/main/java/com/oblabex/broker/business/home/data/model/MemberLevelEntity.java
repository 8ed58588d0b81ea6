/*
 * Member level details: whether upgrade info exists, the level number, icon and name, a remark,
 * the user name and a share address. Parcelable is written by hand, so writeToParcel and the
 * Parcel constructor must list the same seven fields in the same order.
 */
package com.oblabex.broker.business.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员等级
 */
public class MemberLevelEntity implements Parcelable {

    /**
     * haveUpInfo : true
     * level : 2
     * levelIcon : /dsada/nowlevel
     * levelName : 高级经纪人
     * remark : 邀请好友可升级为专业经纪人
     */

    public boolean haveUpInfo;
    public int level;
    public String levelIcon;
    public String levelName;
    public String remark;
    public String userName;
    public String shareUrl;

    public MemberLevelEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.haveUpInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeString(this.levelIcon);
        dest.writeString(this.levelName);
        dest.writeString(this.remark);
        dest.writeString(this.userName);
        dest.writeString(this.shareUrl);
    }

    /**
     * Mirrors writeToParcel field for field. Any byte other than 0 reads back as true.
     */
    protected MemberLevelEntity(Parcel in) {
        this.haveUpInfo = in.readByte() != 0;
        this.level = in.readInt();
        this.levelIcon = in.readString();
        this.levelName = in.readString();
        this.remark = in.readString();
        this.userName = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<MemberLevelEntity> CREATOR = new Parcelable.Creator<MemberLevelEntity>() {
        @Override
        public MemberLevelEntity createFromParcel(Parcel source) {
            return new MemberLevelEntity(source);
        }

        @Override
        public MemberLevelEntity[] newArray(int size) {
            return new MemberLevelEntity[size];
        }
    };
}
