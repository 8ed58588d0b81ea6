/*
 * A points band with an index, a start point, an end point and a name. It travels between
 * components as a Parcelable whose write order and read order must match.
 */
package com.oblabex.broker.business.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberScoreLevelEntity implements Parcelable {

    /**
     * pintIndex : 0
     * pointEnd : 499
     * pointName : 初级服务者
     * pointStart : 0
     */

    public int pintIndex;
    public int pointEnd;
    public String pointName;
    public int pointStart;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pintIndex);
        dest.writeInt(this.pointEnd);
        dest.writeString(this.pointName);
        dest.writeInt(this.pointStart);
    }

    public MemberScoreLevelEntity() {
    }

    protected MemberScoreLevelEntity(Parcel in) {
        this.pintIndex = in.readInt();
        this.pointEnd = in.readInt();
        this.pointName = in.readString();
        this.pointStart = in.readInt();
    }

    public static final Parcelable.Creator<MemberScoreLevelEntity> CREATOR = new Parcelable.Creator<MemberScoreLevelEntity>() {
        @Override
        public MemberScoreLevelEntity createFromParcel(Parcel source) {
            return new MemberScoreLevelEntity(source);
        }

        @Override
        public MemberScoreLevelEntity[] newArray(int size) {
            return new MemberScoreLevelEntity[size];
        }
    };

    /**
     * Returns only pointName, so anything that renders these objects through toString shows the
     * band name. A null name returns null.
     */
    @Override
    public String toString() {
        return pointName;
    }
}
