/*
 * Extends User with sales contact fields and a caId. These are appended after the User fields in
 * the Parcel, so the superclass data is written and read first. creaByUser converts a User into a
 * UserInfo by a JSON round trip.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmetor.partner.utils.GsonUtils;

import java.io.Serializable;

public class UserInfo extends User implements Parcelable, Serializable {

    public int caId;
    /**
     * Serialises the user to JSON and parses it back as UserInfo, so matching fields are copied
     * while salesName, salesMobile and caId stay at their defaults.
     */
    public static UserInfo creaByUser(User user){
        String jsonString = GsonUtils.getGson().toJson(user);
        return  GsonUtils.getGson().fromJson(jsonString,UserInfo.class);
    }

    /**
     * 业务员名字
     */
    public String salesName;
    /**
     * 业务员电话
     */
    public String salesMobile;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.salesName);
        dest.writeString(this.salesMobile);
        dest.writeInt(this.caId);
    }

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        super(in);
        this.salesName = in.readString();
        this.salesMobile = in.readString();
        this.caId = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
