/*
 * Describes one credit task with its link, rule name and score, descriptive text and int status.
 * It is Parcelable so lists of tasks can travel inside CreditTaskListEntity.
 */
package com.oblabex.broker.member.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditTaskEntity implements Parcelable {

    /**
     * id
     */
    public int id;
    /**
     * 链接名称
     */
    public String linkName;
    /**
     * 链接URl
     */
    public String linkUrl;
    /**
     * 分享任务名称
     */
    public String ruleName;
    /**
     * 分享任务分数
     */
    public String ruleScore;
    /**
     * 任务提示
     */
    public String taskDesc;
    /**
     * 任务描述标题
     */
    public String goodRoomDesc;
    /**
     * 任务描述内容
     */
    public String goodRoomDescContent;
    /**
     * 任务状态
     */
    public int status;


    /**
     * Fields stay null or zero until filled.
     */
    public CreditTaskEntity() {
    }

    /**
     * Fields are read in stream order, not declaration order: status comes right after ruleScore
     * and before taskDesc, because writeToParcel writes it there.
     */
    protected CreditTaskEntity(Parcel in) {
        id = in.readInt();
        linkName = in.readString();
        linkUrl = in.readString();
        ruleName = in.readString();
        ruleScore = in.readString();
        status = in.readInt();
        taskDesc = in.readString();
        goodRoomDesc = in.readString();
        goodRoomDescContent = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor; moving status to its declaration
        // position in only one method would make readInt consume string data.
        dest.writeInt(id);
        dest.writeString(linkName);
        dest.writeString(linkUrl);
        dest.writeString(ruleName);
        dest.writeString(ruleScore);
        dest.writeInt(status);
        dest.writeString(taskDesc);
        dest.writeString(goodRoomDesc);
        dest.writeString(goodRoomDescContent);

    }

    public static final Creator<CreditTaskEntity> CREATOR = new Creator<CreditTaskEntity>() {
        @Override
        public CreditTaskEntity createFromParcel(Parcel in) {
            return new CreditTaskEntity(in);
        }

        @Override
        public CreditTaskEntity[] newArray(int size) {
            return new CreditTaskEntity[size];
        }
    };
}
