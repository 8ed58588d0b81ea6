/*
 * Connects FeedRoom1Activity to its layout for ButterKnife. The constructor finds each required
 * view by id, casts it to the field's declared type and stores it on the activity; a missing view
 * makes the lookup throw, with the description string naming the field. The five views that drive
 * onClick get a DebouncingOnClickListener that forwards to target.onClick, and they are remembered
 * so unbind can detach them. unbind then nulls every field and listener and may run only once.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoom1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which is how a second call is detected.
   */
  private FeedRoom1Activity target;

  /**
   * These five references are kept only so unbind can remove the click listeners from the same
   * views.
   */
  private View protocolViewClickable;
  private View communityPickerClickable;
  private View nextBtnClickable;
  private View rlRoomInputFromPcClickable;
  private View tipViewClickable;

  public FeedRoom1Activity_ViewBinding(FeedRoom1Activity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Reused for each clickable view: it is looked up, cast into its field, remembered and given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.protocol_view, "field 'mProtocolView' and method 'onClick'");
    target.mProtocolView = Utils.castView(view, R.id.protocol_view, "field 'mProtocolView'", TextView.class);
    protocolViewClickable = view;
    // The debouncing listener ignores a further click that arrives before it has re-enabled itself
    // on the main thread, then calls the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_picker, "field 'mCommunityPicker' and method 'onClick'");
    target.mCommunityPicker = Utils.castView(view, R.id.community_picker, "field 'mCommunityPicker'", TextSpinnerForm.class);
    communityPickerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are only looked up, cast and assigned.
    target.mRoomTypeView = Utils.findRequiredViewAsType(source, R.id.room_type_view, "field 'mRoomTypeView'", SegmentForm.class);
    target.mRoomFloorView = Utils.findRequiredViewAsType(source, R.id.room_floor_view, "field 'mRoomFloorView'", TextInputForm.class);
    target.mRoomUnitView = Utils.findRequiredViewAsType(source, R.id.room_unit_view, "field 'mRoomUnitView'", TextInputForm.class);
    target.mRoomNoView = Utils.findRequiredViewAsType(source, R.id.room_no_view, "field 'mRoomNoView'", TextInputForm.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", MaterialFancyButton.class);
    nextBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRoomContentView = Utils.findRequiredViewAsType(source, R.id.room_content_view, "field 'mRoomContentView'", LinearLayout.class);
    // Stored as a plain View with no cast, matching the field's declared type.
    target.mGapView = Utils.findRequiredView(source, R.id.gap_view, "field 'mGapView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_room_input_from_pc, "field 'rlRoomInputFromPc' and method 'onClick'");
    target.rlRoomInputFromPc = Utils.castView(view, R.id.rl_room_input_from_pc, "field 'rlRoomInputFromPc'", RelativeLayout.class);
    rlRoomInputFromPcClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_view, "field 'mTipView' and method 'onClick'");
    target.mTipView = Utils.castView(view, R.id.tip_view, "field 'mTipView'", TextView.class);
    tipViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedRoom1Activity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProtocolView = null;
    target.mCommunityPicker = null;
    target.mRoomTypeView = null;
    target.mRoomFloorView = null;
    target.mRoomUnitView = null;
    target.mRoomNoView = null;
    target.mNextBtn = null;
    target.mRoomContentView = null;
    target.mGapView = null;
    target.mScrollView = null;
    target.rlRoomInputFromPc = null;
    target.mTipView = null;

    // Listeners are removed so the views no longer reach the activity through target.onClick.
    protocolViewClickable.setOnClickListener(null);
    protocolViewClickable = null;
    communityPickerClickable.setOnClickListener(null);
    communityPickerClickable = null;
    nextBtnClickable.setOnClickListener(null);
    nextBtnClickable = null;
    rlRoomInputFromPcClickable.setOnClickListener(null);
    rlRoomInputFromPcClickable = null;
    tipViewClickable.setOnClickListener(null);
    tipViewClickable = null;
  }
}
