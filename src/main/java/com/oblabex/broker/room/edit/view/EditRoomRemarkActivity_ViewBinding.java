/*
 * Binds the remark screen's toolbar, content form and confirm button into the activity and sends
 * confirm clicks to onBtnClicked. unbind clears those three fields and detaches the listener, and
 * it throws if called a second time.
 */
package com.oblabex.broker.room.edit.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class EditRoomRemarkActivity_ViewBinding implements Unbinder {
  private EditRoomRemarkActivity target;

  private View confirmRef;

  public EditRoomRemarkActivity_ViewBinding(final EditRoomRemarkActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.remark_content_view, "field 'mContentView'", MsgForm.class);
    View view;
    // Throws if btn_confirm is missing or is not the expected button type, and the error names
    // both the field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onBtnClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", MaterialFancyButton.class);
    confirmRef = view;
    // The debouncing listener ignores a second click made while the first is still being handled,
    // so the result is set and finish runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditRoomRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentView = null;
    target.mConfirmBtn = null;

    // confirmRef keeps the button reachable after mConfirmBtn is nulled, so its listener can still
    // be removed here.
    confirmRef.setOnClickListener(null);
    confirmRef = null;
  }
}
