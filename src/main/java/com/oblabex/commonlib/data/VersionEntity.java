/*
 * Describes an available app version and moves it through Android Parcels. writeToParcel and the
 * protected constructor handle the ten fields in the same order, with ints and strings
 * interleaved, so each read must match the type written at its position.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *             版本更新信息
 */

public class VersionEntity implements Parcelable {

    public int id;
    public int versionCode;
    public String versionName;
    public int forceUpdate;
    public int versionType;
    public String url;
    public String updatetitle;
    public String updatedesc;
    public int cancelBtg;
    public int cancelGio;

    public VersionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeInt(this.forceUpdate);
        dest.writeInt(this.versionType);
        dest.writeString(this.url);
        dest.writeString(this.updatetitle);
        dest.writeString(this.updatedesc);
        dest.writeInt(this.cancelBtg);
        dest.writeInt(this.cancelGio);
    }

    /**
     * Reads back in write order. Swapping, say, versionName and forceUpdate would read a string
     * where an int was written and misplace every later field.
     */
    protected VersionEntity(Parcel in) {
        this.id = in.readInt();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.forceUpdate = in.readInt();
        this.versionType = in.readInt();
        this.url = in.readString();
        this.updatetitle = in.readString();
        this.updatedesc = in.readString();
        this.cancelBtg = in.readInt();
        this.cancelGio = in.readInt();
    }

    /**
     * Lets the platform recreate single instances and arrays of VersionEntity from a Parcel.
     */
    public static final Creator<VersionEntity> CREATOR = new Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel source) {
            return new VersionEntity(source);
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };
}
