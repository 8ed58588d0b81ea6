/*
 * Wires CreditActivity's toolbar, tab layout and pager fields to views found by id in a given root
 * view, and clears them again on unbind.
 */
package com.oblabex.broker.member.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.member.R;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops binding with an
    // exception naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tlCredit = Utils.findRequiredViewAsType(source, R.id.tl_credit, "field 'tlCredit'", TabLayout.class);
    target.vpCredit = Utils.findRequiredViewAsType(source, R.id.vp_credit, "field 'vpCredit'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CreditActivity target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tlCredit = null;
    target.vpCredit = null;
  }
}
