/*
 * Wires the payment holder: its title and content text views and its pay button are looked up in
 * the inflated stub view and stored in the holder's fields, and taps on the button reach the
 * holder's onClick through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener, and it may run only once per binding.
 */
package com.oblabex.broker.equity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.equity.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class DepositPaymentFragment$ViewStub1_ViewBinding implements Unbinder {
  private DepositPaymentFragment.ViewStub1 target;

  /**
   * Kept only so unbind can remove the click listener from the button view.
   */
  private View view2131493288;

  @UiThread
  public DepositPaymentFragment$ViewStub1_ViewBinding(final DepositPaymentFragment.ViewStub1 target,
      View source) {
    this.target = target;

    View view;
    target.mDepositTitleView = Utils.findRequiredViewAsType(source, R.id.deposit_title_view, "field 'mDepositTitleView'", TextView.class);
    target.mDepositContentView = Utils.findRequiredViewAsType(source, R.id.deposit_content_view, "field 'mDepositContentView'", TextView.class);
    // One lookup serves both the field and the click listener, so a missing pay button fails here
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.pay_deposit_btn, "field 'mPayDepositBtn' and method 'onClick'");
    target.mPayDepositBtn = Utils.castView(view, R.id.pay_deposit_btn, "field 'mPayDepositBtn'", MaterialFancyButton.class);
    view2131493288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositPaymentFragment.ViewStub1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDepositTitleView = null;
    target.mDepositContentView = null;
    target.mPayDepositBtn = null;

    view2131493288.setOnClickListener(null);
    view2131493288 = null;
  }
}
