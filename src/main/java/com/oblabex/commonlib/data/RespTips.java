/*
 * Holds a numeric code, a note and a title, and carries them through Android Parcels. The three
 * fields are written and read in the same order, so a round trip restores each value.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RespTips implements Parcelable {

    public int code;
    public String note;
    public String title;

    public RespTips() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.note);
        dest.writeString(this.title);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the int code first, then note, then title.
     */
    protected RespTips(Parcel in) {
        this.code = in.readInt();
        this.note = in.readString();
        this.title = in.readString();
    }

    public static final Creator<RespTips> CREATOR = new Creator<RespTips>() {
        @Override
        public RespTips createFromParcel(Parcel source) {
            return new RespTips(source);
        }

        @Override
        public RespTips[] newArray(int size) {
            return new RespTips[size];
        }
    };
}
