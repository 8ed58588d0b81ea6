/*
 * Static helpers for the room-publishing forms. They derive the deposit field from rent and a
 * multiplier, keep a once-per-day flag under one shared-preferences key, format today as
 * yyyy-MM-dd, and colour given numbers inside a note text.
 */
package com.oblabex.broker.room.feedroom.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.garmetor.widget.mgitem.TextInputForm;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 房源发布房间信息帮助类
 */

public class RoomHelper {

    /**
     * 修改押金
     */
    public static void modifyDepositMoney(Double roomPrice, int rentType, TextInputForm depositForm) {
        // A rentType of -1 leaves the deposit editable. Any other value locks the field and fills
        // it with price times rentType, cut to an int, e.g. 1999.9 × 1 gives "1999".
        if (rentType == -1) {
            depositForm.setEnabled(true);
        } else {
            depositForm.setEnabled(false);
            if (roomPrice != null) {
                depositForm.setValue(String.valueOf((int) (roomPrice * rentType)));
            } else {
                depositForm.setValue("");
            }
        }
    }


    /**
     * 一天第一次提示
     */
    public static boolean isEveryFirst(Context context) {
        boolean isRefresh = false;
        final String dateKey = "KEY_TODAY_DATE";
        String date = (String) SPUtils.get(context, dateKey, "");
        // On first use nothing is stored, so today's date is saved and true is returned. Later,
        // the stored date and today's date are both converted by getString2Date and scaled by
        // 1000. When judgeTime2Time accepts the pair, the stored date is refreshed and the method
        // returns true.
        if (date.equals("")) {
            SPUtils.put(context, dateKey, getStringDateShort());
            isRefresh = true;
            return isRefresh;
        } else {
            String s = DateUtil.getTodayDate();
            if (DateUtil.judgeTime2Time(DateUtil.getString2Date(date) * 1000L, DateUtil.getString2Date(s) * 1000L)) {
                isRefresh = true;
                SPUtils.put(context, dateKey, getStringDateShort());
            } else {
                isRefresh = false;
            }
        }
        return isRefresh;
    }

    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static void findNum(TextView tvNote, String text, String num1, String num2, String num3) {
        // If num1, num2 or text is empty, the plain text is shown unchanged. Otherwise each number
        // found is wrapped in a blue font tag, and a match on num2 is shown with num3 in its
        // place.
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2) || TextUtils.isEmpty(text)) {
            tvNote.setText(text);
            return;
        }
        String color = "<font color=\"#5289FE\">";
        if (text.contains(num1)) {
            String oneStr = color + num1 + "</font>";
            tvNote.setText(Html.fromHtml(text.replace(num1, oneStr)));
        }
        if (text.contains(num2)) {
            String twoStr = color + num3 + "</font>";
            tvNote.setText(Html.fromHtml(text.replace(num2, twoStr)));
        }
    }
}
