/*
 * Connects AddCommunityActivity's view fields to its layout and sends three views' clicks to its
 * onClick. The constructor finds each required view in source and assigns it to the target; the
 * three clickable views are also kept here so unbind can remove their listeners. unbind nulls
 * every field and listener and may run once.
 */
package com.oblabex.broker.room.select.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garmetor.widget.mgitem.TextForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class AddCommunityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private AddCommunityActivity target;

  /**
   * Held only so unbind can detach the close button's click listener; the next two fields do the
   * same for the business-area form and the save button.
   */
  private View view2131493190;

  private View view2131493667;

  private View view2131493523;

  public AddCommunityActivity_ViewBinding(final AddCommunityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the view is missing or of another
    // type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tfCity = Utils.findRequiredViewAsType(source, R.id.tf_city, "field 'tfCity'", TextForm.class);
    target.layoutTopText = Utils.findRequiredViewAsType(source, R.id.layout_top_text, "field 'layoutTopText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onClick'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    view2131493190 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.communityNameView = Utils.findRequiredViewAsType(source, R.id.community_name_view, "field 'communityNameView'", TextInputForm.class);
    target.communityAddressView = Utils.findRequiredViewAsType(source, R.id.community_address_view, "field 'communityAddressView'", TextInputForm.class);
    target.tfDistrict = Utils.findRequiredViewAsType(source, R.id.tf_district, "field 'tfDistrict'", TextForm.class);
    view = Utils.findRequiredView(source, R.id.tsf_business_area, "field 'tsfBusinessArea' and method 'onClick'");
    target.tsfBusinessArea = Utils.castView(view, R.id.tsf_business_area, "field 'tsfBusinessArea'", TextSpinnerForm.class);
    view2131493667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.layoutAnchor = Utils.findRequiredViewAsType(source, R.id.layout_anchor, "field 'layoutAnchor'", LinearLayout.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", MaterialFancyButton.class);
    view2131493523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommunityActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tfCity = null;
    target.layoutTopText = null;
    target.ibClose = null;
    target.communityNameView = null;
    target.communityAddressView = null;
    target.tfDistrict = null;
    target.tsfBusinessArea = null;
    target.layoutMore = null;
    target.layoutAnchor = null;
    target.bmapView = null;
    target.saveBtn = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131493190.setOnClickListener(null);
    view2131493190 = null;
    view2131493667.setOnClickListener(null);
    view2131493667 = null;
    view2131493523.setOnClickListener(null);
    view2131493523 = null;
  }
}
