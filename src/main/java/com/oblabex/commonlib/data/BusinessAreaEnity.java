/*
 * Describes a business area within a district, with its ids, names and room count, and can be
 * passed through a Parcel or Java serialization.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusinessAreaEnity implements Parcelable, Serializable {
    public int businessId;
    public String businessName;
    public int districtId;
    public String districtName;
    public int id;
    public int roomCount;

    public BusinessAreaEnity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: businessId, businessName,
     * districtId, districtName, id, roomCount; a mismatch would shift every later value.
     */
    public BusinessAreaEnity(Parcel in) {
        this.businessId = in.readInt();
        this.businessName = in.readString();
        this.districtId = in.readInt();
        this.districtName = in.readString();
        this.id = in.readInt();
        this.roomCount = in.readInt();
    }

    /**
     * This CREATOR is also what BusinessAreaEnitys passes to createTypedArrayList to rebuild its
     * list.
     */
    public static final Creator<BusinessAreaEnity> CREATOR = new Creator<BusinessAreaEnity>() {
        @Override
        public BusinessAreaEnity createFromParcel(Parcel source) {

            return new BusinessAreaEnity(source);
        }

        @Override
        public BusinessAreaEnity[] newArray(int size) {
            return new BusinessAreaEnity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.businessId);
        dest.writeString(this.businessName);
        dest.writeInt(this.districtId);
        dest.writeString(this.districtName);
        dest.writeInt(this.id);
        dest.writeInt(this.roomCount);
    }
}
