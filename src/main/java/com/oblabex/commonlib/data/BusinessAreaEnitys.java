/*
 * Wraps a list of business areas so the whole list can go through a Parcel as one object.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusinessAreaEnitys implements Parcelable {
    public List<BusinessAreaEnity> businessList;

    public BusinessAreaEnitys(List<BusinessAreaEnity> businessList) {
        this.businessList = businessList;
    }

    public BusinessAreaEnitys() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList and createTypedArrayList work as a pair: each element is written by its
        // own writeToParcel and rebuilt through BusinessAreaEnity.CREATOR, and a null list comes
        // back as null.
        dest.writeTypedList(this.businessList);
    }

    protected BusinessAreaEnitys(Parcel in) {

        this.businessList = in.createTypedArrayList(BusinessAreaEnity.CREATOR);
    }

    public static final Creator<BusinessAreaEnitys> CREATOR = new Creator<BusinessAreaEnitys>() {
        @Override
        public BusinessAreaEnitys createFromParcel(Parcel source) {
            return new BusinessAreaEnitys(source);
        }

        @Override
        public BusinessAreaEnitys[] newArray(int size) {
            return new BusinessAreaEnitys[size];
        }
    };
}
