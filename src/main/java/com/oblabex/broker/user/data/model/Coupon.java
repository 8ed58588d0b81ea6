/*
 * Coupon record with review and user details that travels between Android components as a Parcel.
 * writeToParcel flattens all twenty fields in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so both sequences must change
 * together. Coupons carries a list of these.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：优惠券
 */
public class Coupon implements Parcelable {

    public boolean checkResult;
    public String checkStatus;
    public String checkTime;
    public String conponRules;
    public String couponAmount;
    public int couponId;
    public String couponImg;
    public String couponName;
    public String disH5;
    public String reason;
    public String remark;
    public String rules;
    public String useRoom;
    public int userId;
    public String userName;
    public String userPhone;
    public String groupTime;

    public String seal;//审核状态
    public String showImg;//预览图
    public String checkDate;

    public Coupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.checkResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkTime);
        dest.writeString(this.conponRules);
        dest.writeString(this.couponAmount);
        // couponId and userId are the only int fields, so each must be read with readInt at the
        // same position, or every later field shifts.
        dest.writeInt(this.couponId);
        dest.writeString(this.couponImg);
        dest.writeString(this.couponName);
        dest.writeString(this.disH5);
        dest.writeString(this.reason);
        dest.writeString(this.remark);
        dest.writeString(this.rules);
        dest.writeString(this.useRoom);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPhone);
        dest.writeString(this.groupTime);
        dest.writeString(this.seal);
        dest.writeString(this.showImg);
        dest.writeString(this.checkDate);
    }

    protected Coupon(Parcel in) {
        // The reads mirror writeToParcel one for one, and a change in order would assign values to
        // the wrong fields or misread ints as strings.
        this.checkResult = in.readByte() != 0;
        this.checkStatus = in.readString();
        this.checkTime = in.readString();
        this.conponRules = in.readString();
        this.couponAmount = in.readString();
        this.couponId = in.readInt();
        this.couponImg = in.readString();
        this.couponName = in.readString();
        this.disH5 = in.readString();
        this.reason = in.readString();
        this.remark = in.readString();
        this.rules = in.readString();
        this.useRoom = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userPhone = in.readString();
        this.groupTime = in.readString();
        this.seal = in.readString();
        this.showImg = in.readString();
        this.checkDate = in.readString();
    }

    /**
     * Coupons passes this creator to createTypedArrayList to rebuild its list.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
