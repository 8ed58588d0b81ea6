/*
 * Cycles through a list of notice entries inside a ViewFlipper, with animations set for views
 * entering and leaving. bind builds one item row per entry, and start and stop begin and end the
 * automatic flipping. A click on a row's text goes from the row's listener through onNoticeClicked
 * to the listener given to setListener. start does nothing until a non-empty list has been bound.
 * A later bind replaces all rows.
 */
package com.oblabex.commonlib.widget.noticeview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.oblabex.commonlib.R;

import java.lang.reflect.Field;
import java.util.List;

public class MGNoticeView extends RelativeLayout {

    View mRoot;

    LinearLayout notice_ll;
    ViewFlipper notice_vf;

    List<MGNoticeBean> mNoticeBeans;

    onClick mListener;
    /**
     * Number of entries from the last non-null bind. It is not reset when bind receives null.
     */
    int count;
    Context mContext;

    public MGNoticeView(Context context) {
        super(context);
        init(context);
    }

    public MGNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        mContext=context;
        mRoot= LayoutInflater.from(context).inflate(R.layout.view_notice, this);
        notice_ll= (LinearLayout) mRoot.findViewById(R.id.homepage_notice_ll);
        notice_vf= (ViewFlipper) mRoot.findViewById(R.id.homepage_notice_vf);
        notice_vf.setInAnimation(context, R.anim.in_bottomtop);
        notice_vf.setOutAnimation(context, R.anim.out_bottomtop);

        // Created once and shared by every row. It reads mListener when a click happens, so
        // setListener works whether it is called before or after bind.
        onNoticeClicked=bean -> {
            if (mListener!=null)mListener.onAdClick(bean);
        };
    }

    public void bind(List<MGNoticeBean> beans){
        mNoticeBeans=beans;
        // Old rows are removed first, so binding null or an empty list leaves the flipper with no
        // children.
        notice_vf.removeAllViews();
        if (mNoticeBeans!=null){
            count=mNoticeBeans.size();
            for (int ix=0;ix<count;ix++){
                MGNoticeItemView noticeItemView=new MGNoticeItemView(mContext);
                // Passing null as the second entry gives one notice per row, with the row's second
                // line hidden.
                noticeItemView.bind(mNoticeBeans.get(ix), null);
                notice_vf.addView(noticeItemView);
                noticeItemView.setListener(onNoticeClicked);
            }
        }
    }

    /**
     * Assigned in init during construction. It has no initializer, so that assignment is kept.
     */
    MGNoticeItemView.onNotice1Clicked onNoticeClicked;

    public void start(){
        if (mNoticeBeans!=null && mNoticeBeans.size()>0) {
            // Below API 21, the flipper's private mUserPresent field is set to true by reflection
            // before flipping starts. Any failure is only printed, and startFlipping is still
            // called.
            if (Build.VERSION.SDK_INT < 21) {
                try {
                    Field mUserPresent = ViewFlipper.class.getDeclaredField("mUserPresent");
                    mUserPresent.setAccessible(true);
                    mUserPresent.set(notice_vf, true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
            notice_vf.startFlipping();
        }
    }

    /**
     * Can be called even when no entries are bound. Calling start again resumes flipping.
     */
    public void stop(){
        notice_vf.stopFlipping();
    }

    public void setListener(onClick listener) {
        this.mListener = listener;
    }

    /**
     * Receives the entry whose first text line was clicked in any row.
     */
    public interface onClick {
        void onAdClick(MGNoticeBean noticeBean);
    }
}
