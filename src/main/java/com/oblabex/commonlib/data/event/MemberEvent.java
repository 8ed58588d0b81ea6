/*
 * An empty Parcelable marker event: it carries no fields, so the event's type alone is the
 * message.
 */
package com.oblabex.commonlib.data.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成员模块的event，其他需要处理的模块或页面可以打开该类并接收消息
 */

public class MemberEvent implements Parcelable {

    public MemberEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. Any field added later must be
     * written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected MemberEvent(Parcel in) {
    }

    public static final Creator<MemberEvent> CREATOR = new Creator<MemberEvent>() {
        @Override
        public MemberEvent createFromParcel(Parcel source) {
            return new MemberEvent(source);
        }

        @Override
        public MemberEvent[] newArray(int size) {
            return new MemberEvent[size];
        }
    };
}
