/*
 * One page of house entries: Page metadata plus the list of PopularizeHouseEntity. The page is
 * written first and the list second, and read back in that order.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.commonlib.data.Page;

import java.util.List;

public class PageListEntity implements Parcelable {
    public Page page;
    public List<PopularizeHouseEntity> dataList;

    public PageListEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable takes a Serializable, so Page must implement it for this to compile;
        // it is serialized whole, and a null page is read back as null.
        dest.writeSerializable(this.page);
        dest.writeTypedList(dataList);
    }

    protected PageListEntity(Parcel in) {
        this.page = (Page) in.readSerializable();
        // Rebuilt through PopularizeHouseEntity.CREATOR; a null list written as -1 comes back as
        // null.
        this.dataList = in.createTypedArrayList(PopularizeHouseEntity.CREATOR);
    }

    public static final Parcelable.Creator<PageListEntity> CREATOR = new Parcelable.Creator<PageListEntity>() {
        @Override
        public PageListEntity createFromParcel(Parcel source) {
            return new PageListEntity(source);
        }

        @Override
        public PageListEntity[] newArray(int size) {
            return new PageListEntity[size];
        }
    };
}
