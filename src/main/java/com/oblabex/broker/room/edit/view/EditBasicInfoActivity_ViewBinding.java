/*
 * Looks up the basic-info editing screen's views by id inside a source view and stores them into
 * the activity's fields. It also sends clicks on the room type, face, floor and confirm views to
 * the activity's single onViewClicked handler. The constructor does every lookup and all listener
 * wiring in one pass, so the activity's fields are usable as soon as it returns. unbind reverses
 * both steps, and the clickable views are also kept here so their listeners can still be removed
 * after the activity's fields are cleared.
 */
package com.oblabex.broker.room.edit.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class EditBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private EditBasicInfoActivity target;

  /**
   * These four refs point at the same views as the activity's clickable fields and exist only so
   * unbind can detach their listeners.
   */
  private View roomTypeRef;
  private View faceRef;
  private View floorRef;
  private View confirmRef;

  public EditBasicInfoActivity_ViewBinding(final EditBasicInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted description names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The description names both the field and the handler because this one view supplies the
    // field value and the click source.
    view = Utils.findRequiredView(source, R.id.room_type_view, "field 'mHouseTypeView' and method 'onViewClicked'");
    target.mHouseTypeView = Utils.castView(view, R.id.room_type_view, "field 'mHouseTypeView'", TextSpinnerForm.class);
    roomTypeRef = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same method, so onViewClicked must tell them apart by
        // the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mHouseAreaView = Utils.findRequiredViewAsType(source, R.id.house_area_view, "field 'mHouseAreaView'", TextInputForm.class);
    target.mRoomAreaView = Utils.findRequiredViewAsType(source, R.id.room_area_view, "field 'mRoomAreaView'", TextInputForm.class);
    view = Utils.findRequiredView(source, R.id.face_view, "field 'mFaceView' and method 'onViewClicked'");
    target.mFaceView = Utils.castView(view, R.id.face_view, "field 'mFaceView'", TextSpinnerForm.class);
    faceRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floor_view, "field 'mFloorView' and method 'onViewClicked'");
    target.mFloorView = Utils.castView(view, R.id.floor_view, "field 'mFloorView'", TextSpinnerForm.class);
    floorRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIsRentedView = Utils.findRequiredViewAsType(source, R.id.is_rented_view, "field 'mIsRentedView'", SegmentForm.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", MaterialFancyButton.class);
    confirmRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  public void unbind() {
    EditBasicInfoActivity target = this.target;
    // The target field is cleared right after this check, so a second call to unbind fails here
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHouseTypeView = null;
    target.mHouseAreaView = null;
    target.mRoomAreaView = null;
    target.mFaceView = null;
    target.mFloorView = null;
    target.mIsRentedView = null;
    target.mRecyclerView = null;
    target.mConfirmBtn = null;
    target.line1 = null;
    target.line2 = null;

    // The views stay reachable through these ref fields after the activity's fields are nulled,
    // which is what lets their listeners be removed here.
    roomTypeRef.setOnClickListener(null);
    roomTypeRef = null;
    faceRef.setOnClickListener(null);
    faceRef = null;
    floorRef.setOnClickListener(null);
    floorRef = null;
    confirmRef.setOnClickListener(null);
    confirmRef = null;
  }
}
