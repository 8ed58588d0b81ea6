/*
 * Binds the views of a member screen's layout to fields of a MemberFragment and sends clicks on
 * eight of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view in the source hierarchy by resource id and casts it to the field's type. For each
 * clickable view, this binder also keeps its own reference, so unbind can detach the listener
 * after the fragment's fields are cleared. unbind reverses everything and may run only once,
 * because a second call throws.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mglineview.LineView;
import com.garmetor.widget.mgmilestoneview.MilestoneProgressView;
import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.CircleImageView;

public class MemberFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null, and that null value is how
   * a repeated unbind is detected.
   */
  private MemberFragment target;

  /**
   * This and the fields below hold only the views that got click listeners; the fragment's own
   * references are nulled first in unbind, so these are the ones still able to reach those views
   * for listener removal.
   */
  private View ivUserHeadView;

  private View tvVipAndScoreView;

  private View vipProgressView;

  private View tvShopEntranceView;

  private View tvShopPlateView;

  private View tvMemberPeriodView;

  private View tvMemberTipsGrowthView;

  private View tvVipAndScoreCollapsingView;

  /**
   * Required lookups fail with an exception when an id is missing from source or the view has the
   * wrong type, so the layout passed in must contain every id used here.
   */
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipe'", SwipeRefreshLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
    // Reused for each clickable view: it is looked up once, cast into the target field, stored in
    // this binder's field, then given a listener.
    View view;
    // The description string names both the field and the handler method, so a failed lookup
    // reports which binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivHeadShop' and method 'onViewClicked'");
    target.ivHeadShop = Utils.castView(view, R.id.iv_user_head, "field 'ivHeadShop'", CircleImageView.class);
    ivUserHeadView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not call the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same onViewClicked, so the fragment has to tell them
        // apart by the clicked view, for example by p0.getId() matching R.id.iv_user_head.
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Bound as a plain View with no cast, so any view type under fake_status_bar is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'statusBar'");
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_and_score, "field 'tvVipAndScore' and method 'onViewClicked'");
    target.tvVipAndScore = Utils.castView(view, R.id.tv_vip_and_score, "field 'tvVipAndScore'", TextView.class);
    tvVipAndScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTipsVip = Utils.findRequiredViewAsType(source, R.id.tv_tips_vip, "field 'tvTipsVip'", TextView.class);
    target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_vip_level, "field 'ivVipLevel'", ImageView.class);
    // The milestone progress bar is clickable as well, and it shares the same handler as the text
    // views.
    view = Utils.findRequiredView(source, R.id.vip_progress, "field 'milestoneProgressView' and method 'onViewClicked'");
    target.milestoneProgressView = Utils.castView(view, R.id.vip_progress, "field 'milestoneProgressView'", MilestoneProgressView.class);
    vipProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clShop = Utils.findRequiredViewAsType(source, R.id.cl_shop, "field 'clShop'", ConstraintLayout.class);
    target.tvTitleShop = Utils.findRequiredViewAsType(source, R.id.tv_title_shop, "field 'tvTitleShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_entrance, "field 'tvShopEntrance' and method 'onViewClicked'");
    // Cast to AppCompatTextView rather than TextView, so the layout element for tv_shop_entrance
    // must be that type or a subclass.
    target.tvShopEntrance = Utils.castView(view, R.id.tv_shop_entrance, "field 'tvShopEntrance'", AppCompatTextView.class);
    tvShopEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_plate, "field 'tvShopPlate' and method 'onViewClicked'");
    target.tvShopPlate = Utils.castView(view, R.id.tv_shop_plate, "field 'tvShopPlate'", TextView.class);
    tvShopPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopPlateStatus = Utils.findRequiredViewAsType(source, R.id.tv_shop_plate_status, "field 'tvShopPlateStatus'", TextView.class);
    target.lineDashed = Utils.findRequiredViewAsType(source, R.id.line_dashed, "field 'lineDashed'", LineView.class);
    target.ivMemberLogo = Utils.findRequiredViewAsType(source, R.id.iv_member_logo, "field 'ivMemberLogo'", ImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_period, "field 'tvMemberPeriod' and method 'onViewClicked'");
    target.tvMemberPeriod = Utils.castView(view, R.id.tv_member_period, "field 'tvMemberPeriod'", TextView.class);
    tvMemberPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMemberTipsUnopened = Utils.findRequiredViewAsType(source, R.id.tv_member_tips_unopened, "field 'tvMemberTipsUnopened'", TextView.class);
    target.lineLevelDivision = Utils.findRequiredViewAsType(source, R.id.line_level_division, "field 'lineLevelDivision'", LineView.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.tvMemberPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_member_privilege, "field 'tvMemberPrivilege'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_tips_growth, "field 'tvMemberTipsGrowth' and method 'onViewClicked'");
    target.tvMemberTipsGrowth = Utils.castView(view, R.id.tv_member_tips_growth, "field 'tvMemberTipsGrowth'", TextView.class);
    tvMemberTipsGrowthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // A second set of user-info views with their own ids, bound apart from the ones above; of this
    // set, only the score view below gets a click listener.
    target.ivUserHeadCollapsing = Utils.findRequiredViewAsType(source, R.id.iv_user_head_collapsing, "field 'ivUserHeadCollapsing'", ImageView.class);
    target.tvUserNameCollapsing = Utils.findRequiredViewAsType(source, R.id.tv_user_name_collapsing, "field 'tvUserNameCollapsing'", TextView.class);
    target.tvUserLevelCollapsing = Utils.findRequiredViewAsType(source, R.id.tv_user_level_collapsing, "field 'tvUserLevelCollapsing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_and_score_collapsing, "field 'tvVipAndScoreCollapsing' and method 'onViewClicked'");
    target.tvVipAndScoreCollapsing = Utils.castView(view, R.id.tv_vip_and_score_collapsing, "field 'tvVipAndScoreCollapsing'", TextView.class);
    tvVipAndScoreCollapsingView = view;
    // Same handler as tvVipAndScore, so both score views reach onViewClicked, and only their ids
    // differ.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the fragment into a local before clearing the field, so the cleanup below still has a
    // reference while any later unbind hits the null check.
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone;
    // code that reads these fields after unbind will see null.
    target.swipe = null;
    target.nsv = null;
    target.clUserInfo = null;
    target.ivHeadShop = null;
    target.tvUserName = null;
    target.statusBar = null;
    target.tvUserLevel = null;
    target.tvVipAndScore = null;
    target.tvTipsVip = null;
    target.ivVipLevel = null;
    target.milestoneProgressView = null;
    target.clShop = null;
    target.tvTitleShop = null;
    target.tvShopEntrance = null;
    target.tvShopPlate = null;
    target.tvShopPlateStatus = null;
    target.lineDashed = null;
    target.ivMemberLogo = null;
    target.tvMemberName = null;
    target.tvMemberPeriod = null;
    target.tvMemberTipsUnopened = null;
    target.lineLevelDivision = null;
    target.rvFunction = null;
    target.tvMemberPrivilege = null;
    target.tvMemberTipsGrowth = null;
    target.rvPrivilege = null;
    target.llToolbar = null;
    target.ivUserHeadCollapsing = null;
    target.tvUserNameCollapsing = null;
    target.tvUserLevelCollapsing = null;
    target.tvVipAndScoreCollapsing = null;

    // Each listener is an anonymous class that captures target, so clearing it drops the view's
    // path back to the fragment; the binder's own view reference is then released too.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    tvVipAndScoreView.setOnClickListener(null);
    tvVipAndScoreView = null;
    vipProgressView.setOnClickListener(null);
    vipProgressView = null;
    tvShopEntranceView.setOnClickListener(null);
    tvShopEntranceView = null;
    tvShopPlateView.setOnClickListener(null);
    tvShopPlateView = null;
    tvMemberPeriodView.setOnClickListener(null);
    tvMemberPeriodView = null;
    tvMemberTipsGrowthView.setOnClickListener(null);
    tvMemberTipsGrowthView = null;
    tvVipAndScoreCollapsingView.setOnClickListener(null);
    tvVipAndScoreCollapsingView = null;
  }
}
