/*
 * Groups the credit tasks with the day's earned score and a ShareInfo, and makes them Parcelable.
 * writeToParcel is declared before the Parcel constructor, but both use the same order: task list,
 * score, share info.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblabex.commonlib.share.ShareInfo;

import java.util.List;

public class CreditTaskListEntity implements Parcelable {
    /**
     * 信用任务集合
     */
    public List<CreditTaskEntity> brokPointTaskDTOS;
    /**
     * 当日分数
     */
    public String dayGetScore;
    public ShareInfo shareRoomDTO;


    public CreditTaskListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(brokPointTaskDTOS);
        dest.writeString(dayGetScore);
        // ShareInfo is written with Java serialization, so it must be Serializable; a null value
        // reads back as null.
        dest.writeSerializable(shareRoomDTO);
    }

    protected CreditTaskListEntity(Parcel in) {
        // Each task is rebuilt through CreditTaskEntity.CREATOR, and a null list comes back as
        // null.
        brokPointTaskDTOS = in.createTypedArrayList(CreditTaskEntity.CREATOR);
        dayGetScore = in.readString();
        shareRoomDTO = (ShareInfo) in.readSerializable();
    }

    public static final Creator<CreditTaskListEntity> CREATOR = new Creator<CreditTaskListEntity>() {
        @Override
        public CreditTaskListEntity createFromParcel(Parcel in) {
            return new CreditTaskListEntity(in);
        }

        @Override
        public CreditTaskListEntity[] newArray(int size) {
            return new CreditTaskListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
