/*
 * Assigns the status holder's title, status and completion text views from the inflated stub view,
 * failing with a message naming the field if any is absent or of the wrong type; unbind nulls them
 * again.
 */
package com.oblabex.broker.equity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.equity.R;

public class DepositPaymentFragment$ViewStub2_ViewBinding implements Unbinder {
  private DepositPaymentFragment.ViewStub2 target;

  @UiThread
  public DepositPaymentFragment$ViewStub2_ViewBinding(DepositPaymentFragment.ViewStub2 target,
      View source) {
    this.target = target;

    target.mDepTitleView = Utils.findRequiredViewAsType(source, R.id.dep_title_view, "field 'mDepTitleView'", TextView.class);
    target.mDepStatusView = Utils.findRequiredViewAsType(source, R.id.dep_status_view, "field 'mDepStatusView'", TextView.class);
    target.mDepCompleteView = Utils.findRequiredViewAsType(source, R.id.dep_complete_view, "field 'mDepCompleteView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositPaymentFragment.ViewStub2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind on this binding hit the exception
    // above.
    this.target = null;

    target.mDepTitleView = null;
    target.mDepStatusView = null;
    target.mDepCompleteView = null;
  }
}
