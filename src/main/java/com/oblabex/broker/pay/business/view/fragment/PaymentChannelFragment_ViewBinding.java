/*
 * Connects PaymentChannelFragment to its inflated layout. The constructor finds each required view
 * by id, assigns it to the fragment's fields, and routes clicks on the more view and the confirm
 * button to the fragment's onClick through debouncing listeners. unbind reverses this by clearing
 * the fields and the listeners, and it may be called only once per binding.
 */
package com.oblabex.broker.pay.business.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.pay.R;

public class PaymentChannelFragment_ViewBinding implements Unbinder {
  private PaymentChannelFragment target;

  private View moreViewClickListenerView;

  private View payConfirmBtnClickListenerView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than later,
   * when the field is used.
   */
  public PaymentChannelFragment_ViewBinding(final PaymentChannelFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.payment_title_view, "field 'mTitleView'", TextView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.payment_amount_view, "field 'mAmountView'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.payment_more_view, "field 'mMoreView' and method 'onClick'");
    target.mMoreView = Utils.castView(view, R.id.payment_more_view, "field 'mMoreView'", LinearLayout.class);
    // The view is kept so that unbind can remove the listener registered on it.
    moreViewClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'mChannelTv'", TextView.class);
    target.mChannelAmountTv = Utils.findRequiredViewAsType(source, R.id.channel_amount_tv, "field 'mChannelAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_confirm_btn, "method 'onClick'");
    payConfirmBtnClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentChannelFragment target = this.target;
    // A second call finds target already null and throws, which signals a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mAmountView = null;
    target.mRecyclerview = null;
    target.mMoreView = null;
    target.mChannelTv = null;
    target.mChannelAmountTv = null;

    // Removing the listeners drops their references to the fragment, so clicks after unbind reach
    // nothing.
    moreViewClickListenerView.setOnClickListener(null);
    moreViewClickListenerView = null;
    payConfirmBtnClickListenerView.setOnClickListener(null);
    payConfirmBtnClickListenerView = null;
  }
}
