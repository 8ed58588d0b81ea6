/*
 * Pairs an integer enum value with its display name and can be passed through a Parcel.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FormEntity implements Parcelable {
    /**
     * value枚举值
     */
    public int value;
    /**
     * 名字
     */
    public String name;

    public FormEntity() {
    }

    /**
     * Reads value and then name, matching the order writeToParcel uses.
     */
    protected FormEntity(Parcel in) {
        this.value = in.readInt();
        this.name = in.readString();
    }

    /**
     * Returns the name, so widgets that show items through toString display the name and not the
     * default object text.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.name);
    }

    public static final Creator<FormEntity> CREATOR = new Creator<FormEntity>() {
        @Override
        public FormEntity createFromParcel(Parcel source) {
            return new FormEntity(source);
        }

        @Override
        public FormEntity[] newArray(int size) {
            return new FormEntity[size];
        }
    };
}
