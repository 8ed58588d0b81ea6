/*
 * Holds a payment request's order number, payment link, result flag, reason and trade number, and
 * can be passed through a Parcel.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息实体类
 */

public class PayEntity implements Parcelable {
    public String orderNum;
    public String paymentUrl;
    public String reason;
    public boolean reqResult;
    public String tradeNo;

    public PayEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNum);
        dest.writeString(this.paymentUrl);
        dest.writeString(this.reason);
        // The boolean goes into the Parcel as one byte, 1 for true and 0 for false.
        dest.writeByte(this.reqResult ? (byte) 1 : (byte) 0);
        dest.writeString(this.tradeNo);
    }

    protected PayEntity(Parcel in) {
        this.orderNum = in.readString();
        this.paymentUrl = in.readString();
        this.reason = in.readString();
        // Any nonzero byte reads back as true; this read must stay fourth to match the write
        // order.
        this.reqResult = in.readByte() != 0;
        this.tradeNo = in.readString();
    }

    public static final Creator<PayEntity> CREATOR = new Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel source) {
            return new PayEntity(source);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };
}
