/*
 * Inflates a row with two text lines and two icons and fills it from up to two notice entries. The
 * first entry sets the first text and the first icon. Its label image is loaded with Glide, or a
 * bundled default is used when the label url is empty. The second entry, when present, only sets
 * the second text. A click on the first text is forwarded to the listener given to setListener.
 * The handler reads that field at click time, so the listener may be set before or after bind.
 */
package com.oblabex.commonlib.widget.noticeview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblabex.commonlib.R;

public class MGNoticeItemView extends RelativeLayout {

    TextView tvNotice1, tvNotice2;
    ImageView ivIcon1, ivIcon2;

    onNotice1Clicked listener;

    public MGNoticeItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the parent attaches the layout to this view, so rootView is the
        // view itself and the lookups search its new children.
        View rootView= LayoutInflater.from(context).inflate(R.layout.notice_item, this);
        tvNotice1= (TextView) rootView.findViewById(R.id.tvNotice1);
        tvNotice2= (TextView) rootView.findViewById(R.id.tvNotice2);
        ivIcon1= (ImageView) rootView.findViewById(R.id.ivIcon1);
        ivIcon2= (ImageView) rootView.findViewById(R.id.ivIcon2);
    }

    /**
     * noticeBean must not be null, because its text is read at once. noticeBean2 may be null, and
     * ivIcon2 is never filled here.
     */
    public void bind(MGNoticeBean noticeBean, MGNoticeBean noticeBean2){
        tvNotice1.setText(noticeBean.text);
        if (!TextUtils.isEmpty(noticeBean.labelUrl)){
            Glide.with(getContext()).load(noticeBean.labelUrl).into(ivIcon1);
        }else{
            Glide.with(getContext()).load(R.mipmap.ic_home_ad_label).into(ivIcon1);
        }

        if (noticeBean2!=null) {
            tvNotice2.setText(noticeBean2.text);
            tvNotice2.setVisibility(VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the second line's space in the layout when there is
            // no second entry.
            tvNotice2.setVisibility(INVISIBLE);
        }

        tvNotice1.setOnClickListener(v -> {
            if (listener!=null)listener.onClick(noticeBean);
        });
    }

    public void setListener(onNotice1Clicked listener) {
        this.listener = listener;
    }

    /**
     * Callback for a click on the first text line. It receives the entry that was passed as the
     * first argument of bind.
     */
    interface onNotice1Clicked{
        void onClick(MGNoticeBean bean);
    }

}
