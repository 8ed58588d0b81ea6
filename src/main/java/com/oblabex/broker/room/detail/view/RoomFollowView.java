/*
 * Shows a room's follow-up records as a vertical list of rows inside its own layout, with a
 * separate "no records" text. setData fills the list, formatting each entry's date and time
 * strings along the way. It prints a date header only where the date changes from the row before.
 * setEmpty only reveals the empty text.
 */
package com.oblabex.broker.room.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblabex.broker.room.R;
import com.oblabex.broker.room.detail.data.model.RoomFollowEntity;
import com.oblabex.commonlib.util.DateUtil;

import java.util.List;

public class RoomFollowView extends RelativeLayout {

    private LinearLayout followList;
    private TextView txtNo;

    public RoomFollowView(Context context) {
        // Passes -1 as defStyleAttr; every constructor ends in initView.
        this(context, null, -1);
    }

    public RoomFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoomFollowView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.initView(context);
    }


    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's content to this view, so the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.room_layout_follow, this);
        followList = (LinearLayout) view.findViewById(R.id.ll_follow_list);
        txtNo = (TextView) view.findViewById(R.id.tv_no);
    }

    public void setEmpty(){
        txtNo.setVisibility(VISIBLE);
    }


    /**
     * Entries are changed in place: dateString and timeString are written back onto the list's
     * objects. A null list throws NullPointerException, and an empty list just hides the empty
     * text and clears the rows.
     */
    public void setData(List<RoomFollowEntity> list) {
        txtNo.setVisibility(GONE);
        followList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RoomFollowEntity entity=list.get(i);
            // Entries without followTime keep whatever dateString and timeString they already had.
            if (entity.followTime!=null){
                // followTime is treated as milliseconds: it is compared against getGMTime1()
                // multiplied by 1000, and it is divided by 1000 before timeStampToTime.
                entity.dateString=DateUtil.timeCompare(entity.followTime, DateUtil.getGMTime1()*1000L);
                entity.timeString=DateUtil.timeStampToTime(entity.followTime/1000L);
            }
            // Inflated with no parent, so the row's root layout_ attributes from XML are not
            // applied when addView adds it.
            View follow = LayoutInflater.from(getContext()).inflate(R.layout.room_item_follow, null, false);
            TextView dataTxt = (TextView) follow.findViewById(R.id.tv_data);
            TextView timeText = (TextView) follow.findViewById(R.id.tv_time);
            TextView content = (TextView) follow.findViewById(R.id.tv_content);

            // Show the date header only when it differs from the previous entry
            if (i == 0 || !TextUtils.equals(entity.dateString, list.get(i - 1).dateString)) {
                dataTxt.setVisibility(VISIBLE);
                dataTxt.setText(entity.dateString);
            } else  {
                dataTxt.setVisibility(GONE);
            }
            timeText.setText("跟进时间：" + list.get(i).timeString);
            content.setText(list.get(i).content);
            followList.addView(follow);
        }

    }


}
