/*
 * Parcelable event with no fields: nothing is written or read, so its type alone is the message. A
 * receiver learns only that the event happened.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 来自推广管理页面的消息
 */
public class PopularizeManageEvent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing; both must stay empty together or a
     * reader of a parcel holding this event would read out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PopularizeManageEvent() {
    }

    protected PopularizeManageEvent(Parcel in) {
    }

    public static final Parcelable.Creator<PopularizeManageEvent> CREATOR = new Parcelable.Creator<PopularizeManageEvent>() {
        @Override
        public PopularizeManageEvent createFromParcel(Parcel source) {
            return new PopularizeManageEvent(source);
        }

        @Override
        public PopularizeManageEvent[] newArray(int size) {
            return new PopularizeManageEvent[size];
        }
    };
}
