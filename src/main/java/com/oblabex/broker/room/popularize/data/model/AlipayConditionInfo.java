package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable result of an Alipay opening check: an apply message and state, a related phone and
 * note, a rule title, and a list of condition rows. Strings and the int are written first and the
 * typed list last, and the Parcel constructor reads them in the same order.
 */
public class AlipayConditionInfo implements Parcelable {
    /**
     * 开通的结果
     */
    public String applyMsg;
    /**
     * 开通的状态
     */
    public int applyState;
    /**
     * 开通的相关手机号
     */
    public String mobile;
    /**
     * 相关信息说明
     */
    public String mobileMsg;
    /**
     * 规则的标题
     */
    public String title;
    /**
     * 规则内容列表
     */
    public List<AlipayConditionEntity> dtoList;

    public AlipayConditionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applyMsg);
        dest.writeInt(this.applyState);
        dest.writeString(this.mobile);
        dest.writeString(this.mobileMsg);
        dest.writeString(this.title);
        // writeTypedList writes a count followed by each element's own writeToParcel; a null list
        // is written as -1, and createTypedArrayList turns that back into null rather than an
        // empty list.
        dest.writeTypedList(this.dtoList);
    }

    protected AlipayConditionInfo(Parcel in) {
        this.applyMsg = in.readString();
        this.applyState = in.readInt();
        this.mobile = in.readString();
        this.mobileMsg = in.readString();
        this.title = in.readString();
        // The list can be rebuilt only through AlipayConditionEntity.CREATOR, so the element
        // type's parcel layout must match what it wrote.
        this.dtoList = in.createTypedArrayList(AlipayConditionEntity.CREATOR);
    }

    public static final Parcelable.Creator<AlipayConditionInfo> CREATOR = new Parcelable.Creator<AlipayConditionInfo>() {
        @Override
        public AlipayConditionInfo createFromParcel(Parcel source) {
            return new AlipayConditionInfo(source);
        }

        @Override
        public AlipayConditionInfo[] newArray(int size) {
            return new AlipayConditionInfo[size];
        }
    };
}
