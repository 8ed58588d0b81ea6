/*
 * Parcelable page response for the promoted house screens: top prompt and its jump target, rented
 * prompt, title, the current PageListEntity and a list of deposit prompt strings. Four strings are
 * written first, then the nested page, then the prompts, and read back in that order.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PopularizeHouseInfo implements Parcelable {
    public String topPrompt;
    public String topPromptJump;
    public String rentedPrompt;
    public String title;
    public PageListEntity pageList;
    public List<String> depositPrompts;

    public PopularizeHouseInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topPrompt);
        dest.writeString(this.topPromptJump);
        dest.writeString(this.rentedPrompt);
        dest.writeString(this.title);
        // writeParcelable records the class name before the content, so the reader must pass a
        // class loader that can find PageListEntity. A null pageList is written as a null marker
        // and read back as null.
        dest.writeParcelable(this.pageList, flags);
        dest.writeStringList(this.depositPrompts);
    }

    protected PopularizeHouseInfo(Parcel in) {
        this.topPrompt = in.readString();
        this.topPromptJump = in.readString();
        this.rentedPrompt = in.readString();
        this.title = in.readString();
        this.pageList = in.readParcelable(PageListEntity.class.getClassLoader());
        // createStringArrayList returns null if a null list was written, so users of
        // depositPrompts must allow for null as well as empty.
        this.depositPrompts = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PopularizeHouseInfo> CREATOR = new Parcelable.Creator<PopularizeHouseInfo>() {
        @Override
        public PopularizeHouseInfo createFromParcel(Parcel source) {
            return new PopularizeHouseInfo(source);
        }

        @Override
        public PopularizeHouseInfo[] newArray(int size) {
            return new PopularizeHouseInfo[size];
        }
    };
}
