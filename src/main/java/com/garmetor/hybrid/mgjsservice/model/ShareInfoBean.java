/*
 * Carries share data (an int platform plus content, image URL, title and URL strings) and can
 * travel in a Parcel, for example inside an Intent. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.garmetor.hybrid.mgjsservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfoBean implements Parcelable {
    int platform;
    String content;
    String imageUrl;
    String title;
    String url;

    public int getPlatform() {
        return platform;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts every later
     * field, so a string could land in the wrong property.
     */
    protected ShareInfoBean(Parcel in) {
        platform = in.readInt();
        content = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ShareInfoBean> CREATOR = new Creator<ShareInfoBean>() {
        @Override
        public ShareInfoBean createFromParcel(Parcel in) {
            return new ShareInfoBean(in);
        }

        @Override
        public ShareInfoBean[] newArray(int size) {
            return new ShareInfoBean[size];
        }
    };

}
