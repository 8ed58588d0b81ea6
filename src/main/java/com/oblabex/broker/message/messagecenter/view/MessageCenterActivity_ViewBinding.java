/*
 * Looks up the center activity's recycler view and toolbar by resource id and assigns them to its
 * fields. The lookup fails with the field's name if a view is missing or of the wrong type. unbind
 * clears the fields again.
 */
package com.oblabex.broker.message.messagecenter.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.message.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", MGRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference. The fields are
    // set to null so the activity no longer holds the views after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mToolbar = null;
  }
}
