/*
 * Parcelable that carries a single int tab. The tab constructor sets it; the no-argument
 * constructor leaves it at 0.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseRefresh implements Parcelable {
    public int tab;

    public HouseRefresh(int tab) {
        this.tab = tab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tab);
    }

    /**
     * Leaves tab at the int default 0, so a receiver cannot tell this apart from an explicit tab
     * of 0.
     */
    public HouseRefresh() {
    }

    protected HouseRefresh(Parcel in) {
        this.tab = in.readInt();
    }

    public static final Parcelable.Creator<HouseRefresh> CREATOR = new Parcelable.Creator<HouseRefresh>() {
        @Override
        public HouseRefresh createFromParcel(Parcel source) {
            return new HouseRefresh(source);
        }

        @Override
        public HouseRefresh[] newArray(int size) {
            return new HouseRefresh[size];
        }
    };
}
