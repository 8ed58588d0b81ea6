/*
 * Looks up the room-editing screen's views by id in a source view, stores them into the activity's
 * fields, and routes clicks on eleven views to the activity's single onClick handler. The
 * constructor performs every lookup and listener wiring in order, and any missing or mistyped view
 * aborts it with an exception. unbind nulls the activity's fields, then detaches each listener
 * through the ref fields kept here. A second unbind throws. Two of the clickable views, the
 * base-info edit link and the delete button, have no activity field, so the refs are the only
 * handle kept on them.
 */
package com.oblabex.broker.room.edit.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class EditRoomActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private EditRoomActivity target;

  /**
   * Each ref holds one clickable view so unbind can remove its listener; baseInfoEditRef and
   * delRef are the only references kept to their views.
   */
  private View editPhotoRef;
  private View titleRef;
  private View payTypeRef;
  private View serviceChargeRef;
  private View saveRef;
  private View houseDescRef;
  private View featureRef;
  private View remarkRef;
  private View checkInRef;
  private View baseInfoEditRef;
  private View delRef;

  public EditRoomActivity_ViewBinding(final EditRoomActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is of another type, and its error
    // names the field described in the string.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivRoomPic = Utils.findRequiredViewAsType(source, R.id.iv_room_pic, "field 'ivRoomPic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit_photo, "field 'tvEditPhoto' and method 'onClick'");
    target.tvEditPhoto = Utils.castView(view, R.id.tv_edit_photo, "field 'tvEditPhoto'", TextView.class);
    editPhotoRef = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class calls this one method, so onClick must tell the views
        // apart by the view it receives, such as by its id.
        target.onClick(p0);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tsf_title, "field 'tsfTitle' and method 'onClick'");
    target.tsfTitle = Utils.castView(view, R.id.tsf_title, "field 'tsfTitle'", TextSpinnerForm.class);
    titleRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tsf_pay_type, "field 'tsfPayType' and method 'onClick'");
    target.tsfPayType = Utils.castView(view, R.id.tsf_pay_type, "field 'tsfPayType'", TextSpinnerForm.class);
    payTypeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tifRoomPrice = Utils.findRequiredViewAsType(source, R.id.tif_room_price, "field 'tifRoomPrice'", TextInputForm.class);
    target.tifRoomDeposit = Utils.findRequiredViewAsType(source, R.id.tif_room_deposit, "field 'tifRoomDeposit'", TextInputForm.class);
    view = Utils.findRequiredView(source, R.id.tsf_service_charge, "field 'tsfServiceCharge' and method 'onClick'");
    target.tsfServiceCharge = Utils.castView(view, R.id.tsf_service_charge, "field 'tsfServiceCharge'", TextSpinnerForm.class);
    serviceChargeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tifName = Utils.findRequiredViewAsType(source, R.id.tif_name, "field 'tifName'", TextInputForm.class);
    target.tifPhone = Utils.findRequiredViewAsType(source, R.id.tif_phone, "field 'tifPhone'", TextInputForm.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", MaterialFancyButton.class);
    saveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_desc_view, "field 'houseDescView' and method 'onClick'");
    target.houseDescView = Utils.castView(view, R.id.house_desc_view, "field 'houseDescView'", TextSpinnerForm.class);
    houseDescRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_feature_view, "field 'mFeatureView' and method 'onClick'");
    target.mFeatureView = Utils.castView(view, R.id.house_feature_view, "field 'mFeatureView'", TextSpinnerForm.class);
    featureRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookups go by id only, so this field takes whatever view carries is_rented_view even though
    // its name differs from the id.
    target.rentStatusView = Utils.findRequiredViewAsType(source, R.id.is_rented_view, "field 'rentStatusView'", SegmentForm.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.remark_view, "field 'remarkView' and method 'onClick'");
    target.remarkView = Utils.castView(view, R.id.remark_view, "field 'remarkView'", TextSpinnerForm.class);
    remarkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_time_rent_tv, "field 'mCheckInView' and method 'onClick'");
    // This field is bound to next_time_rent_tv; renaming the layout id means changing the id here,
    // not the field name.
    target.mCheckInView = Utils.castView(view, R.id.next_time_rent_tv, "field 'mCheckInView'", TextSpinnerForm.class);
    checkInRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOp = Utils.findRequiredViewAsType(source, R.id.layout_op, "field 'llOp'", LinearLayout.class);
    // This view has only a handler and no field, so its description names only the method and
    // nothing on the activity can reach it.
    view = Utils.findRequiredView(source, R.id.tv_base_info_edit, "method 'onClick'");
    baseInfoEditRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button is handled the same way, reachable only through delRef.
    view = Utils.findRequiredView(source, R.id.del_btn, "method 'onClick'");
    delRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditRoomActivity target = this.target;
    // The target field is cleared right below, so a repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are nulled here; the views themselves stay referenced by the ref
    // fields until their listeners are removed below.
    target.toolbar = null;
    target.ivRoomPic = null;
    target.tvEditPhoto = null;
    target.tvPrompt = null;
    target.tsfTitle = null;
    target.tsfPayType = null;
    target.tifRoomPrice = null;
    target.tifRoomDeposit = null;
    target.tsfServiceCharge = null;
    target.tifName = null;
    target.tifPhone = null;
    target.saveBtn = null;
    target.houseDescView = null;
    target.mFeatureView = null;
    target.rentStatusView = null;
    target.mRecyclerView = null;
    target.remarkView = null;
    target.mCheckInView = null;
    target.llOp = null;

    // All eleven listeners are removed through the refs, including the two views that never had an
    // activity field.
    editPhotoRef.setOnClickListener(null);
    editPhotoRef = null;
    titleRef.setOnClickListener(null);
    titleRef = null;
    payTypeRef.setOnClickListener(null);
    payTypeRef = null;
    serviceChargeRef.setOnClickListener(null);
    serviceChargeRef = null;
    saveRef.setOnClickListener(null);
    saveRef = null;
    houseDescRef.setOnClickListener(null);
    houseDescRef = null;
    featureRef.setOnClickListener(null);
    featureRef = null;
    remarkRef.setOnClickListener(null);
    remarkRef = null;
    checkInRef.setOnClickListener(null);
    checkInRef = null;
    baseInfoEditRef.setOnClickListener(null);
    baseInfoEditRef = null;
    delRef.setOnClickListener(null);
    delRef = null;
  }
}
