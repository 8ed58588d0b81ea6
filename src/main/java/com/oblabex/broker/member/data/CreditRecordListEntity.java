/*
 * Wraps one page of credit records with its Page paging data and the day's total score, and makes
 * the whole object Parcelable.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.commonlib.data.Page;

import java.util.List;

public class CreditRecordListEntity implements Parcelable {

    /**
     * 积分记录列表
     */
    public List<CreditRecordEntity> pointDetlDTOList;
    /**
     * page分页
     */
    public Page page;
    /**
     * 当日积分
     */
    public String dayTotalScore;

    public CreditRecordListEntity() {
    }

    protected CreditRecordListEntity(Parcel in) {
        // createTypedArrayList rebuilds each CreditRecordEntity through its CREATOR; a null list
        // written by writeTypedList reads back as null.
        pointDetlDTOList = in.createTypedArrayList(CreditRecordEntity.CREATOR);
        // Page goes through Java serialization rather than Parcelable, so the cast must match the
        // object given to writeSerializable.
        page = (Page) in.readSerializable();
        dayTotalScore = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pointDetlDTOList);
        dest.writeSerializable(page);
        dest.writeString(dayTotalScore);
    }

    public static final Creator<CreditRecordListEntity> CREATOR = new Creator<CreditRecordListEntity>() {
        @Override
        public CreditRecordListEntity createFromParcel(Parcel in) {
            return new CreditRecordListEntity(in);
        }

        @Override
        public CreditRecordListEntity[] newArray(int size) {
            return new CreditRecordListEntity[size];
        }
    };
}
