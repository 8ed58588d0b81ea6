/*
 * Models the logged-in user record, holding identity, city, contract, credit and flag fields, and
 * supports both Java serialisation and Android Parcels. writeToParcel and the Parcel constructor
 * walk the fields in one fixed sequence, which UserInfo extends by appending its own fields, so
 * the two lists have to change together. isVip and hasDeposit each derive a combined status from
 * three boolean flags.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class User implements Parcelable, Serializable {

    /**
     * 房东
     */
    public static final int LANDLORD = 0;

    public int brokerId;

    public int type;

    /**
     * 芝麻信用
     */
    public int zhimaScore;

    public String zhimaOpenid;

    /**
     * 级别
     */
    public int rank;
    /**
     * 电子合同地址
     */
    public String caUrl;
    /**
     * 身份证
     */
    public String cardId;
    /**
     * 入驻时间
     */
    public String checkInTime;
    /**
     * 头像
     */
    public String image;
    /**
     * 城市id
     */
    public int cityId;
    /**
     * 城市名字
     */
    public String cityName;
    /**
     * 是否设置登录密码
     */
    public boolean isSetPassword;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 姓名
     */
    public String name;

    public boolean hasRealName;
    public boolean hasRights;
    public boolean hasSignContract;
    public boolean hasDeposit;
    /**
     * 注册时间
     */
    public long registerTime;
    /**
     * 合同到期时间
     */
    public long contractEndTime;
    /**
     * 审核状态
     */
    public int status;
    /**
     * token
     */
    public String token;
    /**
     * 是否隐藏个人信息
     */
    public int nameShow;
    /**
     * 是否隐藏芝麻信息
     */
    public int zhimaShow;
    /**
     * 是否新用户
     */
    public int isNewUser;
    public String virtualNum;

    /**
     * True only when real name, rights and signed contract are all set. For example, hasRealName
     * and hasRights true but hasSignContract false gives false.
     */
    public boolean isVip() {
        return this.hasRealName && this.hasRights && this.hasSignContract;
    }

    /**
     * Shares hasRealName and hasSignContract with isVip but requires the hasDeposit field instead
     * of hasRights. The method and the field share a name, which Java allows because the method is
     * always called with parentheses.
     */
    public boolean hasDeposit() {
        return this.hasRealName && this.hasDeposit && this.hasSignContract;
    }

    /**
     * Business areas. UserManager persists these as one converted string rather than field by
     * field.
     */
    public List<BusinessAreaEnity> buisessList;

    public String companyName;

    /**
     * 是否首次设置密码
     */
    public boolean setFirstPwd;


    public User(User user) {
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as one byte each, 1 for true and 0 for false. The order below is the wire
     * format the Parcel constructor relies on, so inserting or moving a write without the same
     * change there misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasRealName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasRights ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSignContract ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDeposit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isNewUser);

        dest.writeInt(this.type);
        dest.writeInt(this.brokerId);
        dest.writeInt(this.rank);
        dest.writeString(this.caUrl);
        dest.writeString(this.cardId);
        dest.writeString(this.checkInTime);
        dest.writeString(this.image);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeByte(this.isSetPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeLong(this.registerTime);
        dest.writeLong(this.contractEndTime);
        dest.writeInt(this.status);
        dest.writeString(this.token);
        dest.writeInt(this.zhimaScore);
        dest.writeString(this.zhimaOpenid);
        dest.writeInt(this.nameShow);
        dest.writeInt(this.zhimaShow);
        dest.writeTypedList(this.buisessList);
        dest.writeString(this.virtualNum);
        dest.writeString(this.companyName);
        dest.writeByte(this.setFirstPwd ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds the user by reading values in exactly the order writeToParcel wrote them, and any
     * nonzero byte reads as true. UserInfo calls this first and then continues reading from the
     * same Parcel position.
     */
    protected User(Parcel in) {
        this.hasRealName = in.readByte() != 0;
        this.hasRights = in.readByte() != 0;
        this.hasSignContract = in.readByte() != 0;
        this.hasDeposit = in.readByte() != 0;
        this.isNewUser = in.readInt();

        this.type = in.readInt();
        this.brokerId = in.readInt();
        this.rank = in.readInt();
        this.caUrl = in.readString();
        this.cardId = in.readString();
        this.checkInTime = in.readString();
        this.image = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.isSetPassword = in.readByte() != 0;
        this.mobile = in.readString();
        this.name = in.readString();
        this.registerTime = in.readLong();
        this.contractEndTime = in.readLong();
        this.status = in.readInt();
        this.token = in.readString();
        this.zhimaScore = in.readInt();
        this.zhimaOpenid = in.readString();
        this.nameShow = in.readInt();
        this.zhimaShow = in.readInt();
        // Returns null if a null list was written; otherwise it returns a new list rebuilt through
        // BusinessAreaEnity.CREATOR.
        this.buisessList = in.createTypedArrayList(BusinessAreaEnity.CREATOR);
        this.virtualNum = in.readString();
        this.companyName = in.readString();
        this.setFirstPwd = in.readByte() != 0;
    }

    /**
     * Used by the platform to recreate User objects from Parcels. Subclasses supply their own
     * CREATOR so they are not rebuilt as a plain User.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
