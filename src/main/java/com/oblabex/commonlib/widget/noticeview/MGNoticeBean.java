/*
 * Holds one notice entry: its text, a url and a label image url. It can be passed between Android
 * components as a Parcel through CREATOR.
 */
package com.oblabex.commonlib.widget.noticeview;

import android.os.Parcel;
import android.os.Parcelable;

public class MGNoticeBean implements Parcelable {
    public String text;
    public String url;
    public String labelUrl;

    public MGNoticeBean() {
    }

    /**
     * The reads must follow the order in which writeToParcel writes the strings. Swapping any two
     * reads would put the values into the wrong fields.
     */
    protected MGNoticeBean(Parcel in) {
        text = in.readString();
        url = in.readString();
        labelUrl=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(labelUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MGNoticeBean> CREATOR = new Creator<MGNoticeBean>() {
        @Override
        public MGNoticeBean createFromParcel(Parcel in) {
            return new MGNoticeBean(in);
        }

        @Override
        public MGNoticeBean[] newArray(int size) {
            return new MGNoticeBean[size];
        }
    };
}
