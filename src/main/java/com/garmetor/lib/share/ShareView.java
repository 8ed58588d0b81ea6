/*
 * A horizontal row with one equal-width text item for each platform of the share data. Clicking an
 * item shares that data to that platform through ShareUtil, and the result goes to the listener
 * given to setListener.
 */
package com.garmetor.lib.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetor.lib.share.listener.ShareListener;
import com.garmetor.lib.share.model.BaseShare;
import com.garmetor.lib.share.model.Plat;
import com.garmetor.lib.share.model.ShareContent;
import com.garmetor.lib.share.model.ShareImage;

/**
 * 分享平台列表，点击平台即分享
 */
public class ShareView extends LinearLayout {

    private BaseShare data;
    private ShareListener listener;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(BaseShare data) {
        this.data = data;
        // Old items are removed first, so each setData call replaces the row; data and its plats
        // list must not be null.
        removeAllViews();
        for (final Plat plat : data.plats) {
            TextView item = new TextView(getContext());
            item.setText(getPlatName(plat));
            item.setGravity(Gravity.CENTER);
            // 16 dp in pixels, truncated by the cast, e.g. density 2.75 gives 44 px above and
            // below.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(v -> share(plat));
            // Width 0 with weight 1 splits the row evenly, e.g. four platforms get a quarter each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    private void share(Plat plat) {
        // The runtime type of data picks the overload: ShareImage goes as an image and anything
        // else is cast to ShareContent; the listener may be null if it was never set.
        if (data instanceof ShareImage) {
            ShareUtil.share(getContext(), (ShareImage) data, plat, listener);
        } else {
            ShareUtil.share(getContext(), (ShareContent) data, plat, listener);
        }
    }

    private static String getPlatName(Plat plat) {
        switch (plat) {
            case Wechat:
                return "微信好友";
            case WechatMoments:
                return "朋友圈";
            case QQ:
                return "QQ";
            // Only Sina reaches the default, so it gets the 微博 label.
            default:
                return "微博";
        }
    }
}
