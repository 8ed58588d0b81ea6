/*
 * Carries two success flags, one for real-name and one for signing, as a Parcelable event with a
 * hand-written parcel layout.
 */
package com.oblabex.commonlib.data.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc:处理是否开通会员
 */

public class OpenVipEvent implements Parcelable {
    /**
     * 实名 签约 是否成功
     */
    public boolean realName;
    public boolean signCA;

    public OpenVipEvent() {
    }

    public OpenVipEvent(boolean realName, boolean signCA) {
        this.realName = realName;
        this.signCA = signCA;
    }


    /**
     * Reads the two bytes in the order writeToParcel writes them, realName first and then signCA.
     * Any nonzero byte reads as true.
     */
    protected OpenVipEvent(Parcel in) {
        realName = in.readByte() != 0;
        signCA = in.readByte() != 0;
    }

    public static final Creator<OpenVipEvent> CREATOR = new Creator<OpenVipEvent>() {
        @Override
        public OpenVipEvent createFromParcel(Parcel in) {
            return new OpenVipEvent(in);
        }

        @Override
        public OpenVipEvent[] newArray(int size) {
            return new OpenVipEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes over as one byte, 1 for true and 0 for false. Any new field must keep
        // this write order in step with the Parcel constructor.
        dest.writeByte((byte) (realName ? 1 : 0));
        dest.writeByte((byte) (signCA ? 1 : 0));
    }
}
