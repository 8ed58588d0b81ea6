/*
 * Assigns the fragment's three ViewStub placeholders from its root view, failing with a message
 * naming the field if any is missing or not a ViewStub. The fields keep pointing at the stubs even
 * after they are inflated. unbind nulls all three and throws if the binding was already cleared.
 */
package com.oblabex.broker.equity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.equity.R;

public class DepositPaymentFragment_ViewBinding implements Unbinder {
  private DepositPaymentFragment target;

  @UiThread
  public DepositPaymentFragment_ViewBinding(DepositPaymentFragment target, View source) {
    this.target = target;

    target.mEquityViewStub1 = Utils.findRequiredViewAsType(source, R.id.equity_view_stub_1, "field 'mEquityViewStub1'", ViewStub.class);
    target.mEquityViewStub2 = Utils.findRequiredViewAsType(source, R.id.equity_view_stub_2, "field 'mEquityViewStub2'", ViewStub.class);
    target.mEquityViewStub3 = Utils.findRequiredViewAsType(source, R.id.equity_view_stub_3, "field 'mEquityViewStub3'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEquityViewStub1 = null;
    target.mEquityViewStub2 = null;
    target.mEquityViewStub3 = null;
  }
}
