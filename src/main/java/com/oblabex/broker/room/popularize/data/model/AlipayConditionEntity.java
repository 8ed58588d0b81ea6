/*
 * Parcelable holder for one condition row: a name, two int states and a display message. It is
 * carried inside AlipayConditionInfo's list.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayConditionEntity implements Parcelable {
    public String name;
    public int state;
    public int superState;
    /**
     * 展示信息
     */
    public String stateMsg;

    public AlipayConditionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and the Parcel constructor reads them back in the same
        // order. A field added to one side but not the other shifts every later read.
        dest.writeString(this.name);
        dest.writeInt(this.state);
        dest.writeInt(this.superState);
        dest.writeString(this.stateMsg);
    }

    protected AlipayConditionEntity(Parcel in) {
        this.name = in.readString();
        this.state = in.readInt();
        this.superState = in.readInt();
        this.stateMsg = in.readString();
    }

    /**
     * AlipayConditionInfo passes this creator to createTypedArrayList to rebuild its dtoList.
     */
    public static final Parcelable.Creator<AlipayConditionEntity> CREATOR = new Parcelable.Creator<AlipayConditionEntity>() {
        @Override
        public AlipayConditionEntity createFromParcel(Parcel source) {
            return new AlipayConditionEntity(source);
        }

        @Override
        public AlipayConditionEntity[] newArray(int size) {
            return new AlipayConditionEntity[size];
        }
    };
}
