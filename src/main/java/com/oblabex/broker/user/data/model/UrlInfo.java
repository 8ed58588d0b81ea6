/*
 * Holds nine string fields, mostly page and picture links plus wechatShareTilte, and is carried as
 * a Parcel inside CouponAllInfo. Because every field is a string, writeToParcel and the Parcel
 * constructor are plain runs of writeString and readString in declaration order.
 */
package com.oblabex.broker.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录泡点后跳转页面的url
 */
public class UrlInfo implements Parcelable {
    public String unPromoted;
    public String promotionPage;
    public String weixinFriendGroupPromotionPic;
    public String weixinFriendPromotionPic;
    public String sinaPromotionPage;
    public String wechatShareTilte;
    public String weixinFriendPromotionPage;
    public String weixinFriendGroupPromotionPage;
    public String promotionSharePage;

    public UrlInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All values are strings, so the types do not catch a change in order here, and swapping
        // two writes would exchange, for example, a page link and a picture link on read.
        dest.writeString(this.unPromoted);
        dest.writeString(this.promotionPage);
        dest.writeString(this.weixinFriendGroupPromotionPic);
        dest.writeString(this.weixinFriendPromotionPic);
        dest.writeString(this.sinaPromotionPage);
        dest.writeString(this.wechatShareTilte);
        dest.writeString(this.weixinFriendPromotionPage);
        dest.writeString(this.weixinFriendGroupPromotionPage);
        dest.writeString(this.promotionSharePage);
    }

    /**
     * The reads follow writeToParcel exactly, and CouponAllInfo reaches this through CREATOR when
     * it calls readParcelable with the UrlInfo class loader.
     */
    protected UrlInfo(Parcel in) {
        this.unPromoted = in.readString();
        this.promotionPage = in.readString();
        this.weixinFriendGroupPromotionPic = in.readString();
        this.weixinFriendPromotionPic = in.readString();
        this.sinaPromotionPage = in.readString();
        this.wechatShareTilte = in.readString();
        this.weixinFriendPromotionPage = in.readString();
        this.weixinFriendGroupPromotionPage = in.readString();
        this.promotionSharePage = in.readString();
    }

    public static final Creator<UrlInfo> CREATOR = new Creator<UrlInfo>() {
        @Override
        public UrlInfo createFromParcel(Parcel source) {
            return new UrlInfo(source);
        }

        @Override
        public UrlInfo[] newArray(int size) {
            return new UrlInfo[size];
        }
    };
}
