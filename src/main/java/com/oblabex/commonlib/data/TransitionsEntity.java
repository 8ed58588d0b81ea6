/*
 * Carries four ints, left, top, width and height, through an Android Parcel. writeToParcel and the
 * protected constructor use the same order, so changing one without the other would shift every
 * value into the wrong field.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TransitionsEntity implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.left);
        dest.writeInt(this.top);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public TransitionsEntity() {
    }

    /**
     * Field order must mirror writeToParcel. For example, a written 10, 20, 300, 400 comes back as
     * left 10, top 20, width 300 and height 400.
     */
    protected TransitionsEntity(Parcel in) {
        this.left = in.readInt();
        this.top = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<TransitionsEntity> CREATOR = new Parcelable.Creator<TransitionsEntity>() {
        @Override
        public TransitionsEntity createFromParcel(Parcel source) {
            return new TransitionsEntity(source);
        }

        @Override
        public TransitionsEntity[] newArray(int size) {
            return new TransitionsEntity[size];
        }
    };
}
