/*
 * Assigns each of the fragment's nine annotated views from its inflated root by resource id and
 * type, then nulls them all again on unbind. Lookups run in field order, and the first missing or
 * mismatched view throws with a message naming its field, leaving the later fields unset.
 */
package com.oblabex.broker.equity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.equity.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class EquityOpenedFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind, so a second call throws IllegalStateException.
   */
  private EquityOpenedFragment target;

  @UiThread
  public EquityOpenedFragment_ViewBinding(EquityOpenedFragment target, View source) {
    this.target = target;

    // Must be assigned here because EquityOpenedFragment.init hands this toolbar to the activity
    // right after binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.ivLighting = Utils.findRequiredViewAsType(source, R.id.iv_lighting, "field 'ivLighting'", ImageView.class);
    target.btnVipStatus = Utils.findRequiredViewAsType(source, R.id.btn_vip_status, "field 'btnVipStatus'", MaterialFancyButton.class);
    target.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'ivVipLogo'", ImageView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.tvVipIndate = Utils.findRequiredViewAsType(source, R.id.tv_vip_indate, "field 'tvVipIndate'", TextView.class);
    target.tvVipDaysRemaining = Utils.findRequiredViewAsType(source, R.id.tv_vip_days_remaining, "field 'tvVipDaysRemaining'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityOpenedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, showData or initStatus would reach null view fields.
    target.toolbar = null;
    target.cl = null;
    target.ivLighting = null;
    target.btnVipStatus = null;
    target.ivVipLogo = null;
    target.tvVipLevel = null;
    target.tvVipContent = null;
    target.tvVipIndate = null;
    target.tvVipDaysRemaining = null;
  }
}
