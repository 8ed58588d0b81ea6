/*
 * Fills the dialog's title and grid fields from views looked up by id in a source view, and clears
 * them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type,
 * so the layout must contain both ids.
 */
package com.oblabex.broker.room.feedroom.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;

public class GridBottomSheetDialog_ViewBinding implements Unbinder {
  private GridBottomSheetDialog target;

  public GridBottomSheetDialog_ViewBinding(GridBottomSheetDialog target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GridBottomSheetDialog target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRecyclerView = null;
  }
}
