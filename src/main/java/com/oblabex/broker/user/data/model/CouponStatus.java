/*
 * Outcome record with two boolean flags, a reason, an error code and a message. It is flattened to
 * a Parcel in declaration order and rebuilt in the same order by the Parcel constructor through
 * CREATOR.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：优惠券状态的实体类
 */
public class CouponStatus implements Parcelable {

    public boolean result;
    public String reason;
    public int errorcode;
    public String message;
    public boolean successed;

    public CouponStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both booleans go out as single bytes, 1 or 0, in the first and last positions, and the
        // reader turns any non-zero byte into true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
        dest.writeString(this.reason);
        dest.writeInt(this.errorcode);
        dest.writeString(this.message);
        dest.writeByte(this.successed ? (byte) 1 : (byte) 0);
    }

    protected CouponStatus(Parcel in) {
        this.result = in.readByte() != 0;
        this.reason = in.readString();
        this.errorcode = in.readInt();
        this.message = in.readString();
        this.successed = in.readByte() != 0;
    }

    public static final Creator<CouponStatus> CREATOR = new Creator<CouponStatus>() {
        @Override
        public CouponStatus createFromParcel(Parcel source) {
            return new CouponStatus(source);
        }

        @Override
        public CouponStatus[] newArray(int size) {
            return new CouponStatus[size];
        }
    };
}
