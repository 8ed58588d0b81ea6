/*
 * Carries a city list through a Parcel and provides a comparator that orders cities by the first
 * character of their pinyin.
 */
package com.oblabex.commonlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CityInfos implements Parcelable {
    public List<CityInfo> cityList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CityInfo is Serializable rather than Parcelable, so writeList stores each element by
        // Java serialization; reading it back needs CityInfo's class loader to resolve the type.
        dest.writeList(this.cityList);
    }

    public CityInfos() {
    }

    protected CityInfos(Parcel in) {
        this.cityList = new ArrayList<CityInfo>();
        in.readList(this.cityList, CityInfo.class.getClassLoader());
    }

    public static final Creator<CityInfos> CREATOR = new Creator<CityInfos>() {
        @Override
        public CityInfos createFromParcel(Parcel source) {
            return new CityInfos(source);
        }

        @Override
        public CityInfos[] newArray(int size) {
            return new CityInfos[size];
        }
    };

    public static class CityComparator implements Comparator<CityInfo> {
        @Override
        public int compare(CityInfo lhs, CityInfo rhs) {
            // Only the first character is compared, so pinyin must be non-null and non-empty, and
            // two cities whose pinyin starts with the same letter compare as equal.
            String left = lhs.pinyin.substring(0, 1);
            String right = rhs.pinyin.substring(0, 1);
            return left.compareTo(right);
        }
    }
}
