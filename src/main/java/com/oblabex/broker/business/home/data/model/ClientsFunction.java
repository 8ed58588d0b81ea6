/*
 * Describes one step in a client follow-up process: its index and status numbers, title, subtitle
 * and content texts, an optional button and jump target, and whether the step can be tapped. It
 * implements Parcelable by hand. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields, with the same types, in the same order.
 */
package com.oblabex.broker.business.home.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陪看
 */
public class ClientsFunction implements Parcelable {

    /**
     * buttonName : null
     * jumpInfo : null
     * procIndex : 2
     * procStatus : 8
     * procTitle : 预约看房成功（04-07 18:53.20）
     */

    public String buttonName;
    public String jumpInfo;
    public String procContent;
    public int procIndex;
    public int procStatus;
    public String procTitle;
    public String subTitle;
    public boolean canJump;

    public ClientsFunction() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonName);
        dest.writeString(this.jumpInfo);
        dest.writeString(this.procContent);
        dest.writeInt(this.procIndex);
        dest.writeInt(this.procStatus);
        dest.writeString(this.procTitle);
        dest.writeString(this.subTitle);
        dest.writeByte(this.canJump ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding a field to only one side shifts every
     * later read. A byte of 0 gives false and any other value gives true.
     */
    protected ClientsFunction(Parcel in) {
        this.buttonName = in.readString();
        this.jumpInfo = in.readString();
        this.procContent = in.readString();
        this.procIndex = in.readInt();
        this.procStatus = in.readInt();
        this.procTitle = in.readString();
        this.subTitle = in.readString();
        this.canJump = in.readByte() != 0;
    }

    public static final Creator<ClientsFunction> CREATOR = new Creator<ClientsFunction>() {
        @Override
        public ClientsFunction createFromParcel(Parcel source) {
            return new ClientsFunction(source);
        }

        @Override
        public ClientsFunction[] newArray(int size) {
            return new ClientsFunction[size];
        }
    };
}
