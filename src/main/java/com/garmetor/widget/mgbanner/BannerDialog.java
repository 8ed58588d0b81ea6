/*
 * Shows a dialog with an image banner whose pages each carry their own title, description, button
 * text, bottom tip and redirect. setData splits a BannerDialogBean into parallel lists indexed by
 * page and fills the text views from page 0. It then starts the banner with a page listener that
 * swaps the text and records the current page in pos. The action button hands the redirect at pos
 * to the registered OnButtonClickListener, and the close icon dismisses the dialog.
 */
package com.garmetor.widget.mgbanner;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgbanner.loader.ImageLoaderInterface;
import com.garmetor.widget.mgbanner.model.BannerBean;
import com.garmetor.widget.mgbanner.model.BannerDialogBean;

import java.util.ArrayList;
import java.util.List;

public class BannerDialog extends Dialog {
    private Banner banner;
    private TextView tips_title;
    private TextView tips_content;
    private TextView bottom_tips;
    private Button btn_action;
    private ImageView iv_close;
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> tipsTitles = new ArrayList<>();
    private List<String> tipsContent = new ArrayList<>();
    private List<String> bottomTips = new ArrayList<>();
    private List<String> buttonTips = new ArrayList<>();
    private List<String> buttonRedirects = new ArrayList<>();
    private TextView dialog_title;
    private OnButtonClickListener listener;

    public BannerDialog(Context context) {
        this(context, 0);
    }

    public BannerDialog(Context context, int theme) {
        super(context, R.style.AlertDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_banner_dialog, null);
        setContentView(contentView);
        // The back key and taps outside do not close the dialog, so the close icon or a dismiss()
        // call from the caller is the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        dialog_title = (TextView) contentView.findViewById(R.id.dialog_title);
        banner = (Banner) contentView.findViewById(R.id.dialog_banner);
        tips_title = (TextView) contentView.findViewById(R.id.tips_title);
        tips_content = (TextView) contentView.findViewById(R.id.tips_content);
        bottom_tips = (TextView) contentView.findViewById(R.id.bottom_tips);
        btn_action = (Button) contentView.findViewById(R.id.btn_action);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BannerDialog.this.dismiss();
            }
        });
    }

    /**
     * Every list takes one entry per bean (a blank page for an empty image URL, an empty string
     * for an empty text), so they stay aligned for the same page position.
     * When the list is null or empty, nothing is filled and
     * only the button listener is set.
     */
    public void setData(BannerDialogBean dialogBean, ImageLoaderInterface imageLoader) {
        if (dialogBean.list != null && dialogBean.list.size() > 0) {
            if (!TextUtils.isEmpty(dialogBean.title)) {
                dialog_title.setText(dialogBean.title);
            }
            for (BannerBean bean : dialogBean.list) {
                bannerUrls.add(bean.imageUrl);
                tipsTitles.add(TextUtils.isEmpty(bean.title) ? "" : bean.title);
                tipsContent.add(TextUtils.isEmpty(bean.description) ? "" : bean.description);
                buttonTips.add(TextUtils.isEmpty(bean.buttonTips) ? "" : bean.buttonTips);
                buttonRedirects.add(TextUtils.isEmpty(bean.buttonRedirect) ? "" : bean.buttonRedirect);
                bottomTips.add(TextUtils.isEmpty(bean.tips) ? "" : bean.tips);
            }
            // Reading index 0 works because the list was checked to be non-empty and each bean
            // added one entry to every list.
            tips_title.setText(tipsTitles.get(0));
            tips_content.setText(tipsContent.get(0));
            btn_action.setText(buttonTips.get(0));
            bottom_tips.setText(bottomTips.get(0));
            // Images go to the banner in the same order as the text lists, so one page position
            // indexes all of them.
            banner.setImages(bannerUrls).setImageLoader(imageLoader).setBannerStyle(Banner.CIRCLE_INDICATOR).isAutoPlay(false).start().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Remembers the page so that a later button click sends this page's redirect.
                    // For example, after a swipe to the third page pos is 2, and
                    // buttonRedirects.get(2) is delivered.
                    pos = position;
                    tips_title.setText(tipsTitles.get(position));
                    tips_content.setText(tipsContent.get(position));
                    btn_action.setText(buttonTips.get(position));
                    bottom_tips.setText(bottomTips.get(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // The click reads the redirect at the current pos, which starts at 0. With no data,
        // buttonRedirects is empty, so nothing is delivered.
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a null listener the click is dropped and no default action runs.
                if (listener != null && pos < buttonRedirects.size()) {
                    listener.onButtonClick(buttonRedirects.get(pos));
                }
            }
        });
    }

    /**
     * Page index written by the page listener and read by the button click handler; it starts at
     * 0.
     */
    int pos;

    /**
     * Can be called before or after setData, since the click handler reads the field only when a
     * click happens.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the redirect string of the current page, which is empty when that bean had none.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String redirect);
    }
}
