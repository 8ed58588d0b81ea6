/*
 * Wires AuditHouseActivity's views to its fields and its two clickable views to onViewClicked, and
 * unbind undoes this. The constructor looks up each view by id in source and casts it to the
 * field's type; a missing view or a wrong type throws. The two click views are kept so unbind can
 * remove their listeners.
 */
package com.oblabex.broker.room.audit.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.MsgForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class AuditHouseActivity_ViewBinding implements Unbinder {
  private AuditHouseActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View tsfReasonClickView;
  private View btnCommitClickView;

  @UiThread
  public AuditHouseActivity_ViewBinding(final AuditHouseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tifId = Utils.findRequiredViewAsType(source, R.id.tif_id, "field 'tifId'", TextInputForm.class);
    view = Utils.findRequiredView(source, R.id.tsf_reason, "field 'tsfReason' and method 'onViewClicked'");
    target.tsfReason = Utils.castView(view, R.id.tsf_reason, "field 'tsfReason'", TextSpinnerForm.class);
    tsfReasonClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mfRemark = Utils.findRequiredViewAsType(source, R.id.mf_remark, "field 'mfRemark'", MsgForm.class);
    target.tvRealHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_real_house_info, "field 'tvRealHouseInfo'", TextView.class);
    target.tifHouseId = Utils.findRequiredViewAsType(source, R.id.tif_house_id, "field 'tifHouseId'", TextInputForm.class);
    target.tifUnitId = Utils.findRequiredViewAsType(source, R.id.tif_unit_id, "field 'tifUnitId'", TextInputForm.class);
    target.tifRoomId = Utils.findRequiredViewAsType(source, R.id.tif_room_id, "field 'tifRoomId'", TextInputForm.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", MaterialFancyButton.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AuditHouseActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity
    // after unbinding.
    target.toolbar = null;
    target.tifId = null;
    target.tsfReason = null;
    target.mfRemark = null;
    target.tvRealHouseInfo = null;
    target.tifHouseId = null;
    target.tifUnitId = null;
    target.tifRoomId = null;
    target.rvPhoto = null;
    target.btnCommit = null;
    target.nsv = null;

    tsfReasonClickView.setOnClickListener(null);
    tsfReasonClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
