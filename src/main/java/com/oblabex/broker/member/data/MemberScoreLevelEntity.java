/*
 * Describes one member score level, a named range from pointStart to pointEnd with an index. It is
 * Parcelable so MemberTabInfo can carry its memberPoints list.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberScoreLevelEntity implements Parcelable {

    /**
     * pintIndex : 1
     * pointEnd : 10
     * pointName : 蟹壳
     * pointStart : 1
     */

    public int pintIndex;
    public int pointEnd;
    public String pointName;
    public int pointStart;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is pintIndex, pointEnd, pointName, pointStart, and the Parcel
        // constructor reads in the same order; changing one side alone misreads the int and string
        // slots.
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

    public static final Creator<MemberScoreLevelEntity> CREATOR = new Creator<MemberScoreLevelEntity>() {
        @Override
        public MemberScoreLevelEntity createFromParcel(Parcel source) {
            return new MemberScoreLevelEntity(source);
        }

        @Override
        public MemberScoreLevelEntity[] newArray(int size) {
            return new MemberScoreLevelEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Returns just pointName, so a level turned into text appears by its name, or as null when
     * unset.
     */
    @Override
    public String toString() {
        return pointName;
    }
}
