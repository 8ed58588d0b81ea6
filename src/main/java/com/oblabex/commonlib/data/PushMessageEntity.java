/*
 * Describes one push message: its business type, jump code and jump content, plus three sound
 * settings. It can be passed through a Parcel.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageEntity implements Parcelable {
    public int bizType;//业务消息类型
    public int jumpCode;//消息跳转功能
    public String jumpUrl;//消息跳转内容，如果是订单消息，则为订单Id
    public String voiceType;//通知声音开关
    public String voiceName;//通知声音类型
    public String sound;//通知声音普通话

    public PushMessageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two ints go first, then the four strings. The Parcel constructor reads them in this
        // same order, so adding or moving a field means changing both places.
        dest.writeInt(this.bizType);
        dest.writeInt(this.jumpCode);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.voiceType);
        dest.writeString(this.voiceName);
        dest.writeString(this.sound);
    }

    protected PushMessageEntity(Parcel in) {
        this.bizType = in.readInt();
        this.jumpCode = in.readInt();
        this.jumpUrl = in.readString();
        this.voiceType = in.readString();
        this.voiceName = in.readString();
        this.sound = in.readString();
    }

    public static final Creator<PushMessageEntity> CREATOR = new Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            return new PushMessageEntity[size];
        }
    };
}
