/*
 * Parcelable holder for the member payment card data, so it can travel in Bundles and Intents.
 * writeToParcel and the Parcel constructor handle the same fields in the same order, and CREATOR
 * lets Android rebuild the object from a parcel.
 */
package com.oblabex.broker.member.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberPaymentEntity implements Parcelable {

    /**
     * bottomHighlight : 12
     * bottomNotice : 北京经纪人，马上免费领
     * buttonName : 领取12天长尾词扩展
     * free : true
     * img :
     * jumpScheme :
     * outstandWorlds :
     * topTitle : 12天长尾词扩展
     */

    public String bottomHighlight;
    public String bottomNotice;
    public String buttonName;
    public boolean free;
    public String img;
    public String jumpScheme;
    public String outstandWorlds;
    public String topTitle;
    /**
     * Goods id for the paid option; it is written last and read last.
     */
    public int serviceGoodsId;  //付费权益

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a new field
        // has to go in the same position in both places, or every later field reads the wrong
        // data.
        dest.writeString(this.bottomHighlight);
        dest.writeString(this.bottomNotice);
        dest.writeString(this.buttonName);
        // Parcel has no boolean writer here, so true is stored as byte 1 and false as byte 0.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeString(this.jumpScheme);
        dest.writeString(this.outstandWorlds);
        dest.writeString(this.topTitle);
        dest.writeInt(this.serviceGoodsId);
    }

    public MemberPaymentEntity() {
    }

    protected MemberPaymentEntity(Parcel in) {
        this.bottomHighlight = in.readString();
        this.bottomNotice = in.readString();
        this.buttonName = in.readString();
        // Any non-zero byte reads back as true, which mirrors the 1/0 encoding in writeToParcel.
        this.free = in.readByte() != 0;
        this.img = in.readString();
        this.jumpScheme = in.readString();
        this.outstandWorlds = in.readString();
        this.topTitle = in.readString();
        this.serviceGoodsId = in.readInt();
    }

    /**
     * Android looks up this static field by name to recreate the object and arrays of it.
     */
    public static final Parcelable.Creator<MemberPaymentEntity> CREATOR = new Parcelable.Creator<MemberPaymentEntity>() {
        @Override
        public MemberPaymentEntity createFromParcel(Parcel source) {
            return new MemberPaymentEntity(source);
        }

        @Override
        public MemberPaymentEntity[] newArray(int size) {
            return new MemberPaymentEntity[size];
        }
    };
}
