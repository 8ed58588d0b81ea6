/*
 * Binds views from a fragment's layout into the fields of MainFragment and routes clicks on two of
 * those views to its onViewClicked method. The constructor looks up every view by id on the given
 * root and stores it on the target, and it keeps the two clickable views here as well. unbind
 * reverses this by clearing each field and detaching both listeners. The constructor must run
 * before unbind, and unbind may run only once per binding.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.garmetor.widget.mgbanner.Banner;
import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.noticeview.MGNoticeView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View layoutMsgClick;

  private View txtRoomClick;

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type. The quoted
   * text names the field or method in that error, so a layout change surfaces here rather than as
   * a later null pointer.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for the two views that need a click listener as well as, or instead of, a field.
    View view;
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipe'", SwipeRefreshLayout.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", MGNoticeView.class);
    target.txtTaskName = Utils.findRequiredViewAsType(source, R.id.txt_task_name, "field 'txtTaskName'", TextView.class);
    target.imgTaskArrow = Utils.findRequiredViewAsType(source, R.id.img_task_arrow, "field 'imgTaskArrow'", ImageView.class);
    target.txtTaskValue = Utils.findRequiredViewAsType(source, R.id.txt_task_value, "field 'txtTaskValue'", TextView.class);
    target.txtTaskTip = Utils.findRequiredViewAsType(source, R.id.txt_task_tip, "field 'txtTaskTip'", TextView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.txtPrivilegeName = Utils.findRequiredViewAsType(source, R.id.txt_privilege_name, "field 'txtPrivilegeName'", TextView.class);
    target.txtPrivilegeValue = Utils.findRequiredViewAsType(source, R.id.txt_privilege_value, "field 'txtPrivilegeValue'", TextView.class);
    target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.layoutFlexDefault = Utils.findRequiredViewAsType(source, R.id.layout_flex_default, "field 'layoutFlexDefault'", FlexboxLayout.class);
    target.layoutHomeData = Utils.findRequiredViewAsType(source, R.id.layout_home_data, "field 'layoutHomeData'", FlexboxLayout.class);
    target.layoutReData = Utils.findRequiredViewAsType(source, R.id.layout_re_data, "field 'layoutReData'", RelativeLayout.class);
    target.btnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", BGABadgeImageView.class);
    // Fetched as a plain View first so the same instance can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_msg, "field 'layoutMsg' and method 'onViewClicked'");
    target.layoutMsg = Utils.castView(view, R.id.layout_msg, "field 'layoutMsg'", RelativeLayout.class);
    layoutMsgClick = view;
    // The debouncing listener drops a click that comes before the previous one has been reset, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, so onViewClicked must branch on p0's id to tell
        // layout_msg from txt_room.
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.titleUcTitle = Utils.findRequiredViewAsType(source, R.id.title_uc_title, "field 'titleUcTitle'", TextView.class);
    target.txtRecommendTitle = Utils.findRequiredViewAsType(source, R.id.txt_recommend, "field 'txtRecommendTitle'", TextView.class);
    target.imgVIP = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVIP'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", CoordinatorLayout.class);
    target.layoutTask = Utils.findRequiredViewAsType(source, R.id.layout_task, "field 'layoutTask'", ConstraintLayout.class);
    // txt_room is bound for its click only; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.txt_room, "method 'onViewClicked'");
    txtRoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the work starts, so a second
    // unbind hits the null check and throws.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment with no references to views from this layout after
    // unbind.
    target.swipe = null;
    target.noticeView = null;
    target.txtTaskName = null;
    target.imgTaskArrow = null;
    target.txtTaskValue = null;
    target.txtTaskTip = null;
    target.rvTask = null;
    target.banner = null;
    target.txtPrivilegeName = null;
    target.txtPrivilegeValue = null;
    target.rvPrivilege = null;
    target.rvRecommend = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.layoutFlexDefault = null;
    target.layoutHomeData = null;
    target.layoutReData = null;
    target.btnMsg = null;
    target.layoutMsg = null;
    target.ivHead = null;
    target.titleUcTitle = null;
    target.txtRecommendTitle = null;
    target.imgVIP = null;
    target.layout = null;
    target.layoutTask = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    layoutMsgClick.setOnClickListener(null);
    layoutMsgClick = null;
    txtRoomClick.setOnClickListener(null);
    txtRoomClick = null;
  }
}
