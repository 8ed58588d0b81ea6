/*
 * Carries one banner's image, title and jump data, and can be passed through an Android Parcel or
 * through Java serialization. writeToParcel writes the six strings in a fixed order, and the
 * Parcel constructor reads them back in that same order, so both must change together when a field
 * is added.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 广告banner实体类
 */
public class BannerEntity implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID, so Java serialization does not derive one from the shape of the
     * class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 跳转路径填String给广告类型是h5时使用
     */
    public String jumpValue;
    /**
     * 跳转类型
     */
    public String jumpOtherValue;
    /**
     * 广告图片
     */
    public String image;
    /**
     * 跳转类型
     */
    public String jumpCode;
    /**
     * 标题
     */
    public String title;
    /**
     * 跳转地址id
     */
    public String advertId;

    public BannerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jumpValue);
        dest.writeString(this.jumpOtherValue);
        dest.writeString(this.image);
        dest.writeString(this.jumpCode);
        dest.writeString(this.title);
        dest.writeString(this.advertId);
    }

    protected BannerEntity(Parcel in) {
        this.jumpValue = in.readString();
        this.jumpOtherValue = in.readString();
        this.image = in.readString();
        this.jumpCode = in.readString();
        this.title = in.readString();
        this.advertId = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
