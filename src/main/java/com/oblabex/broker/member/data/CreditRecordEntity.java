/*
 * Holds one credit record row and carries it across Android Parcels, for example inside
 * CreditRecordListEntity's typed list. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: createTime, id, ruleCode, ruleName, ruleScore, showColor.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分记录实体类
 */
public class CreditRecordEntity implements Parcelable {

    /**
     * 积分时间
     */
    public String createTime;
    /**
     * 积分id
     */
    public int id;
    /**
     * 规则Code
     */
    public String ruleCode;
    /**
     * 规则名称
     */
    public String ruleName;
    /**
     * 规则分数
     */
    public String ruleScore;
    /**
     * 分数颜色
     */
    public String showColor;

    /**
     * Leaves every field null or zero until callers fill the public fields.
     */
    public CreditRecordEntity() {
    }

    /**
     * Each read must match the type and position of the write in writeToParcel; adding a field in
     * one place but not the other misaligns every later value.
     */
    protected CreditRecordEntity(Parcel in) {
        createTime = in.readString();
        id = in.readInt();
        ruleCode = in.readString();
        ruleName = in.readString();
        ruleScore = in.readString();
        showColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeInt(id);
        dest.writeString(ruleCode);
        dest.writeString(ruleName);
        dest.writeString(ruleScore);
        dest.writeString(showColor);
    }

    public static final Creator<CreditRecordEntity> CREATOR = new Creator<CreditRecordEntity>() {
        @Override
        public CreditRecordEntity createFromParcel(Parcel in) {
            return new CreditRecordEntity(in);
        }

        @Override
        public CreditRecordEntity[] newArray(int size) {
            return new CreditRecordEntity[size];
        }
    };
}
