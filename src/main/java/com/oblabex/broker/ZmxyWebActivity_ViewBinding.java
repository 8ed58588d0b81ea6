/*
 * Finds toolbar, fl and pb in the source view and assigns them to the activity's fields, then
 * clears those fields again on unbind.
 */
package com.oblabex.broker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.zmxy.R;

public class ZmxyWebActivity_ViewBinding implements Unbinder {
  private ZmxyWebActivity target;

  public ZmxyWebActivity_ViewBinding(ZmxyWebActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its fields can
    // still be nulled.
    ZmxyWebActivity target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fl = null;
    target.pb = null;
  }
}
