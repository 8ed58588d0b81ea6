/*
 * Paging state as a Parcelable: the current page number, next page, page size, total item and page
 * counts, an id string and an int end flag.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Pages implements Parcelable {
    /**
     * isEnd : 0
     * nextPage : 2
     * pageNum : 1
     * pageSize : 20
     * pid : 主键id
     * total : 5
     * totalPage : 1
     */

    public int isEnd;
    public int nextPage;
    public int pageNum;
    public int pageSize;
    public String pid;
    /**
     * With the sample values, 5 items at pageSize 20 fit in one page, matching totalPage 1.
     */
    public int total;
    public int totalPage;

    public Pages() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and the Parcel constructor reads them back in that
        // same order; isEnd travels as an int, not a boolean.
        dest.writeInt(this.isEnd);
        dest.writeInt(this.nextPage);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeString(this.pid);
        dest.writeInt(this.total);
        dest.writeInt(this.totalPage);
    }

    protected Pages(Parcel in) {
        this.isEnd = in.readInt();
        this.nextPage = in.readInt();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.pid = in.readString();
        this.total = in.readInt();
        this.totalPage = in.readInt();
    }

    public static final Creator<Pages> CREATOR = new Creator<Pages>() {
        @Override
        public Pages createFromParcel(Parcel source) {
            return new Pages(source);
        }

        @Override
        public Pages[] newArray(int size) {
            return new Pages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
