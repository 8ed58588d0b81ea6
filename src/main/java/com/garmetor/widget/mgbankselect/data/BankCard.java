/*
 * Contract for a parcelable bank entry with a name and a settable pinyin value.
 */
package com.garmetor.widget.mgbankselect.data;

import android.os.Parcelable;

public interface BankCard extends Parcelable {
    String getName();
    String getPinyin();
    void setPinyin(String pinyin);
}
