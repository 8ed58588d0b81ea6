/*
 * Binds CreditGetFragment's tvTips and rvCredit from the inflated view and clears both on unbind.
 * findRequiredViewAsType throws if an id is missing from the layout or has the wrong type.
 */
package com.oblabex.broker.member.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.member.R;

public class CreditGetFragment_ViewBinding implements Unbinder {
  private CreditGetFragment target;

  public CreditGetFragment_ViewBinding(CreditGetFragment target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvCredit = Utils.findRequiredViewAsType(source, R.id.rv_credit, "field 'rvCredit'", MGRecyclerView.class);
  }

  @Override
  public void unbind() {
    CreditGetFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.rvCredit = null;
  }
}
