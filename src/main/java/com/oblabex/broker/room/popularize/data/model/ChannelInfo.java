/*
 * Parcelable wrapper around a list of ChannelEntity, the data shown by the platform management
 * view. It is parcelled as a typed list, so a null list comes back as null.
 */
package com.oblabex.broker.room.popularize.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelInfo implements Parcelable {

  public List<ChannelEntity> dtoList;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(dtoList);
  }

  public ChannelInfo() {
  }

  protected ChannelInfo(Parcel in) {
    this.dtoList = in.createTypedArrayList(ChannelEntity.CREATOR);
  }

  public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
    @Override
    public ChannelInfo createFromParcel(Parcel source) {
      return new ChannelInfo(source);
    }

    @Override
    public ChannelInfo[] newArray(int size) {
      return new ChannelInfo[size];
    }
  };
}
