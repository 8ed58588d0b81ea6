/*
 * Holds one image's ids, URLs, status, order, group, cover flag, size and rotation, and can be
 * passed between Android components as a Parcelable or through Java serialization. The adapter
 * reads imageUrl, rotate and isCover when drawing a cell and moves instances between group lists
 * during drags.
 */
package com.garmetor.widget.mgsectionimagesview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageVo implements Parcelable, Serializable{

    public String imageId;
    public String imageUrl;
    public String imageBigUrl;
    public int imageStatus;
    public String imageStatusName;
    public int imageIndex;
    public int groupId;
    public boolean isCover;
    public int width;
    public int height;
    /**
     * Rotation in degrees, applied to the ImageView with setRotation.
     */
    public float rotate;

    public ImageVo(){}

    public ImageVo(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public ImageVo(String id,String imageUrl,String imageBigUrl){
        this.imageId = id;
        this.imageUrl = imageUrl;
        this.imageBigUrl = imageBigUrl;
    }

    public ImageVo(String id,String imageUrl,String imageBigUrl,int imageStatus,String imageStatusName){
        this.imageId = id;
        this.imageUrl = imageUrl;
        this.imageBigUrl = imageBigUrl;
        this.imageStatus = imageStatus;
        this.imageStatusName = imageStatusName;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; groupId is written before
        // imageIndex in both, unlike declaration order.
        dest.writeString(this.imageId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageBigUrl);
        dest.writeInt(this.imageStatus);
        dest.writeString(this.imageStatusName);
        dest.writeInt(this.groupId);
        dest.writeInt(this.imageIndex);
        // isCover is written as an int, 1 for true and 0 for false.
        dest.writeInt(this.isCover ? 1 : 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.rotate);
    }

    protected ImageVo(Parcel in) {
        this.imageId = in.readString();
        this.imageUrl = in.readString();
        this.imageBigUrl = in.readString();
        this.imageStatus = in.readInt();
        this.imageStatusName = in.readString();
        this.groupId = in.readInt();
        this.imageIndex = in.readInt();
        // Any value other than 1 reads back as false.
        this.isCover = in.readInt() == 1;
        this.width = in.readInt();
        this.height = in.readInt();
        this.rotate = in.readFloat();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ImageVo> CREATOR = new Creator<ImageVo>() {
        @Override
        public ImageVo createFromParcel(Parcel source) {
            return new ImageVo(source);
        }

        @Override
        public ImageVo[] newArray(int size) {
            return new ImageVo[size];
        }
    };
}
