/*
 * Parcelable record for one house in a promotion list: picture, descriptions, router URL, push
 * button text, icons of pushed platforms, a checked flag, owner phone and name, and touch flags.
 * Thirteen fields are written in declaration order and read back in that order by the Parcel
 * constructor.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopularizeHouseEntity implements Parcelable {
    public int id;//房源号
    public String mainPic;
    public String communityDesc;
    public String roomDesc;
    public String routerUrl;
    public String bottomDesc;
    public String pushButtonDesc;
    public List<String> pushedIconList;
    /**
     * A plain boolean that travels in the parcel as a byte, as showTouch does.
     */
    public boolean checked;
    public String ownerCellPhone;
    public String ownerName;
    public boolean showTouch;
    public int touchState;

    public PopularizeHouseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mainPic);
        dest.writeString(this.communityDesc);
        dest.writeString(this.roomDesc);
        dest.writeString(this.routerUrl);
        dest.writeString(this.bottomDesc);
        dest.writeString(this.pushButtonDesc);
        // writeStringList and createStringArrayList pair up: a null list round-trips as null, and
        // an empty one as an empty list.
        dest.writeStringList(this.pushedIconList);
        // Booleans are stored as byte 1 or 0 and read back as nonzero = true; the read must take
        // place at the same point in the order, between the icon list and the owner phone.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.ownerCellPhone);
        dest.writeString(this.ownerName);
        dest.writeByte(this.showTouch ? (byte) 1 : (byte) 0);
        // touchState is the last int written; any field added after it must be read after
        // touchState in the constructor too.
        dest.writeInt(this.touchState);
    }

    protected PopularizeHouseEntity(Parcel in) {
        this.id = in.readInt();
        this.mainPic = in.readString();
        this.communityDesc = in.readString();
        this.roomDesc = in.readString();
        this.routerUrl = in.readString();
        this.bottomDesc = in.readString();
        this.pushButtonDesc = in.readString();
        this.pushedIconList = in.createStringArrayList();
        this.checked = in.readByte() != 0;
        this.ownerCellPhone = in.readString();
        this.ownerName = in.readString();
        this.showTouch = in.readByte() != 0;
        this.touchState = in.readInt();
    }

    public static final Parcelable.Creator<PopularizeHouseEntity> CREATOR = new Parcelable.Creator<PopularizeHouseEntity>() {
        @Override
        public PopularizeHouseEntity createFromParcel(Parcel source) {
            return new PopularizeHouseEntity(source);
        }

        @Override
        public PopularizeHouseEntity[] newArray(int size) {
            return new PopularizeHouseEntity[size];
        }
    };
}
