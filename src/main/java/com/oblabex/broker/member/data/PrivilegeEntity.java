/*
 * One member right, as listed in MemberTabInfo.footRightInfo: its index, name, remark, whether the
 * member has it, an int status, image, jump target, level name, and alert text and image. It is
 * Parcelable so the list can travel with MemberTabInfo.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeEntity implements Parcelable {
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rightsIndex);
        dest.writeString(this.rightsName);
        dest.writeString(this.rightsRemark);
        // haveRights is stored as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.haveRights ? (byte) 1 : (byte) 0);
        dest.writeInt(this.prvlageStatus);
        dest.writeString(this.rightImg);
        dest.writeString(this.jumpInfo);
        dest.writeString(this.levelName);
        dest.writeString(this.alertContent);
        dest.writeString(this.alertImg);
    }

    /**
     * Reads each field in the order writeToParcel wrote it, ints with readInt and strings with
     * readString; a change on one side only shifts every later value.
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

    @Override
    public int describeContents() {
        return 0;
    }
}
