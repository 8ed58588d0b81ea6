/*
 * Fills the form's title, required marker and switch fields from views found by id in a source
 * view, and clears them on unbind. A view that is missing or of the wrong type makes the
 * constructor throw, so the layout must contain all three ids.
 */
package com.oblabex.broker.room.feedroom.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.switchview.SwitchAnimView;

public class SegmentForm_ViewBinding implements Unbinder {
  private SegmentForm target;

  public SegmentForm_ViewBinding(SegmentForm target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tvRequired'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchAnimView.class);
  }

  @Override
  public void unbind() {
    SegmentForm target = this.target;
    // The target is cleared first, so each binding can be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRequired = null;
    target.switchView = null;
  }
}
