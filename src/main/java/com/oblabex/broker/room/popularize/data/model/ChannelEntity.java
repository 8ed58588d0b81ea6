/*
 * One promotion channel as shown by the platform management adapter: a code, two display names, a
 * bind state, a selectable flag, an icon URL, a checked flag and a router scheme. It parcels its
 * fields in declaration order.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelEntity implements Parcelable {
    public int channelCode;
    public String channelName;
    public String channelShowText;
    /**
     * Boxed so it can be null; the adapter treats null the same as 1 and hides the bind link.
     */
    public Integer bindState;
    public int selectable;
    public String channelIcon;
    /**
     * UI selection state that the adapter changes when the checkbox is toggled; it is parcelled
     * too, so a copy keeps the selection.
     */
    public boolean checked;
    public String jumpScheme;

    public ChannelEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelCode);
        dest.writeString(this.channelName);
        dest.writeString(this.channelShowText);
        // writeValue writes a type tag before the value, so a null bindState survives the round
        // trip and readValue gives back null; the cast on read expects an Integer.
        dest.writeValue(this.bindState);
        dest.writeInt(this.selectable);
        dest.writeString(this.channelIcon);
        // Written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.jumpScheme);
    }

    protected ChannelEntity(Parcel in) {
        this.channelCode = in.readInt();
        this.channelName = in.readString();
        this.channelShowText = in.readString();
        this.bindState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selectable = in.readInt();
        this.channelIcon = in.readString();
        this.checked = in.readByte() != 0;
        this.jumpScheme = in.readString();
    }

    public static final Parcelable.Creator<ChannelEntity> CREATOR = new Parcelable.Creator<ChannelEntity>() {
        @Override
        public ChannelEntity createFromParcel(Parcel source) {
            return new ChannelEntity(source);
        }

        @Override
        public ChannelEntity[] newArray(int size) {
            return new ChannelEntity[size];
        }
    };
}
