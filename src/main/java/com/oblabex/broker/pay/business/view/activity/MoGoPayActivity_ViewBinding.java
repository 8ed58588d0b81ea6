/*
 * Fills MoGoPayActivity's toolbar field from the view tree and fails if no view has the toolbar
 * id, while unbind clears it again. A second unbind throws IllegalStateException because the first
 * one nulls target.
 */
package com.oblabex.broker.pay.business.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.pay.R;

public class MoGoPayActivity_ViewBinding implements Unbinder {
  private MoGoPayActivity target;

  public MoGoPayActivity_ViewBinding(MoGoPayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MoGoPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
