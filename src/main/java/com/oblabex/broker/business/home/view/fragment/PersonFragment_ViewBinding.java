/*
 * Connects the person screen's layout to PersonFragment. The constructor looks up every view by
 * id, casts it to the field's type and assigns it. For seventeen of those views it also installs a
 * click listener that forwards to the fragment's single onViewClicked(View). Views that have
 * listeners are kept in private fields so that unbind can remove the listeners later. A binding
 * must be built after the layout is inflated and before the fragment reads these fields, and
 * unbind may run only once.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garmetor.widget.mgbanner.view.BannerViewPager;
import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.CustomTextImageItem;
import com.oblabex.commonlib.widget.VectorRatingBar;

/**
 * Wires the views of a PersonFragment layout into its fields and click handler (written by hand
 * in the form butterknife-compiler gives, as the other fragments' bindings are); unbind() must run
 * once.
 */
public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind nulls this field first, and a null here is how a second
     * unbind call is detected.
     */
    private PersonFragment target;

    /**
     * Every view that got a click listener is kept here, including the seven with no field on the
     * fragment, because unbind needs the view itself to remove the listener. Each listener holds
     * the fragment, so a view left with its listener would keep the fragment reachable.
     */
    private View viewIvHead;
    private View viewLayoutPlatform;
    private View viewLayoutJoin;
    private View viewLayoutFeedback;
    private View viewLayoutSetting;
    private View viewLlServicePhone;
    private View viewLayoutStore;
    private View viewLayoutWallet;
    private View viewTvInfo;
    private View viewLayoutEventManage;
    private View viewLayoutAbout;
    private View viewLayoutMember;
    private View viewLayoutJifen;
    private View viewGetscore;
    private View viewStar;
    private View viewImgVip;
    private View viewLayoutEquity;

    /**
     * source is the root searched for every id. Every lookup is required, so a layout that lacks
     * one of these ids, or holds a different widget type there, throws an exception whose text
     * uses the description string. Fields assigned before the failing lookup stay set.
     */
    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step, and it is used for views that
        // only fill a field and take no click.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // A view that both fills a field and takes a click is looked up once as a plain View. The
        // same object is then cast for the field, stored for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        viewIvHead = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable has run on the
        // main thread. The flag it uses is shared by all its listeners, so a quick tap on two of
        // these items fires only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view, so onViewClicked must tell the seventeen
                // items apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_platform, "field 'layoutPlatform' and method 'onViewClicked'");
        target.layoutPlatform = Utils.castView(view, R.id.layout_platform, "field 'layoutPlatform'", CustomTextImageItem.class);
        viewLayoutPlatform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seeRating = Utils.findRequiredViewAsType(source, R.id.see_rating, "field 'seeRating'", RatingBar.class);
        target.seeTxtType = Utils.findRequiredViewAsType(source, R.id.see_txt_type, "field 'seeTxtType'", TextView.class);
        target.seeTxtScore = Utils.findRequiredViewAsType(source, R.id.see_txt_score, "field 'seeTxtScore'", TextView.class);
        // callRating is cast to VectorRatingBar, while seeRating and bookRating are cast to
        // RatingBar. The cast checks the class, so the layout's widget types must match these.
        target.callRating = Utils.findRequiredViewAsType(source, R.id.call_rating, "field 'callRating'", VectorRatingBar.class);
        target.callTxtType = Utils.findRequiredViewAsType(source, R.id.call_txt_type, "field 'callTxtType'", TextView.class);
        target.callTxtScore = Utils.findRequiredViewAsType(source, R.id.call_txt_score, "field 'callTxtScore'", TextView.class);
        target.bookRating = Utils.findRequiredViewAsType(source, R.id.book_rating, "field 'bookRating'", RatingBar.class);
        target.bookTxtType = Utils.findRequiredViewAsType(source, R.id.book_txt_type, "field 'bookTxtType'", TextView.class);
        target.bookTxtScore = Utils.findRequiredViewAsType(source, R.id.book_txt_score, "field 'bookTxtScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_join, "field 'layoutJoin' and method 'onViewClicked'");
        target.layoutJoin = Utils.castView(view, R.id.layout_join, "field 'layoutJoin'", CustomTextImageItem.class);
        viewLayoutJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onViewClicked'");
        target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", CustomTextImageItem.class);
        viewLayoutFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onViewClicked'");
        target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", CustomTextImageItem.class);
        viewLayoutSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
        // imgVip is a plain ImageView, but it takes a click like the list items, so tapping it
        // also ends in onViewClicked.
        view = Utils.findRequiredView(source, R.id.img_vip, "field 'imgVip' and method 'onViewClicked'");
        target.imgVip = Utils.castView(view, R.id.img_vip, "field 'imgVip'", ImageView.class);
        viewImgVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wallet, "field 'layoutWallet' and method 'onViewClicked'");
        target.layoutWallet = Utils.castView(view, R.id.layout_wallet, "field 'layoutWallet'", CustomTextImageItem.class);
        viewLayoutWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // swipe holds the pull-to-refresh container. No refresh listener is set here, so the
        // fragment must attach its own.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        // The field keeps its underscore name, layout_member, and the error description uses that
        // same name.
        view = Utils.findRequiredView(source, R.id.layout_member, "field 'layout_member' and method 'onViewClicked'");
        target.layout_member = Utils.castView(view, R.id.layout_member, "field 'layout_member'", CustomTextImageItem.class);
        viewLayoutMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
        target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
        target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
        target.llEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.star, "field 'star' and method 'onViewClicked'");
        target.star = Utils.castView(view, R.id.star, "field 'star'", TextView.class);
        viewStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llFakeStatus is taken as a plain View with no cast, so any widget type at that id is
        // accepted.
        target.llFakeStatus = Utils.findRequiredView(source, R.id.ll_fake_status, "field 'llFakeStatus'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerViewPager.class);
        view = Utils.findRequiredView(source, R.id.getScore, "field 'getScore' and method 'onViewClicked'");
        target.getScore = Utils.castView(view, R.id.getScore, "field 'getScore'", TextView.class);
        viewGetscore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only route clicks. The fragment gets no field for them and the
        // description names only the method, so the private field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.ll_service_phone, "method 'onViewClicked'");
        viewLlServicePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_store, "method 'onViewClicked'");
        viewLayoutStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
        viewTvInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_event_manage, "method 'onViewClicked'");
        viewLayoutEventManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
        viewLayoutAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_jifen, "method 'onViewClicked'");
        viewLayoutJifen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_equity, "method 'onViewClicked'");
        viewLayoutEquity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before anything else. A second call therefore
        // sees null and throws, instead of calling setOnClickListener on views that are already
        // null.
        PersonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled so that it no longer holds these views. Fragment code
        // that touches them after unbind gets null.
        target.tvName = null;
        target.ivHead = null;
        target.tvShop = null;
        target.layoutPlatform = null;
        target.seeRating = null;
        target.seeTxtType = null;
        target.seeTxtScore = null;
        target.callRating = null;
        target.callTxtType = null;
        target.callTxtScore = null;
        target.bookRating = null;
        target.bookTxtType = null;
        target.bookTxtScore = null;
        target.layoutJoin = null;
        target.layoutFeedback = null;
        target.layoutSetting = null;
        target.tvPhone = null;
        target.txtTip = null;
        target.imgVip = null;
        target.layoutWallet = null;
        target.swipe = null;
        target.layout_member = null;
        target.layoutHead = null;
        target.tvEvent = null;
        target.tvEventTitle = null;
        target.llEvent = null;
        target.star = null;
        target.llFakeStatus = null;
        target.banner = null;
        target.getScore = null;

        // Removing each listener drops that listener's hold on the fragment. Every stored view is
        // set in the constructor, so none of these is null on the first call.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewLayoutPlatform.setOnClickListener(null);
        viewLayoutPlatform = null;
        viewLayoutJoin.setOnClickListener(null);
        viewLayoutJoin = null;
        viewLayoutFeedback.setOnClickListener(null);
        viewLayoutFeedback = null;
        viewLayoutSetting.setOnClickListener(null);
        viewLayoutSetting = null;
        viewLlServicePhone.setOnClickListener(null);
        viewLlServicePhone = null;
        viewLayoutStore.setOnClickListener(null);
        viewLayoutStore = null;
        viewLayoutWallet.setOnClickListener(null);
        viewLayoutWallet = null;
        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
        viewLayoutEventManage.setOnClickListener(null);
        viewLayoutEventManage = null;
        viewLayoutAbout.setOnClickListener(null);
        viewLayoutAbout = null;
        viewLayoutMember.setOnClickListener(null);
        viewLayoutMember = null;
        viewLayoutJifen.setOnClickListener(null);
        viewLayoutJifen = null;
        viewGetscore.setOnClickListener(null);
        viewGetscore = null;
        viewStar.setOnClickListener(null);
        viewStar = null;
        viewImgVip.setOnClickListener(null);
        viewImgVip = null;
        viewLayoutEquity.setOnClickListener(null);
        viewLayoutEquity = null;
    }
}
