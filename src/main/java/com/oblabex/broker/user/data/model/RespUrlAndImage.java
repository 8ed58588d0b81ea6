/*
 * Parcelable pair of a url and an image string, written and read in that order by writeToParcel
 * and the Parcel constructor.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述：分享数据处理
 */
public class RespUrlAndImage implements Parcelable {

    public String url;
    public String image;

    public RespUrlAndImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.image);
    }

    /**
     * Must read url before image to match writeToParcel, and CREATOR calls this constructor when
     * the framework unparcels an instance.
     */
    protected RespUrlAndImage(Parcel in) {
        this.url = in.readString();
        this.image = in.readString();
    }

    public static final Creator<RespUrlAndImage> CREATOR = new Creator<RespUrlAndImage>() {
        @Override
        public RespUrlAndImage createFromParcel(Parcel source) {
            return new RespUrlAndImage(source);
        }

        @Override
        public RespUrlAndImage[] newArray(int size) {
            return new RespUrlAndImage[size];
        }
    };
}
