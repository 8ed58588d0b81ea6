/*
 * Carries the trade number of a completed payment as a Parcelable event.
 */
package com.oblabex.commonlib.data.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单详情、租金账单、租金缴纳支付完成通知
 */

public class PaymentSuccessEvent implements Parcelable {
    public String tradeNo;

    public PaymentSuccessEvent(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value in the parcel is this string, and the Parcel constructor reads it back. A
        // null tradeNo survives the round trip as null, because Parcel's writeString and
        // readString handle null.
        dest.writeString(this.tradeNo);
    }

    protected PaymentSuccessEvent(Parcel in) {
        this.tradeNo = in.readString();
    }

    public static final Creator<PaymentSuccessEvent> CREATOR = new Creator<PaymentSuccessEvent>() {
        @Override
        public PaymentSuccessEvent createFromParcel(Parcel source) {
            return new PaymentSuccessEvent(source);
        }

        @Override
        public PaymentSuccessEvent[] newArray(int size) {
            return new PaymentSuccessEvent[size];
        }
    };
}
