/*
 * Shows the member credit screen: the user's header, VIP level, a milestone progress bar of member
 * points, and a three-column grid of privileges. It acts as the View side of MyCreditContract.
 * init creates a MyCreditPresenter and then calls start, so the presenter must have handed itself
 * back through setPresenter inside its constructor. Data is requested on start, on every resume
 * and on pull-to-refresh, and arrives through showMemberInfo, which fills the header, progress bar
 * and grid. Click handling reads the presenter's cached MemberTabInfo for its jump targets, and
 * scrolling fades in the toolbar background.
 */
package com.oblabex.broker.member.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mglineview.LineView;
import com.garmetor.widget.mgmilestoneview.MilestoneProgressView;
import com.garmetor.widget.mgmilestoneview.MilestoneSpec;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.adapter.MemberPrivilegeAdapter;
import com.oblabex.broker.member.contract.MyCreditContract;
import com.oblabex.broker.member.data.MemberTabInfo;
import com.oblabex.broker.member.presenter.MyCreditPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class MyCreditFragment extends ScrollFragment implements View.OnClickListener, MyCreditContract.View {

  /**
   * Attaches an empty argument Bundle, so getArguments() is non-null even though no values are
   * passed.
   */
  public static MyCreditFragment newInstance() {
    MyCreditFragment fragment = new MyCreditFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * These view references are bound in onCreateView and used from init onward, so they are null
   * before the view exists.
   */
  ImageView ivBack;
  ConstraintLayout clUserInfo;
  TextView tvUserName;
  CircleImageView ivHeadShop;
  View statusBar;
  LinearLayout llToolbar;
  TextView tvUserLevel;
  TextView tvTipsVip;
  ImageView ivOpenVip;
  ImageView ivVipLevel;
  TextView tvVipAndScore;
  MilestoneProgressView milestoneProgressView;
  RecyclerView rvPrivilege;
  TextView tvMemberTipsGrowth;
  NestedScrollView nsv;
  LineView lineLevelDivision;
  TextView tvMemberPrivilege;
  SwipeRefreshLayout swipe;

  /**
   * Built once by initVipProgress and then reused; setVipProgressStatus overwrites its ruler
   * arrays on each update.
   */
  private MilestoneSpec milestoneSpec;
  private MemberPrivilegeAdapter mPrivilegeAdapter;
  private MyCreditContract.Presenter mPresenter;
  /**
   * Bounds are set by hand in initTitle because setCompoundDrawables draws with the drawable's own
   * bounds, not its intrinsic size.
   */
  private Drawable arrowDrawable;
  private Drawable arrowWhiteDrawable;
  private Drawable editDrawable;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view=inflater.inflate(R.layout.member_fragment_my_credit, container, false);
    ivBack=(ImageView)view.findViewById(R.id.im_back);
    statusBar=(View)view.findViewById(R.id.fake_status_bar);
    llToolbar=(LinearLayout)view.findViewById(R.id.ll_toolbar);
    rvPrivilege=(RecyclerView)view.findViewById(R.id.rv_privilege);
    tvMemberTipsGrowth=(TextView)view.findViewById(R.id.tv_member_tips_growth);
    tvMemberPrivilege=(TextView)view.findViewById(R.id.tv_member_privilege);
    lineLevelDivision=(LineView)view.findViewById(R.id.line_level_division);
    ivVipLevel=(ImageView)view.findViewById(R.id.iv_vip_level);
    ivOpenVip=(ImageView)view.findViewById(R.id.iv_open_vip);
    milestoneProgressView=(MilestoneProgressView)view.findViewById(R.id.vip_progress);
    tvTipsVip=(TextView)view.findViewById(R.id.tv_tips_vip);
    tvVipAndScore=(TextView)view.findViewById(R.id.tv_vip_and_score);
    tvUserLevel=(TextView)view.findViewById(R.id.tv_user_level);
    tvUserName=(TextView)view.findViewById(R.id.tv_user_name);
    ivHeadShop=(CircleImageView)view.findViewById(R.id.iv_user_head);
    clUserInfo=(ConstraintLayout)view.findViewById(R.id.cl_user_info);
    nsv=(NestedScrollView)view.findViewById(R.id.nsv);
    swipe=(SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init();
  }

  /**
   * Refetches on every resume, so the screen shows current data after returning from a page opened
   * by the router.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mPresenter != null) {
      mPresenter.getMemberTabInfo();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Assumes init ran, because mPresenter is only assigned through setPresenter during init.
    mPresenter.destroy();
  }

  @Override
  public void init() {
    initTitle();
    initStatus();
    ivHeadShop.setOnClickListener(this);
    tvMemberTipsGrowth.setOnClickListener(this);
    tvVipAndScore.setOnClickListener(this);
    milestoneProgressView.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    initRecyclerView();
    // The instance is not stored here; mPresenter is set through setPresenter, and the next line
    // would throw if that had not happened.
    new MyCreditPresenter(this);
    mPresenter.start();
  }

  @Override
  public void setPresenter(MyCreditContract.Presenter presenter) {
    mPresenter = presenter;
  }

  private void initTitle() {
    // Casts the host activity, so this fragment only works inside a BaseActivity.
    ivBack.setImageDrawable(((BaseActivity) getActivity()).getArrowDrawable(Color.WHITE));
    arrowDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_arrow_right);
    arrowWhiteDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_arrow_right_white);
    editDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.ic_edit);
    // Each arrow is 15 by 30 pixels, offset 2 pixels down; the edit icon is 30 pixels wide.
    arrowDrawable.setBounds(0, 2, 15, 30);
    arrowWhiteDrawable.setBounds(0, 2, 15, 30);
    editDrawable.setBounds(0, 2, 30, 30);
    tvMemberTipsGrowth.setCompoundDrawables(null, null, arrowDrawable, null);

    swipe.setColorSchemeResources(R.color.colorPrimary);
    // The spinner is cleared again only when the presenter calls closeSwipeRefresh.
    swipe.setOnRefreshListener(() -> {
      swipe.setRefreshing(true);
      mPresenter.getMemberTabInfo();
    });

    // Starts with a fully transparent toolbar and status bar while the page is at the top.
    setTitleAlpha(0, 0);
    nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
      Log.d(TAG, "onScrollChange: " + scrollX + "--" + scrollY + "--" + oldScrollX + "--" + oldScrollY);
      //除以一部分高度，使得title透明度更快变为1
      float ratioLast = (float) scrollY / (clUserInfo.getHeight() - llToolbar.getHeight() - 24);
      ratioLast = ratioLast > 1 ? 1 : ratioLast;
      setTitleAlpha(ratioLast, (int) (255 * ratioLast));
    });
    // Guards against rebuilding the spec when the view is recreated but the fragment instance
    // survives.
    if (milestoneSpec == null) {
      initVipProgress();
    }
  }

  /**
   * Requires milestoneSpec to be built already. Hides the bar when there are no member points.
   * Otherwise it copies the point names and start values into parallel arrays, index for index.
   * For example, two points named A at 0 and B at 100 give rulerScaleNames {A, B} and rulerScales
   * {0, 100}.
   */
  private void setVipProgressStatus(MemberTabInfo item) {
    if (ListUtils.isEmpty(item.memberPoints)) {
      milestoneProgressView.setVisibility(View.GONE);
    } else {
      milestoneProgressView.setVisibility(View.VISIBLE);
      String[] pointNames = new String[item.memberPoints.size()];
      int[] pointStarts = new int[item.memberPoints.size()];
      for (int i = 0, size = item.memberPoints.size(); i < size; i++) {
        pointNames[i] = item.memberPoints.get(i).pointName;
        pointStarts[i] = item.memberPoints.get(i).pointStart;
      }
      milestoneSpec.rulerScales = pointStarts;
      milestoneSpec.rulerScaleNames = pointNames;
      // Reapplies the spec so the view picks up the new ruler arrays before the progress is
      // animated.
      milestoneProgressView.useMilestoneSpec(milestoneSpec);
      milestoneProgressView.setProgressWithAnimation(item.topContentTxt, item.topUserPoint);
    }
  }

  /**
   * Only ratio is used. The toolbar gets the fixed color RGB 82,137,254 with alpha ratio*255, and
   * the status bar view's alpha is set to ratio, so both fade together.
   */
  private void setTitleAlpha(float ratio, int alpha) {
    llToolbar.setBackgroundColor(Color.argb(((int) (ratio * 255)), 82, 137, 254));
    statusBar.setAlpha(ratio);
  }

  /**
   * Sets the colors, the 5-unit bar height and the text sizes once. The ruler scales are left
   * unset until data arrives.
   */
  private void initVipProgress() {
    milestoneSpec = new MilestoneSpec();
    milestoneSpec.progressBgColor = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color
      .color_background_progress);
    milestoneSpec.progressStartColor = ContextCompat.getColor(getContext(), R.color.colorGlodLight);
    milestoneSpec.progressEndColor = ContextCompat.getColor(getContext(), R.color.colorGlod);
    milestoneSpec.progressHeight = 5;
    milestoneSpec.tipColor = ContextCompat.getColor(getContext(), R.color.colorGlodLight);
    milestoneSpec.tipTextSize = 12;
    milestoneSpec.tipBgColor = ContextCompat.getColor(getContext(), R.color.transparent_member);
    milestoneSpec.subTipColor = ContextCompat.getColor(getContext(), R.color.tx_color_999);
    milestoneSpec.subTipIconResId = R.mipmap.ic_level_up;
    milestoneSpec.rulerTextColor = ContextCompat.getColor(getContext(), R.color.tx_color_999);
    milestoneSpec.rulerSelectTextColor = ContextCompat.getColor(getContext(), R.color.colorGlod);
    milestoneSpec.rulerSelectTextSize = 12;
    milestoneSpec.rulerTextSize = 10;
    milestoneProgressView.useMilestoneSpec(milestoneSpec);
  }

  /**
   * Shows three privileges per row. Calling setPrivilegeStatus(null) hides the grid and its title
   * until data arrives.
   */
  private void initRecyclerView() {
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
    rvPrivilege.setHasFixedSize(true);
    rvPrivilege.setLayoutManager(layoutManager);
    mPrivilegeAdapter = new MemberPrivilegeAdapter(getContext(), new ArrayList<>());
    rvPrivilege.setAdapter(mPrivilegeAdapter);
    mPrivilegeAdapter.setEmptyText("暂无特权");
    mPrivilegeAdapter.setEmptyViewCenter(true);
    setPrivilegeStatus(null);
    // Turning off nested scrolling lets the outer NestedScrollView scroll the grid with the rest
    // of the page.
    rvPrivilege.setNestedScrollingEnabled(false);
  }

  @Override
  public void scroll2Top() {
    // Null check covers calls made before onCreateView or after the view is gone.
    if (nsv != null) {
      nsv.scrollTo(0, 0);
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    int i = v.getId();
    // Reads the presenter's last fetched info. The branches below that use it assume a fetch has
    // succeeded, because item is dereferenced without a null check.
    MemberTabInfo item = mPresenter.getMember();
    if (i==R.id.iv_user_head) {
      // The head image opens the credit route only for users whose stored profile is VIP; other
      // users get no response.
      if (AppConfig.getInstance().getUser().isVip()){
        MogoRouter.getInstance().build("mogoBroker:///member/credit").open(this);
      }
    } else if (i==R.id.vip_progress || i==R.id.tv_member_tips_growth) {
      if (!TextUtils.isEmpty(item.footRightJump)) {
        MogoRouter.getInstance().build(item.footRightJump).open(getContext());
      }
    } else if (i==R.id.tv_vip_and_score) {
      if (!TextUtils.isEmpty(item.topSubTiltleJump)) {
        MogoRouter.getInstance().build(item.topSubTiltleJump).open(this);
      }
    } else if (i==R.id.im_back) {
      getActivity().finish();
    }
  }

  @Override
  public void toast(String error) {
    ToastUtil.showShortToast(error);
  }

  @Override
  public void showDialog(String des) {
    // The click handler is empty, so confirming just dismisses the dialog.
    showConfirmDialog(des, (dialog, which) -> {
    });
  }

  @Override
  public void showMemberInfo(MemberTabInfo info) {
    // Falls back to the default head image when loading fails.
    GlideApp.with(getContext())
      .load(info.topheadIcon)
      .error(R.mipmap.ic_head_default)
      .into(ivHeadShop);
    tvUserName.setText(TextUtils.isEmpty(info.topUserName) ? getString(R.string.home_not_real_name) : info.topUserName);
    tvVipAndScore.setText(info.topSubTitle);
    // Members see the level icon, the level text and an arrow on the subtitle. Non-members instead
    // see the tip text, no arrow, and the open-VIP banner image.
    if (info.haveMembership) {
      ivVipLevel.setVisibility(View.VISIBLE);
      GlideApp.with(getContext())
        .load(info.topUserLevelIcon)
        .error(R.mipmap.ic_cm)
        .into(ivVipLevel);
      tvUserLevel.setText(info.topUserLevel);
      tvUserLevel.setVisibility(View.VISIBLE);
      tvTipsVip.setVisibility(View.GONE);
      tvVipAndScore.setCompoundDrawables(null, null, arrowDrawable, null);
      ivOpenVip.setVisibility(View.GONE);
    } else {
      ivVipLevel.setVisibility(View.GONE);
      tvUserLevel.setVisibility(View.GONE);
      tvTipsVip.setText(info.topContentTxt);
      tvTipsVip.setVisibility(View.VISIBLE);
      tvVipAndScore.setCompoundDrawables(null, null, null, null);
      GlideApp.with(getContext())
        .load(info.bannerIcon)
        .into(ivOpenVip);
      ivOpenVip.setVisibility(View.VISIBLE);
    }
    // Re-registered on every update, so the click uses the bannerLink from the most recent info.
    ivOpenVip.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!TextUtils.isEmpty(info.bannerLink)) {
          MogoRouter.getInstance().build(info.bannerLink).open(getContext());
        }
      }
    });
    // Runs after the header so the progress bar and privilege grid reflect the same info.
    setVipProgressStatus(info);
    setPrivilegeStatus(info);
  }

  @Override
  public void closeSwipeRefresh() {
    // The null check covers calls that arrive after the view is destroyed. It only stops a spinner
    // that is actually running.
    if (swipe != null && swipe.isRefreshing()) {
      swipe.setRefreshing(false);
    }
  }

  /**
   * When the list is missing or empty, both the grid and its title are hidden and the growth tip
   * text is left unchanged. Otherwise a blank footTitle falls back to the member_privilege string.
   */
  private void setPrivilegeStatus(MemberTabInfo item) {
    if (item == null || ListUtils.isEmpty(item.footRightInfo)) {
      rvPrivilege.setVisibility(View.GONE);
      tvMemberPrivilege.setVisibility(View.GONE);
    } else {
      tvMemberTipsGrowth.setText(item.footRightTex);
      rvPrivilege.setVisibility(View.VISIBLE);
      tvMemberPrivilege.setVisibility(View.VISIBLE);
      mPrivilegeAdapter.setData(item.footRightInfo);
      String footTitle = TextUtils.isEmpty(item.footTitle) ? getString(R.string.member_privilege) :
        item.footTitle;
      tvMemberPrivilege.setText(footTitle);
    }
  }

  private void initStatus() {
    // Below KitKat the status bar is not made transparent, so the toolbar fade draws only under
    // the system bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      StatusBarUtil.setTransparentForImageView(getActivity(), null);
    }
  }
}
