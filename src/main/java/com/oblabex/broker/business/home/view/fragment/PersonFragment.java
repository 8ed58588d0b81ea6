/*
 * Android fragment for the broker's personal page. It shows the user's name and avatar, shop and
 * coupon status, points, member status, a VIP rank icon and a banner carousel, and routes taps to
 * other screens through MogoRouter, Browser or generated activity routers. The first onStart calls
 * init, which builds the presenter and starts it. The presenter then calls back into setInfo,
 * showServiceTel and closeSwpeRefresh through the HomeContract view methods. The PersonInfo stored
 * by setInfo is the shared state that the click handlers and the banner read, and it stays null
 * until that callback arrives.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbanner.view.BannerViewPager;
import com.garmetor.widget.mgitem.utils.SizeUtils;
import com.oblabex.broker.R;
import com.oblabex.broker.app.BKApplication;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.model.PersonBanner;
import com.oblabex.broker.business.home.data.model.PersonInfo;
import com.oblabex.broker.business.home.presenter.PersonalPresenter;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.business.home.view.view.PersonMemberTip;
import com.oblabex.broker.user.view.AboutActivity_Router;
import com.oblabex.broker.user.view.CouponActivity_Router;
import com.oblabex.broker.user.view.PersonalDataActivity_Router;
import com.oblabex.broker.user.view.SettingActivity_Router;
import com.oblabex.broker.util.GuideViewUtil;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.data.BaseProtocolH5;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.CustomTextImageItem;
import com.oblabex.commonlib.widget.VectorRatingBar;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements the personal view contract, so every data update arrives through the overridden show
 * and set methods below rather than being fetched by the fragment itself.
 */
public class PersonFragment extends ScrollFragment implements HomeContract.PersonalView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.layout_platform)
    CustomTextImageItem layoutPlatform;
    @BindView(R.id.see_rating)
    RatingBar seeRating;
    @BindView(R.id.see_txt_type)
    TextView seeTxtType;
    @BindView(R.id.see_txt_score)
    TextView seeTxtScore;
    @BindView(R.id.call_rating)
    VectorRatingBar callRating;
    @BindView(R.id.call_txt_type)
    TextView callTxtType;
    @BindView(R.id.call_txt_score)
    TextView callTxtScore;
    @BindView(R.id.book_rating)
    RatingBar bookRating;
    @BindView(R.id.book_txt_type)
    TextView bookTxtType;
    @BindView(R.id.book_txt_score)
    TextView bookTxtScore;
    @BindView(R.id.layout_join)
    CustomTextImageItem layoutJoin;
    @BindView(R.id.layout_feedback)
    CustomTextImageItem layoutFeedback;
    @BindView(R.id.layout_setting)
    CustomTextImageItem layoutSetting;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.layout_wallet)
    CustomTextImageItem layoutWallet;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.layout_member)
    CustomTextImageItem layout_member;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.tv_event)
    TextView tvEvent;
    @BindView(R.id.tv_event_title)
    TextView tvEventTitle;
    @BindView(R.id.ll_event)
    LinearLayout llEvent;
    @BindView(R.id.star)
    TextView star;
    @BindView(R.id.ll_fake_status)
    View llFakeStatus;
    @BindView(R.id.banner)
    BannerViewPager banner;
    @BindView(R.id.getScore)
    TextView getScore;
    /**
     * Kept from the bind call in onCreateView and released in onDestroyView, which also resets the
     * bound view fields.
     */
    Unbinder unbinder;

    /**
     * Assigned only in setPresenter, so it is null until a presenter hands itself back to this
     * view.
     */
    HomeContract.PersonalPresenter mPresenter;

    /**
     * The host activity cast in onAttach and cleared again in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Starts true and is set false after the first init, so later onStart calls on the same
     * instance skip init even if the view was rebuilt.
     */
    private boolean isFirst = true;
    /**
     * Holds the last value passed to setInfo; the handlers test it for null before reading any URL
     * from it.
     */
    private PersonInfo personInfo;

    public PersonFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty; nothing is read back from it in this class.
     */
    public static PersonFragment newInstance() {
        PersonFragment fragment = new PersonFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener interface fails fast with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance through a static field on HomeActivity so that activity can
        // reach the fragment directly.
        HomeActivity.personFragment = this;
        // The placeholder view above the header is sized to the real status bar height, so the
        // header content starts below it.
        ViewGroup.LayoutParams params = llFakeStatus.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        params.height = statusBarHeight;
        llFakeStatus.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs init here instead of in onViewCreated, and only on the first start.
        if (isFirst) {
            init();
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so name or avatar changes made on another screen appear when the
        // user comes back. Without a real name, a fixed placeholder string replaces the name.
        User user = AppConfig.getInstance().getUser();
        showUserName(!user.hasRealName ? getString(R.string.home_not_real_name) : user.name);
        showUserImage(user.image);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed before the views are unbound, while the bound views are still
        // set.
        mPresenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void init() {
        // Puts both labels into their "not available" style before any data arrives.
        showShopLevel(null);
        showCouponLevel(false);
        // The result is not kept here; the next line needs this constructor to have passed the
        // presenter back through setPresenter, or mPresenter is still null.
        new PersonalPresenter(this);
        mPresenter.start();
        swipe.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh asks the presenter for the person info again; the spinner stops only
        // when the presenter calls closeSwpeRefresh.
        swipe.setOnRefreshListener(() -> {
            swipe.setRefreshing(true);
            mPresenter.findBrokerPersonInfo();
        });
        // Attaches a fixed NEW badge to the top end corner of the event title, with its size and
        // offsets given to the badge library.
        QBadgeView badgeView = new QBadgeView(getContext());
        badgeView.bindTarget(tvEventTitle);
        badgeView.setBadgeText("NEW");
        badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        badgeView.setBadgeTextSize(7, true);
        badgeView.setGravityOffset(10, -3, true);
    }

    @Override
    public void setPresenter(HomeContract.PersonalPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Non-null personInfo and non-empty URL are needed for the store, join, feedback, points and
     * star entries, so those taps do nothing before data loads. The wallet and member entries fall
     * back to fixed routes instead.
     */
    @OnClick({R.id.iv_head, R.id.layout_platform, R.id.layout_join, R.id.layout_feedback, R.id.layout_setting,
            R.id.ll_service_phone, R.id.layout_store, R.id.layout_wallet, R.id.tv_info, R.id.layout_event_manage,R.id.layout_about, R.id.layout_member, R.id.layout_jifen,
            R.id.getScore, R.id.star, R.id.img_vip, R.id.layout_equity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_info:
                PersonalDataActivity_Router.intent(getContext()).start();
                break;
            case R.id.layout_store:
                // Opens with the fragment as the source, while most other routes pass the Context.
                if (personInfo != null && !TextUtils.isEmpty(personInfo.myShopUrl)) {
                    MogoRouter.getInstance().build(personInfo.myShopUrl)
                            .open(this);
                }
                break;

            case R.id.layout_join:
                //跳转到分享页面
                if (personInfo == null)
                    return;
                String shareUrl = personInfo.shareUrl;
                if (TextUtils.isEmpty(shareUrl))
                    return;
                MogoRouter.getInstance().build(shareUrl)
                        .open(getContext());
                break;
            case R.id.layout_feedback:
                if (personInfo == null)
                    return;
                String feedbackUrl = personInfo.feedbackUrl;
                if (!TextUtils.isEmpty(feedbackUrl)) {
                    MogoRouter.getInstance().build(feedbackUrl).open(getContext());
                }
                break;
            case R.id.layout_setting:
                // Passes the presenter's service number on to the settings screen.
                SettingActivity_Router.intent(this).servicePhone(mPresenter.getServiceTel()).start();
                break;
            case R.id.ll_service_phone:
                callService();
                break;
            case R.id.getScore:
            case R.id.star:
                if (personInfo != null) {
                    if (!TextUtils.isEmpty(personInfo.pointTask))
                        MogoRouter.getInstance()
                                .build("mogoBroker://" + personInfo.pointTask)
                                .open(getContext());
                }
                break;
            case R.id.layout_wallet:
                // Uses the server-supplied wallet path when present and the fixed wallet route
                // otherwise, so this entry always navigates.
                if (personInfo != null && !TextUtils.isEmpty(personInfo.myPurseUrl)) {
                    MogoRouter.getInstance()
                            .build("mogoBroker://" + personInfo.myPurseUrl)
                            .open(getContext());
                } else {
                    MogoRouter.getInstance()
                            .build("mogoBroker:///wallet/MyWallet")
                            .open(getContext());
                }
                break;
            case R.id.img_vip:
                // Without a global H5 model or its page address, the rank URL opens directly with
                // an empty title. Otherwise the global page opens, but only when personInfo
                // carries a non-empty rankUrl. requireNonNull throws if the fragment is detached.
                BaseProtocolH5 h5Model = AppConfig.getH5Model();
                if (h5Model == null || TextUtils.isEmpty(h5Model.modelBrokerH5)) {
                    if (personInfo != null) Browser.load(Objects.requireNonNull(getContext()), personInfo.rankUrl, "", true);
                    return;
                }
                if (personInfo != null) {
                    if (!TextUtils.isEmpty(personInfo.rankUrl)) {
                        Browser.load(Objects.requireNonNull(getContext()), h5Model.modelBrokerH5, h5Model.modelBrokerTitle, true);
                    }
                }
                break;

            case R.id.layout_member:
            case R.id.layout_equity:
                // Member and equity share a target, and the fixed member page is used whenever no
                // member URL is available.
                if (personInfo != null) {
                    if (!TextUtils.isEmpty(personInfo.myMemberUrl)) {
                        MogoRouter.getInstance()
                                .build("mogoBroker://" + personInfo.myMemberUrl)
                                .open(getContext());
                        return;
                    }
                }
                MogoRouter.getInstance().build("mogoBroker:///home/memberPage").open(this);
                break;
            case R.id.layout_jifen:
                //获取url
                if (personInfo != null) {
                    if (!TextUtils.isEmpty(personInfo.myPointUrl)) {
                        MogoRouter.getInstance()
                                .build("mogoBroker://" + personInfo.myPointUrl)
                                .open(getContext());
                    }
                }

                break;
            case R.id.layout_event_manage:
                CouponActivity_Router.intent(this).start();
                break;
            case R.id.layout_about:
                AboutActivity_Router.intent(getContext()).start();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog with the service number. Confirming requests CALL_PHONE; the negative
     * button does nothing.
     */
    private void callService() {
        showBasicDialog(getString(R.string.tips), mPresenter.getServiceTel(),
                (dialog, which) -> {
                    PermissionUtil.instance().with(getActivity()).permission(Manifest.permission.CALL_PHONE).request(new PermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            // ACTION_CALL places the call directly, which is why it runs only
                            // after the permission is granted.
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mPresenter.getServiceTel()));
                            startActivity(intent);
                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
                        }

                        // When the user chose never to be asked again, no call is made.
                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
                        }


                        // An error during the permission request shows the same "no permission"
                        // toast as a refusal.
                        @Override
                        public void onRequestError(Throwable e) {
                            ToastUtil.showShortToast(getString(R.string.has_not_permission_to_call));
                        }
                    });
                }, (dialog, which) -> {
                }
        );
    }

    @Override
    public void scroll2Top() {

    }

    @Override
    public void showUserImage(String url) {
        // Falls back to the default head image when the avatar cannot be loaded.
        GlideApp.with(getContext()).load(url)
                .error(R.mipmap.ic_head_default)
                .into(ivHead);
    }

    @Override
    public void showUserName(String name) {
        tvName.setText(name);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * An empty or null level shows the "not available" pill: 12sp white text on the accent
     * background with 12dp by 3dp padding, for example 36 by 9 pixels on a density-3 screen. Any
     * other value shows the level itself as 14sp dark text on white with 1dp padding.
     */
    public void showShopLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            tvShop.setTextSize(12f);
            tvShop.setText(R.string.home_shop_not_available);
            tvShop.setTextColor(getResources().getColor(R.color.white));
            int hPadding12 = SizeUtils.dp2px(getContext(), 12);
            int vPadding3 = SizeUtils.dp2px(getContext(), 3);
            tvShop.setPadding(hPadding12, vPadding3, hPadding12, vPadding3);
            tvShop.setBackgroundResource(R.drawable.home_bg_status_color_accent);
        } else {
            tvShop.setTextSize(14f);
            tvShop.setTextColor(getResources().getColor(R.color.tx_color_333));
            int padding1 = SizeUtils.dp2px(getContext(), 1);
            tvShop.setPadding(padding1, padding1, padding1, padding1);
            tvShop.setBackgroundColor(getResources().getColor(R.color.white));
            tvShop.setText(level);
        }
    }

    /**
     * Same two styles as showShopLevel, chosen by a flag. With a coupon, the text is a single
     * space, so the label shows no words but keeps its height.
     */
    public void showCouponLevel(boolean hasCoupon) {
        if (!hasCoupon) {
            tvEvent.setTextSize(12f);
            tvEvent.setText(R.string.home_coupon_not_available);
            tvEvent.setTextColor(getResources().getColor(R.color.white));
            int hPadding12 = SizeUtils.dp2px(getContext(), 12);
            int vPadding3 = SizeUtils.dp2px(getContext(), 3);
            tvEvent.setPadding(hPadding12, vPadding3, hPadding12, vPadding3);
            tvEvent.setBackgroundResource(R.drawable.home_bg_status_color_accent);
        } else {
            tvEvent.setTextSize(14f);
            tvEvent.setTextColor(getResources().getColor(R.color.tx_color_333));
            int padding1 = SizeUtils.dp2px(getContext(), 1);
            tvEvent.setPadding(padding1, padding1, padding1, padding1);
            tvEvent.setBackgroundColor(getResources().getColor(R.color.white));
            tvEvent.setText(" ");
        }

    }

    @Override
    public void showServiceTel(String tel) {
        tvPhone.setText(tel);
    }

    @Override
    public void closeSwpeRefresh() {
        // The null check covers callbacks arriving after onDestroyView, when unbinding has already
        // reset the swipe field.
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void setInfo(PersonInfo data) {
        // Stored even when null; a null value leaves every view as it was.
        personInfo = data;

        if (this.personInfo != null) {
            layout_member.setRightText(personInfo.memberStatus);
            star.setText(data.points);
            getScore.setText(data.pointRemark);

            // Called only inside the null check, because freshBanner reads personInfo without
            // checking it.
            freshBanner();

            // The VIP icon is hidden when no rank icon is given. Otherwise it is loaded
            // fit-centered, with a gray icon if loading fails.
            if (TextUtils.isEmpty(this.personInfo.rankIcon)) {
                imgVip.setVisibility(View.GONE);
            } else {
                imgVip.setVisibility(View.VISIBLE);
                ImageLoaderManager
                        .getInstance()
                        .showImage(new ImageLoaderOptions.Builder(imgVip,
                                personInfo.rankIcon)
                                .imageTransformations(
                                        ImageLoaderOptions.ImageTransformations.FITCENTER)
                                .error(R.mipmap.ic_vip_gray)
                                .build());
            }
        }
    }

    /**
     * Lays out the points label and banner for the current account status, then rebuilds the
     * banner pages from personInfo.bannerList. This runs on every non-null setInfo.
     */
    private void freshBanner() {
        RelativeLayout.LayoutParams scoreLayoutParams = (RelativeLayout.LayoutParams) star.getLayoutParams();

        // For any status other than 4, the points label gets zero width and margin and the banner
        // is shown. For 4, the label wraps its content with a 10dp right margin and the banner is
        // hidden.
        if (personInfo.accountStatus != 4) {
            scoreLayoutParams.width = 0;
            scoreLayoutParams.rightMargin = 0;
            banner.setVisibility(View.VISIBLE);
        } else {
            scoreLayoutParams.rightMargin = SizeUtils.dp2px(BKApplication.getAppContext(), 10);
            scoreLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            banner.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        bannerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Keeps a 96:375 height-to-width ratio against the screen width. Multiplying before
        // dividing keeps integer precision: 1080 px wide gives 103680 / 375 = 276 px.
        bannerParams.height = 96 * metrics.widthPixels / 375;
        banner.setLayoutParams(bannerParams);
        star.setLayoutParams(scoreLayoutParams);

        //轮播图填充
        if (personInfo.bannerList == null || personInfo.bannerList.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            // Builds one center-cropped ImageView per banner entry, each loaded through the
            // application context.
            List<ImageView> imgViews = new ArrayList<>();
            for (int i = 0; i < personInfo.bannerList.size(); i++) {
                final PersonBanner personBanner = personInfo.bannerList.get(i);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(BKApplication.getAppContext()).load(personBanner.getPicUrl()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the banner's own jump URL only while personInfo has a non-empty
                        // myMemberUrl; otherwise the fixed member page opens.
                        if (personInfo != null) {
                            if (!TextUtils.isEmpty(personInfo.myMemberUrl)) {
                                MogoRouter.getInstance()
                                        .build("mogoBroker://" + personBanner.getJumpUrl())
                                        .open(getContext());
                                return;
                            }
                        }
                        MogoRouter.getInstance().build("mogoBroker:///home/memberPage").open(getContext());
                    }
                });
                imgViews.add(imageView);
            }
            // A new adapter is installed on each refresh, and it serves the prebuilt views by
            // position.
            banner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imgViews.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Works as an identity check because instantiateItem returns the page view
                    // itself as the key.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View imgView = imgViews.get(position);
                    container.addView(imgView);
                    return imgView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView(imgViews.get(position));
                }
            });
        }
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper, then shows the member tip
     * guide anchored on txtTip. Once the guide is shown, the "Person_Tip" preference is stored as
     * true.
     */
    public void showGuide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideViewUtil.showGuideView(getActivity(), txtTip, new PersonMemberTip(), 0, 50, 0, new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        SPUtils.put(getContext(), "Person_Tip", true);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }, 500);
    }

    /**
     * Has no methods; onAttach only requires the host activity to implement it.
     */
    public interface OnFragmentInteractionListener {

    }
}
