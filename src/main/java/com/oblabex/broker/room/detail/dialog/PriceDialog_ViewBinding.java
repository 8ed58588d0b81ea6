/*
 * Connects a PriceDialog to its inflated view. The constructor looks up the four text views and
 * the close icon by id and wires the icon to the dialog's close method. unbind reverses each of
 * these assignments.
 */
package com.oblabex.broker.room.detail.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;

public class PriceDialog_ViewBinding implements Unbinder {
  private PriceDialog target;

  private View ivCloseView;

  public PriceDialog_ViewBinding(PriceDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.tvRentPrice = Utils.findRequiredViewAsType(source, R.id.tvRentPrice, "field 'tvRentPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'close'");
    ivCloseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PriceDialog target = this.target;
    // A second call to unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvMessage = null;
    target.tvDeposit = null;
    target.tvRentPrice = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
