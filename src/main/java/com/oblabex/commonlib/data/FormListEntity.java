/*
 * Wraps a list of FormEntity items so it can be passed through a Parcel.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FormListEntity implements Parcelable {
    public List<FormEntity> list;

    public FormListEntity() {
    }

    protected FormListEntity(Parcel in) {
        // Rebuilds each element through FormEntity.CREATOR, mirroring writeTypedList in
        // writeToParcel; a list written as null reads back as null.
        this.list = in.createTypedArrayList(FormEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public static final Creator<FormListEntity> CREATOR = new Creator<FormListEntity>() {
        @Override
        public FormListEntity createFromParcel(Parcel source) {
            return new FormListEntity(source);
        }

        @Override
        public FormListEntity[] newArray(int size) {
            return new FormListEntity[size];
        }
    };
}
