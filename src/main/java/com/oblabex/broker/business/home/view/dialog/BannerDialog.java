/*
 * Shows a centred ad dialog whose banner pages each pair an image with a title, subtitle and
 * button text. The views are looked up in the constructor, so setData can run before show; it
 * fills parallel lists from the items, shows the first item's text and starts the banner. Swiping
 * to a page stores its index in pos and swaps the three texts. The action button then hands the
 * item at pos to the OnButtonClickListener, while the close icon only dismisses.
 */
package com.oblabex.broker.business.home.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgbanner.loader.ImageLoaderInterface;
import com.oblabex.broker.R;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.commonlib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerDialog extends Dialog {

    private Banner banner;
    private TextView tips_title;
    private TextView tips_content;
    private Button btn_action;
    /**
     * Receives the item behind the current page on an action click; while it is null, clicks do
     * nothing.
     */
    private OnButtonClickListener listener;
    private ImageView iv_close;

    /**
     * bannerUrls feeds the banner's images; the other three lists hold the texts that
     * onPageSelected swaps in.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> tipsTitles = new ArrayList<>();
    private List<String> tipsContent = new ArrayList<>();
    private List<String> buttonTips = new ArrayList<>();
    /**
     * Index of the selected page, starting at 0 and updated only by onPageSelected; the button
     * callback uses it to index the list given to setData, which has one page per item.
     */
    int pos;

    public interface OnButtonClickListener {
        void onButtonClick(HomeAdContent data);
    }

    public BannerDialog(Context context) {
        this(context, 0);
    }

    public BannerDialog(Context context, int themeResId) {
        super(context, R.style.dialog_home_ad);
        // Inflating here rather than in onCreate lets setData reach the views before the dialog is
        // shown.
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Fixed size of 400 dp tall by 300 dp wide, converted to pixels through DensityUtils.dp2px
        // before it is applied.
        p.height= DensityUtils.dp2px(getContext(),400);
        p.width= DensityUtils.dp2px(getContext(),300);
        getWindow().setAttributes(p);
    }

    private void initDialog(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_banner_dialog, null);
        setContentView(root);
        setCancelable(true);
        // Back still cancels, but a touch outside the window does not, so the close icon and the
        // back key are the ways out.
        setCanceledOnTouchOutside(false);
        banner = root.findViewById(R.id.dialog_banner);

        tips_title = root.findViewById(R.id.tips_title);
        tips_content = root.findViewById(R.id.tips_content);

        btn_action = root.findViewById(R.id.btn_action);

        iv_close = root.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });


    }

    /**
     * Collects every item into parallel lists, one page per item (blank when it has no banner
     * URL), with an empty string for a blank text field. Calling this again appends to the earlier lists.
     */
    public void setData(final List<HomeAdContent> list, ImageLoaderInterface imageLoaderInterface) {
        // With null or empty input, all view setup is skipped: the texts keep whatever the layout
        // gave them and the banner is never started.
        if (list != null && list.size() > 0) {
            for(HomeAdContent homeAdContent:list){
                bannerUrls.add(homeAdContent.bannerUrl);

                // E.g. three items whose second has no title give tipsTitles ["A", "", "C"], so
                // swiping to page 1 blanks the title view.
                if(!TextUtils.isEmpty(homeAdContent.title)){
                    tipsTitles.add(homeAdContent.title);
                } else {
                    tipsTitles.add("");
                }

                if(!TextUtils.isEmpty(homeAdContent.subtitle)){
                    tipsContent.add(homeAdContent.subtitle);
                } else {
                    tipsContent.add("");
                }

                if(!TextUtils.isEmpty(homeAdContent.opsButtonText)){
                    buttonTips.add(homeAdContent.opsButtonText);
                } else {
                    buttonTips.add("");
                }
            }

            // Page 0's texts are set directly here; later pages get theirs from onPageSelected.
            if(tipsTitles.size()>0){
                tips_title.setText(tipsTitles.get(0));
            }

            if(tipsContent.size()>0){
                tips_content.setText(tipsContent.get(0));
            }

            if(buttonTips.size()>0){
                btn_action.setText(buttonTips.get(0));
            }

            // Auto play is off, so the page changes only when the user swipes.
            banner.setImages(bannerUrls)
                    .setImageLoader(imageLoaderInterface)
                    .setBannerStyle(Banner.CIRCLE_INDICATOR)
                    .isAutoPlay(false)
                    .start()
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int pos) {
                             // The parameter shadows the field, hence the qualified
                             // BannerDialog.this.pos.
                             BannerDialog.this.pos=pos;
                            // Each list holds one entry per page; the size checks only guard the
                            // lookups.
                            if(tipsTitles.size()>pos){
                                tips_title.setText(tipsTitles.get(pos));
                            }

                            if(tipsContent.size()>pos){
                                tips_content.setText(tipsContent.get(pos));
                            }

                            if(buttonTips.size()>pos){
                                btn_action.setText(buttonTips.get(pos));
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

        }

        // Registered even when the list is null or empty; in that case a click reports nothing.
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The list captured here is the one from this call of setData, so pos indexes its
                // items; e.g. pos 2 on a three-item list reports the third item.
                if (listener != null && list != null && pos < list.size()) {
                    listener.onButtonClick(list.get(pos));
                }
            }
        });

    }

    /**
     * Can be set before or after setData, because the click handler reads the field at click time.
     */
    public void setOnButtonClickListener(BannerDialog.OnButtonClickListener listener) {
        this.listener = listener;
    }
}
