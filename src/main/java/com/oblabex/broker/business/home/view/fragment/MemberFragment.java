/*
 * Displays the member tab: a scrolling page with a header that fades in as you scroll, a VIP
 * growth progress bar, a shop-brand card, a membership product card, a list of member functions
 * and a grid of privileges. onViewCreated runs init, which sets up the views, creates the
 * presenter and starts it. onResume and pull-to-refresh ask the presenter for data. The contract
 * callbacks showMemberInfo, closeSwipeRefresh and showMemberUpgradeDialog then fill or update the
 * views. Clicks read jump URLs from the presenter's current MemberTabInfo and route through
 * MogoRouter.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mglineview.LineView;
import com.garmetor.widget.mgmilestoneview.MilestoneProgressView;
import com.garmetor.widget.mgmilestoneview.MilestoneSpec;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.MemberFunctionsAdapter;
import com.oblabex.broker.member.adapter.MemberPrivilegeAdapter;
import com.oblabex.broker.business.home.contract.MemberContract;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.data.model.MemberTabInfo;
import com.oblabex.broker.business.home.presenter.MemberPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.TextViewUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.dialog.MemberUpgradeDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 会员Fragment
 */
public class MemberFragment extends ScrollFragment implements MemberContract.View {
    @BindView(R.id.status_bar)
    View          statusBar;
    @BindView(R.id.cl_user_info)
    ConstraintLayout clUserInfo;
    @BindView(R.id.cl_shop)
    ConstraintLayout clShop;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.iv_user_head_collapsing)
    ImageView ivUserHeadCollapsing;
    @BindView(R.id.tv_user_name_collapsing)
    TextView tvUserNameCollapsing;
    @BindView(R.id.tv_user_level_collapsing)
    TextView tvUserLevelCollapsing;
    @BindView(R.id.tv_vip_and_score_collapsing)
    TextView tvVipAndScoreCollapsing;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_vip_and_score)
    TextView tvVipAndScore;
    @BindView(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @BindView(R.id.tv_user_level)
    TextView      tvUserLevel;
    @BindView(R.id.tv_tips_vip)
    TextView tvTipsVip;
    @BindView(R.id.vip_progress)
    MilestoneProgressView milestoneProgressView;
    @BindView(R.id.rv_information)
    RecyclerView  rvFunction;
    @BindView(R.id.tv_title_shop)
    TextView tvTitleShop;
    @BindView(R.id.iv_head_shop)
    CircleImageView               ivHeadShop;
    @BindView(R.id.tv_shop_plate)
    TextView      tvShopPlate;
    @BindView(R.id.tv_shop_plate_status)
    TextView tvShopPlateStatus;
    @BindView(R.id.tv_shop_entrance)
    AppCompatTextView tvShopEntrance;
    @BindView(R.id.tv_member_tips_unopened)
    TextView tvMemberTipsUnopened;
    @BindView(R.id.line_level_division)
    LineView lineLevelDivision;
    @BindView(R.id.line_dashed)
    LineView lineDashed;
    @BindView(R.id.iv_member_logo)
    ImageView     ivMemberLogo;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_period)
    TextView      tvMemberPeriod;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.tv_member_privilege)
    TextView tvMemberPrivilege;
    @BindView(R.id.tv_member_tips_growth)
    TextView      tvMemberTipsGrowth;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView; after
     * unbinding, the bound view fields are cleared.
     */
    Unbinder unbinder;

    /**
     * Assigned only through setPresenter; init relies on the MemberPresenter constructor calling
     * it before mPresenter.start() runs.
     */
    private MemberContract.Presenter mPresenter;

    private MemberPrivilegeAdapter mPrivilegeAdapter;
    private MemberFunctionsAdapter mFunctionsAdapter;

    /**
     * Each drawable gets explicit bounds in initTitle because setCompoundDrawables draws nothing
     * for a drawable whose bounds were never set.
     */
    private Drawable arrowDrawable,arrowWhiteDrawable,editDrawable;

    /**
     * Built once per fragment instance by initVipProgress and reused afterwards;
     * setVipProgressStatus fills in its ruler scales and applies it again.
     */
    private MilestoneSpec milestoneSpec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests go out on every resume, so the page and the upgrade check refresh each
        // time the tab becomes visible again.
        if (mPresenter != null){
            mPresenter.getMemberTabInfo();
            mPresenter.loadMemberLevelUpgradeInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes before presenter teardown, so any later view callback finds cleared
        // fields; closeSwipeRefresh and scroll2Top check for null for this reason.
        unbinder.unbind();
        mPresenter.destroy();
    }

    @Override
    public void init() {
        initTitle();
        initRecyclerView();
        // The new presenter is not stored here, which only works if its constructor hands itself
        // back through setPresenter; otherwise the next line throws a NullPointerException.
        new MemberPresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(MemberContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initTitle() {
        // requireNonNull makes this fail fast with a NullPointerException when the fragment has no
        // context, instead of failing later on a null drawable.
        arrowDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_arrow_right);
        arrowWhiteDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_arrow_right_white);
        editDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_edit);
        // The bounds are (left, top, right, bottom), so the arrows are 15 px wide and 28 px tall,
        // offset 2 px down; the edit icon is 30 by 28.
        arrowDrawable.setBounds(0,2,15,30);
        arrowWhiteDrawable.setBounds(0,2,15,30);
        editDrawable.setBounds(0,2,30,30);
        tvShopEntrance.setCompoundDrawables(null,null,arrowDrawable,null);
        tvMemberPeriod.setCompoundDrawables(null,null,arrowDrawable,null);
        tvMemberTipsGrowth.setCompoundDrawables(null,null,arrowDrawable,null);

        swipe.setColorSchemeResources(R.color.colorPrimary);
        // A swipe reloads only the tab info, not the upgrade info; closeSwipeRefresh is the
        // callback that ends the spinner.
        swipe.setOnRefreshListener(() -> {
            swipe.setRefreshing(true);
            mPresenter.getMemberTabInfo();
        });

        // Starts the collapsed toolbar, its contents and the status bar fully transparent, so only
        // the expanded header shows until the user scrolls.
        setTitleAlpha(0,0);
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Log.d(TAG, "onScrollChange: " + scrollX + "--" + scrollY + "--" + oldScrollX + "--" + oldScrollY);
            // The header fades in over the scroll distance before the toolbar covers the user-info
            // block. For example, with clUserInfo 400 px high and llToolbar 120 px, the divisor is
            // 400 - 120 - 24 = 256, so scrollY 128 gives alpha 0.5 and image alpha 127.
            float alphaF = (float)scrollY / (float) (clUserInfo.getHeight() - llToolbar.getHeight() - 24);
            // Only the upper bound is clamped; past the threshold the header stays fully opaque.
            if (alphaF > 1)
                alphaF = 1;
            setTitleAlpha(alphaF,(int)(alphaF * 255));
        });

        // Guarded so that a view recreated on the same fragment instance keeps the spec it already
        // has rather than building a new one.
        if (milestoneSpec == null)
            initVipProgress ();
    }

    private void setVipProgressStatus(MemberTabInfo memberTabInfo){
        // With no milestone points the bar is hidden and the shared spec is left as it was.
        if (ListUtils.isEmpty(memberTabInfo.memberPoints)){
            milestoneProgressView.setVisibility(View.GONE);
        } else {
            milestoneProgressView.setVisibility(View.VISIBLE);
            // Builds two parallel arrays by index from memberPoints, for example points (A,0) and
            // (B,100) give names [A,B] and scales [0,100]. The spec must already exist, which
            // initTitle ensures.
            String[] names = new String[memberTabInfo.memberPoints.size()];
            int[] integers = new int[memberTabInfo.memberPoints.size()];
            for (int i = 0; i < memberTabInfo.memberPoints.size(); i++) {
                names[i] = memberTabInfo.memberPoints.get(i).pointName;
                integers[i] = memberTabInfo.memberPoints.get(i).pointStart;
            }
            milestoneSpec.rulerScales = integers;
            milestoneSpec.rulerScaleNames = names;
            milestoneProgressView.useMilestoneSpec(milestoneSpec);

            // topContentTxt serves as the bar's tip text and topUserPoint as its animated value,
            // the same text shown in tvTipsVip for non-members.
            milestoneProgressView.setProgressWithAnimation(memberTabInfo.topContentTxt,memberTabInfo.topUserPoint);
        }
    }

    /**
     * The float alpha drives the views' alpha, while the int on the 0 to 255 scale is needed
     * because ImageView.setImageAlpha takes an integer.
     */
    private void setTitleAlpha(float alpha,int intAlpha){
        llToolbar.setAlpha(alpha);
        ivUserHeadCollapsing.setImageAlpha(intAlpha);//0-255
        tvUserNameCollapsing.setAlpha(alpha);
        tvUserLevelCollapsing.setAlpha(alpha);
        tvVipAndScoreCollapsing.setAlpha(alpha);
        statusBar.setAlpha(alpha);
    }

    private void initVipProgress (){
        /*
         * 需要配置属性
         */
        milestoneSpec = new MilestoneSpec();
        // Only the first lookup checks the context; the later calls reuse getContext() on the
        // assumption that it cannot turn null partway through this method.
        milestoneSpec.progressBgColor = ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.color_background_progress);
        milestoneSpec.progressStartColor = ContextCompat.getColor(getContext(),R.color.colorGlodLight);
        milestoneSpec.progressEndColor = ContextCompat.getColor(getContext(),R.color.colorGlod);
        milestoneSpec.progressHeight = 5;
        milestoneSpec.tipColor = ContextCompat.getColor(getContext(),R.color.colorGlodLight);
        milestoneSpec.tipTextSize = 12;
        milestoneSpec.tipBgColor = ContextCompat.getColor(getContext(),R.color.transparent_member);
        milestoneSpec.subTipColor = ContextCompat.getColor(getContext(),R.color.tx_color_999);
        milestoneSpec.subTipIconResId = R.mipmap.ic_level_up;
        milestoneSpec.rulerTextColor = ContextCompat.getColor(getContext(),R.color.tx_color_999);
        milestoneSpec.rulerSelectTextColor = ContextCompat.getColor(getContext(),R.color.colorGlod);
        milestoneSpec.rulerSelectTextSize = 12;
        milestoneSpec.rulerTextSize = 10;
        milestoneProgressView.useMilestoneSpec(milestoneSpec);
    }

    private void initRecyclerView(){
        //会员功能
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFunction.setHasFixedSize(true);
        rvFunction.setLayoutManager(layoutManager);
        mFunctionsAdapter = new MemberFunctionsAdapter(getContext(), new ArrayList<>());
        rvFunction.setAdapter(mFunctionsAdapter);
        mFunctionsAdapter.setEmptyText("暂无需开通功能");
        mFunctionsAdapter.setEmptyViewCenter(true);
        //会员特权
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        rvPrivilege.setHasFixedSize(true);
        rvPrivilege.setLayoutManager(gridLayoutManager);
        mPrivilegeAdapter = new MemberPrivilegeAdapter(getContext(), new ArrayList<>());
        rvPrivilege.setAdapter(mPrivilegeAdapter);
        mPrivilegeAdapter.setEmptyText("暂无特权");
        mPrivilegeAdapter.setEmptyViewCenter(true);

        // Passing null hides the privilege grid and its title until real data arrives.
        setPrivilegeStatus(null);

        // Turning off nested scrolling lets both lists move with the outer NestedScrollView
        // instead of scrolling on their own inside it.
        rvFunction.setNestedScrollingEnabled(false);
        rvPrivilege.setNestedScrollingEnabled(false);
    }

    @Override
    public void scroll2Top() {
        if (nsv != null) {
            nsv.scrollTo(0, 0);
        }
    }

    @OnClick({
            R.id.iv_user_head,//用户信息
            R.id.tv_vip_and_score,R.id.tv_vip_and_score_collapsing,//矩形区域点击
            R.id.tv_shop_plate,//店铺配置
            R.id.tv_shop_entrance,//op顶部入口
            R.id.tv_member_period,//购买/续费会员
            R.id.tv_member_tips_growth,
            R.id.vip_progress//成长值跳转
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        // Every case except the head icon dereferences this object, so those clicks assume the
        // presenter already holds loaded tab info.
        MemberTabInfo memberTabInfo = mPresenter.getMember();
        String schemeUrl;
        switch (id){
            case R.id.iv_user_head://用户信息
                // The head icon takes a fixed route and only does so for VIP users; for others the
                // click does nothing.
                if (AppConfig.getInstance().getUser().isVip()) {
                    MogoRouter.getInstance().build("mogoBroker:///member/credit").open(this);
                }
                break;
            case R.id.tv_member_period://购买/续费会员
                schemeUrl = memberTabInfo.headBackGroundJumpInfo;
                // Each target opens only when the server sent a non-empty URL, so a missing jump
                // leaves the click silent.
                if (!TextUtils.isEmpty(schemeUrl))
                    MogoRouter.getInstance().build(schemeUrl).open(this);
                break;
            case R.id.tv_vip_and_score://矩形区域点击
            case R.id.tv_vip_and_score_collapsing:
                schemeUrl = memberTabInfo.topSubTiltleJump;
                if (!TextUtils.isEmpty(schemeUrl))
                    MogoRouter.getInstance().build(schemeUrl).open(this);
                break;
            case R.id.tv_shop_entrance://op顶部入口
                schemeUrl = memberTabInfo.headJumpUrl;
                if (!TextUtils.isEmpty(schemeUrl))
                    MogoRouter.getInstance().build(schemeUrl).open(this);
                break;
            case R.id.tv_shop_plate://店铺配置
                schemeUrl = memberTabInfo.headContentJumpInfo;
                if (!TextUtils.isEmpty(schemeUrl))
                    MogoRouter.getInstance().build(schemeUrl).open(getContext());
                break;
            case R.id.tv_member_tips_growth:
            case R.id.vip_progress://成长值跳转
                schemeUrl = memberTabInfo.footRightJump;
                if (!TextUtils.isEmpty(schemeUrl))
                    MogoRouter.getInstance().build(schemeUrl).open(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void toast(String text) {
        ToastUtil.showShortToast(text);
    }

    @Override
    public void showDialog(String str) {
        showConfirmDialog(str, (dialog, which) -> {

        });
    }

    /**
     * Fills the collapsed toolbar first, then the expanded header, the progress bar, the shop
     * card, the membership card, the function list and the privileges. haveMembership decides
     * which parts are visible in each section.
     */
    @Override
    public void showMemberInfo(MemberTabInfo memberTabInfo) {
        //个人信息
        //头像
        GlideApp.with(getContext()).load(memberTabInfo.topheadIcon).circleCrop().error(R.mipmap.ic_head_default).into(ivUserHeadCollapsing);
        // An empty user name falls back to the not-real-name string in both headers.
        tvUserNameCollapsing.setText(TextUtils.isEmpty(memberTabInfo.topUserName) ? getString(R.string.home_not_real_name) : memberTabInfo.topUserName);
        tvVipAndScoreCollapsing.setText(memberTabInfo.topSubTitle);
        // Members get the level text and a white arrow in the collapsed header; non-members get
        // neither, and tapping the subtitle still routes if a URL exists.
        if (memberTabInfo.haveMembership) {
            tvUserLevelCollapsing.setText(memberTabInfo.topUserLevel);
            tvUserLevelCollapsing.setVisibility(View.VISIBLE);
            tvVipAndScoreCollapsing.setCompoundDrawables(null,null,arrowWhiteDrawable,null);
        } else {
            tvUserLevelCollapsing.setVisibility(View.GONE);
            tvVipAndScoreCollapsing.setCompoundDrawables(null,null,null,null);
        }

        //头像
        GlideApp.with(getContext()).load(memberTabInfo.topheadIcon).error(R.mipmap.ic_head_default).into(ivHeadShop);
        tvUserName.setText(TextUtils.isEmpty(memberTabInfo.topUserName) ? getString(R.string.home_not_real_name) : memberTabInfo.topUserName);
        tvVipAndScore.setText(memberTabInfo.topSubTitle);

        // In the expanded header, members see a level icon (with ic_cm as the error fallback) and
        // the level text, while non-members see topContentTxt as a tip instead.
        if (memberTabInfo.haveMembership) {
            ivVipLevel.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(memberTabInfo.topUserLevelIcon).error(R.mipmap.ic_cm).into(ivVipLevel);
            tvUserLevel.setText(memberTabInfo.topUserLevel);
            tvUserLevel.setVisibility(View.VISIBLE);
            tvTipsVip.setVisibility(View.GONE);
            tvVipAndScore.setCompoundDrawables(null,null,arrowDrawable,null);
        } else {
            ivVipLevel.setVisibility(View.GONE);
            tvUserLevel.setVisibility(View.GONE);
            tvTipsVip.setText(memberTabInfo.topContentTxt);
            tvTipsVip.setVisibility(View.VISIBLE);
            tvVipAndScore.setCompoundDrawables(null,null,null,null);
        }

        setVipProgressStatus(memberTabInfo);

        //个人品牌配置
        tvTitleShop.setText(memberTabInfo.headTitle);
        tvShopPlate.setText(memberTabInfo.headContent);
        // Users with an empty business list get an edit icon and blue text from character 7 to the
        // end, for example 7..12 for a 12-character headContent. Users with businesses get no icon
        // and grey text over 0..length-1.
        if (ListUtils.isEmpty(AppConfig.getInstance().getUser().buisessList)) {
            tvShopPlate.setCompoundDrawables(null,null,editDrawable,null);
            if (!TextUtils.isEmpty(memberTabInfo.headContent))
                TextViewUtil.setPartialColor(tvShopPlate, 7, memberTabInfo.headContent.length(), Color.parseColor("#5289FE"));
        } else {
            tvShopPlate.setCompoundDrawables(null,null,null,null);
            if (!TextUtils.isEmpty(memberTabInfo.headContent))
                TextViewUtil.setPartialColor(tvShopPlate, 0, memberTabInfo.headContent.length() - 1, Color.parseColor("#666666"));
        }
        tvShopPlateStatus.setText(memberTabInfo.headRemark);
        tvShopEntrance.setText(memberTabInfo.headJump);

        //会员信息
        //未开通|已开通
        tvMemberTipsUnopened.setText(memberTabInfo.headRemark);
        tvMemberPeriod.setText(memberTabInfo.goodsRemark);
        GlideApp.with(getContext()).load(memberTabInfo.goodsShowIcon).error(R.mipmap.ic_member_default).into(ivMemberLogo);
        tvMemberName.setText(memberTabInfo.goodsName);

        // An empty colour falls back to grey, but a non-empty string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        String goodsNameColor = TextUtils.isEmpty(memberTabInfo.goodsNameColor) ? "#999999" : memberTabInfo.goodsNameColor;
        tvMemberName.setTextColor(Color.parseColor(goodsNameColor));

        // Non-members see only the unopened tip, while the shop plate, its status, the dashed line
        // and the product logo, name and period are hidden.
        if (memberTabInfo.haveMembership) {
            //会员开通状态设置
            tvMemberTipsUnopened.setVisibility(View.GONE);
            tvShopPlate.setVisibility(View.VISIBLE);
            tvShopPlateStatus.setVisibility(View.VISIBLE);
            lineDashed.setVisibility(View.VISIBLE);
            ivMemberLogo.setVisibility(View.VISIBLE);
            tvMemberName.setVisibility(View.VISIBLE);
            tvMemberPeriod.setVisibility(View.VISIBLE);
        } else {
            tvMemberTipsUnopened.setVisibility(View.VISIBLE);
            tvShopPlate.setVisibility(View.GONE);
            tvShopPlateStatus.setVisibility(View.GONE);
            lineDashed.setVisibility(View.GONE);
            ivMemberLogo.setVisibility(View.GONE);
            tvMemberName.setVisibility(View.GONE);
            tvMemberPeriod.setVisibility(View.GONE);
        }

        //会员相关功能
        if (ListUtils.isEmpty(memberTabInfo.headProcessList)) {
            rvFunction.setVisibility(View.GONE);
        } else {
            mFunctionsAdapter.setData(memberTabInfo.headProcessList);
            rvFunction.setVisibility(View.VISIBLE);
        }

        //会员特权
        setPrivilegeStatus(memberTabInfo);
    }

    @Override
    public void closeSwipeRefresh() {
        // Guarded because swipe is cleared after unbind; a check that is already false skips a
        // redundant call.
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showMemberUpgradeDialog(MemberLevelEntity entity) {
        // Passes the level name, remark, user name, level icon and share URL straight from the
        // entity; requireNonNull throws if the fragment is already detached.
        MemberUpgradeDialog dialog = new MemberUpgradeDialog(Objects.requireNonNull(getContext()), entity.levelName, entity.remark, entity.userName, entity.levelIcon, entity.shareUrl);
        dialog.show();
    }

    private void setPrivilegeStatus(MemberTabInfo memberTabInfo){
        // Null and empty lists are treated the same: both the grid and its title are hidden, and
        // tvMemberTipsGrowth keeps whatever text it had before.
        if (memberTabInfo == null || ListUtils.isEmpty(memberTabInfo.footRightInfo)){
            rvPrivilege.setVisibility(View.GONE);
            tvMemberPrivilege.setVisibility(View.GONE);
        } else {
            tvMemberTipsGrowth.setText(memberTabInfo.footRightTex);
            rvPrivilege.setVisibility(View.VISIBLE);
            tvMemberPrivilege.setVisibility(View.VISIBLE);
            mPrivilegeAdapter.setData(memberTabInfo.footRightInfo);
            // A missing footTitle falls back to the default privilege string resource.
            String title = TextUtils.isEmpty(memberTabInfo.footTitle) ? getString(R.string.member_privilege) : memberTabInfo.footTitle ;
            tvMemberPrivilege.setText(title);
        }
    }
}
