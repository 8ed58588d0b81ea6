/*
 * Wires SelectCommunityActivity's annotated fields to views found under a given root, and routes
 * the clicks of three of those views to its onClick. The constructor looks up each id, casts the
 * view to the field's type and assigns it straight to the activity's package-visible field, so
 * those fields must stay non-private. The three clickable views are also kept here so that unbind
 * can detach their listeners. unbind nulls every field and listener and may run only once.
 */
package com.oblabex.broker.room.select.view;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.oblabex.broker.room.R;

@SuppressLint("ResourceType")
public class SelectCommunityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind treats null as the sign that the bindings are already gone.
   */
  private SelectCommunityActivity target;

  private View ivDeleteView;
  private View tvCancelView;
  private View tvAddCommView;

  @UiThread
  public SelectCommunityActivity_ViewBinding(SelectCommunityActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with the quoted field name in the error
    // message.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener swallows a second tap that arrives before the first click has been
    // handled, so a quick double tap on delete runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTopHandle = Utils.findRequiredViewAsType(source, R.id.layout_top_handle, "field 'layoutTopHandle'", LinearLayout.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_notFound, "field 'tvNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_comm, "field 'tvAddComm' and method 'onClick'");
    target.tvAddComm = Utils.castView(view, R.id.tv_add_comm, "field 'tvAddComm'", TextView.class);
    tvAddCommView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", MGMultiStatusRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCommunityActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.ivDelete = null;
    target.tvCancel = null;
    target.layoutTopHandle = null;
    target.tvNotFound = null;
    target.tvAddComm = null;
    target.recyclerView = null;
    target.layoutStatus = null;

    // Listeners are removed through the views kept here, because the activity's own fields were
    // already nulled above.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAddCommView.setOnClickListener(null);
    tvAddCommView = null;
  }
}
