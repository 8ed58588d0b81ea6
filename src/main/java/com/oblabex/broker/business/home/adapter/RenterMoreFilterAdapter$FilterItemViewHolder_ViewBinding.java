/*
 * Generated ButterKnife binding that fills the item holder's radio button from the inflated row
 * and clears it again on unbind; unbinding a second time throws because the target reference is
 * cleared first.
 */
package com.oblabex.broker.business.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.CancelableRadioButton;

public class RenterMoreFilterAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
  private RenterMoreFilterAdapter.FilterItemViewHolder target;

  public RenterMoreFilterAdapter$FilterItemViewHolder_ViewBinding(
      RenterMoreFilterAdapter.FilterItemViewHolder target, View source) {
    this.target = target;

    // Finds crb_filter under source and casts it to CancelableRadioButton; ButterKnife's helper
    // throws if the view is missing or of another type.
    target.button = Utils.findRequiredViewAsType(source, R.id.crb_filter, "field 'button'", CancelableRadioButton.class);
  }

  @Override
  public void unbind() {
    RenterMoreFilterAdapter.FilterItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
