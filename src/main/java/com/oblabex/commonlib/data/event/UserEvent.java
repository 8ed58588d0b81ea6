/*
 * Carries two change flags and an optional image URL as a Parcelable event. Three constructors set
 * the flags alone, the flags plus the URL, or nothing.
 */
package com.oblabex.commonlib.data.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收用户信息变化，修改Header页面内容
 */

public class UserEvent implements Parcelable {
    public boolean userInfo;
    public boolean userDetail;
    public String imageUrl;

    public UserEvent() {
    }

    public UserEvent(boolean userInfo, boolean userDetail) {
        this.userInfo = userInfo;
        this.userDetail = userDetail;
    }

    public UserEvent(boolean userInfo, boolean userDetail, String imageUrl) {
        this.userInfo = userInfo;
        this.userDetail = userDetail;
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the two flag bytes in this order, userInfo then userDetail, one byte
        // each with 1 for true. The Parcel constructor below must read them in exactly this order.
        dest.writeByte((byte) (this.userInfo ? 1 : 0));
        dest.writeByte((byte) (this.userDetail ? 1 : 0));
    }

    /**
     * Any nonzero byte reads as true. Reading out of order would swap the two flags without
     * raising any error.
     */
    protected UserEvent(Parcel in) {
        this.userInfo = in.readByte() != 0;
        this.userDetail = in.readByte() != 0;
    }

    public static final Creator<UserEvent> CREATOR = new Creator<UserEvent>() {
        @Override
        public UserEvent createFromParcel(Parcel source) {
            return new UserEvent(source);
        }

        @Override
        public UserEvent[] newArray(int size) {
            return new UserEvent[size];
        }
    };
}
