/*
 * Connects an ImageUploadFragment to its inflated layout. The constructor finds each view the
 * fragment uses by id inside source, writes it into the fragment's fields, and wires three of
 * those views to the fragment's single onViewClicked handler. unbind reverses this by nulling
 * every field and detaching the three listeners, so the fragment stops holding views once its
 * layout is gone. unbind may run only once per binding.
 */
package com.oblabex.broker.room.imagebox.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.garmetor.widget.mgsectionimagesview.SectionImagesView;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.imagebox.widgets.SlidingUpPanelLayout;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class ImageUploadFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private ImageUploadFragment target;

  /**
   * The three clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after it has nulled the fragment's references.
   */
  private View saveBtnView;
  private View curtainViewRef;
  private View expandViewRef;

  public ImageUploadFragment_ViewBinding(final ImageUploadFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field in the quoted text if the id is
    // missing from source or the view has another type, so a layout change fails at bind time
    // rather than as a later null.
    target.mLivingRoomLTv = Utils.findRequiredViewAsType(source, R.id.living_room_ltv, "field 'mLivingRoomLTv'", TextView.class);
    target.mBedroomLTv = Utils.findRequiredViewAsType(source, R.id.bedroom_ltv, "field 'mBedroomLTv'", TextView.class);
    target.mBathroomLTv = Utils.findRequiredViewAsType(source, R.id.bathroom_ltv, "field 'mBathroomLTv'", TextView.class);
    target.mKitchenLTv = Utils.findRequiredViewAsType(source, R.id.kitchen_ltv, "field 'mKitchenLTv'", TextView.class);
    target.mHouseMapsLTv = Utils.findRequiredViewAsType(source, R.id.house_maps_ltv, "field 'mHouseMapsLTv'", TextView.class);
    target.mLivingRoomTv = Utils.findRequiredViewAsType(source, R.id.living_room_tv, "field 'mLivingRoomTv'", TextView.class);
    target.mBedroomTv = Utils.findRequiredViewAsType(source, R.id.bedroom_tv, "field 'mBedroomTv'", TextView.class);
    target.mBathroomTv = Utils.findRequiredViewAsType(source, R.id.bathroom_tv, "field 'mBathroomTv'", TextView.class);
    target.mKitchenTv = Utils.findRequiredViewAsType(source, R.id.kitchen_tv, "field 'mKitchenTv'", TextView.class);
    target.mHouseMapsTv = Utils.findRequiredViewAsType(source, R.id.house_maps_tv, "field 'mHouseMapsTv'", TextView.class);
    target.mHouseOtherTv = Utils.findRequiredViewAsType(source, R.id.house_other_tv, "field 'mHouseOtherTv'", TextView.class);
    target.mNumberFame = Utils.findRequiredViewAsType(source, R.id.number_fame, "field 'mNumberFame'", LinearLayout.class);

    // The save button is first found as a plain View so the same reference can be cast into the
    // fragment field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", MaterialFancyButton.class);
    saveBtnView = view;
    // All three listeners forward the clicked view to the same onViewClicked method, so the
    // fragment tells them apart by the view's id; the debouncing base class drops a repeat click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", MGRecyclerView.class);

    view = Utils.findRequiredView(source, R.id.curtain_view, "field 'curtain_view' and method 'onViewClicked'");
    // The curtain is assigned as a plain View, with no type check.
    target.curtain_view = view;
    curtainViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.expand_view, "field 'mExpandView' and method 'onViewClicked'");
    target.mExpandView = Utils.castView(view, R.id.expand_view, "field 'mExpandView'", ImageButton.class);
    expandViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.sectionImagesView = Utils.findRequiredViewAsType(source, R.id.sectionImagesView, "field 'sectionImagesView'", SectionImagesView.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mDragView'", LinearLayout.class);
    target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", SlidingUpPanelLayout.class);
    target.parlourLayout = Utils.findRequiredViewAsType(source, R.id.parlor_layout, "field 'parlourLayout'", LinearLayout.class);
    target.bathroomLayout = Utils.findRequiredViewAsType(source, R.id.bathroom_layout, "field 'bathroomLayout'", LinearLayout.class);
    target.v_bedroom = Utils.findRequiredViewAsType(source, R.id.v_bedroom, "field 'v_bedroom'", LinearLayout.class);
    target.v_kitchen = Utils.findRequiredViewAsType(source, R.id.v_kitchen, "field 'v_kitchen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call see null and throw
    // instead of clearing twice.
    ImageUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivingRoomLTv = null;
    target.mBedroomLTv = null;
    target.mBathroomLTv = null;
    target.mKitchenLTv = null;
    target.mHouseMapsLTv = null;
    target.mLivingRoomTv = null;
    target.mBedroomTv = null;
    target.mBathroomTv = null;
    target.mKitchenTv = null;
    target.mHouseMapsTv = null;
    target.mHouseOtherTv = null;
    target.mNumberFame = null;
    target.mSaveBtn = null;
    target.mRecyclerview = null;
    target.curtain_view = null;
    target.mExpandView = null;
    target.sectionImagesView = null;
    target.mDragView = null;
    target.mSlidingLayout = null;
    target.parlourLayout = null;
    target.bathroomLayout = null;
    target.v_bedroom = null;
    target.v_kitchen = null;

    // Removing the listeners matters because each anonymous listener captures target, which would
    // keep the fragment reachable from the views.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    curtainViewRef.setOnClickListener(null);
    curtainViewRef = null;
    expandViewRef.setOnClickListener(null);
    expandViewRef = null;
  }
}
