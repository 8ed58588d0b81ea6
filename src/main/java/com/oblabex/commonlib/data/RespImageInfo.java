/*
 * Describes one uploaded image as the server returns it: ids, creator and updater data, times,
 * url, sort order and validity. It also has a localUrl for an image not yet uploaded. It can be
 * passed through a Parcel, where writeToParcel and the Parcel constructor must list the fields in
 * the same order.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RespImageInfo implements Parcelable {
    /**
     * createBy : 5537
     * createByType : 2
     * createTime : 2017-10-13 16:00:23
     * date : 2017-10-13 16:13:37
     * fileType : 3
     * id : 7011431
     * name : 问问
     * picGroupId : 7011430
     * remark :
     * sort : 0
     * token :
     * updateBy : 5537
     * updateByType : 2
     * updateTime : 2017-10-13 16:00:23
     * valid : 1
     */
    /**
     * 上传图片时自定义的id
     */
    public String localUrl;
    public int createBy;
    public int createByType;
    public String createTime;
    public String date;
    public int fileType;
    public int id;
    public String name;
    public int picGroupId;
    public String remark;
    public int sort;
    public String token;
    public int updateBy;
    public int updateByType;
    public String updateTime;
    public String url;
    /**
     * 是否有效的图片，1：有效  0：无效
     */
    public int valid;

    public RespImageInfo() {
    }

    /**
     * Used before upload: only name and localUrl are set, every int stays 0 and url stays null
     * until a server response fills them in.
     */
    public RespImageInfo(String name, String localUrl) {
        this.name = name;
        this.localUrl = localUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.createBy);
        dest.writeInt(this.createByType);
        dest.writeString(this.createTime);
        dest.writeString(this.date);
        dest.writeInt(this.fileType);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.picGroupId);
        dest.writeString(this.remark);
        dest.writeInt(this.sort);
        dest.writeString(this.token);
        dest.writeInt(this.updateBy);
        dest.writeInt(this.updateByType);
        dest.writeString(this.updateTime);
        dest.writeString(this.url);
        // localUrl is written after url even though it is declared first, and the reader follows
        // the same placement; moving it on one side alone would swap values. valid stays last on
        // both sides.
        dest.writeString(this.localUrl);
        dest.writeInt(this.valid);
    }

    protected RespImageInfo(Parcel in) {
        this.createBy = in.readInt();
        this.createByType = in.readInt();
        this.createTime = in.readString();
        this.date = in.readString();
        this.fileType = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.picGroupId = in.readInt();
        this.remark = in.readString();
        this.sort = in.readInt();
        this.token = in.readString();
        this.updateBy = in.readInt();
        this.updateByType = in.readInt();
        this.updateTime = in.readString();
        this.url = in.readString();
        this.localUrl = in.readString();
        this.valid = in.readInt();
    }

    /**
     * Used by Parcel to rebuild instances and arrays; createFromParcel delegates to the protected
     * constructor.
     */
    public static final Creator<RespImageInfo> CREATOR = new Creator<RespImageInfo>() {
        @Override
        public RespImageInfo createFromParcel(Parcel source) {
            return new RespImageInfo(source);
        }

        @Override
        public RespImageInfo[] newArray(int size) {
            return new RespImageInfo[size];
        }
    };
}
