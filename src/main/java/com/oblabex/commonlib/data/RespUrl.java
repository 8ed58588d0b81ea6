/*
 * Wraps a single url string so it can pass through an Android Parcel. The write method and the
 * protected read constructor each handle only that one string.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RespUrl implements Parcelable {
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public RespUrl() {
    }

    protected RespUrl(Parcel in) {
        this.url = in.readString();
    }

    /**
     * Lets the platform rebuild single instances and typed arrays when unparcelling.
     */
    public static final Creator<RespUrl> CREATOR = new Creator<RespUrl>() {
        @Override
        public RespUrl createFromParcel(Parcel source) {
            return new RespUrl(source);
        }

        @Override
        public RespUrl[] newArray(int size) {
            return new RespUrl[size];
        }
    };
}
