/*
 * Connects the views of a FeedRoom2Activity to its fields and sends clicks on fourteen of them to
 * the activity's single onClick. The constructor looks up each view by id under the given source
 * view and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field and installs a debouncing listener that calls onClick. unbind reverses this in two
 * passes: it clears the activity's view fields, then detaches and drops every stored listener
 * view. The constructor must have completed before unbind, and unbind works only once per
 * instance.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.TextForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoom2Activity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null first, which is how a second
     * unbind call is detected and rejected.
     */
    private FeedRoom2Activity target;

    /**
     * Each of these fields holds a view that received a click listener, so unbind can remove the
     * listener without another id lookup. They are non-null from the end of the constructor until
     * unbind.
     */
    private View houseTypeClick;
    private View floorClick;
    private View paymentTypeClick;
    private View serviceRateClick;
    private View titleClick;
    private View photoClick;
    private View confirmBtnClick;
    private View houseDescClick;
    private View tipClick;
    private View roomInfoClick;
    private View featureClick;
    private View supportingClick;
    private View canCheckinClick;
    private View contactUsClick;

    /**
     * source is the root that is searched for every id. The findRequired calls throw at once if an
     * id is absent or has the wrong type, so a layout missing any of these views fails here rather
     * than with a later NullPointerException. The quoted descriptions appear only in that error
     * message.
     */
    public FeedRoom2Activity_ViewBinding(final FeedRoom2Activity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCommunityInfoView = Utils.findRequiredViewAsType(source, R.id.community_info_view, "field 'mCommunityInfoView'", TextForm.class);
        // view is reused for each clickable entry. It is looked up untyped first so the same
        // reference can be both cast into the activity's field and kept here for listener removal.
        View view;
        view = Utils.findRequiredView(source, R.id.house_type_view, "field 'mHouseTypeView' and method 'onClick'");
        target.mHouseTypeView = Utils.castView(view, R.id.house_type_view, "field 'mHouseTypeView'", TextSpinnerForm.class);
        houseTypeClick = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
        // fast double tap calls onClick once. All clickable views share the activity's one
        // onClick, which has to tell them apart by the v argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFloorageView = Utils.findRequiredViewAsType(source, R.id.floorage_view, "field 'mFloorageView'", TextInputForm.class);
        view = Utils.findRequiredView(source, R.id.floor_view, "field 'mFloorView' and method 'onClick'");
        target.mFloorView = Utils.castView(view, R.id.floor_view, "field 'mFloorView'", TextSpinnerForm.class);
        floorClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mElevatorView = Utils.findRequiredViewAsType(source, R.id.elevator_view, "field 'mElevatorView'", SegmentForm.class);
        view = Utils.findRequiredView(source, R.id.payment_type_view, "field 'mPaymentTypeView' and method 'onClick'");
        target.mPaymentTypeView = Utils.castView(view, R.id.payment_type_view, "field 'mPaymentTypeView'", TextSpinnerForm.class);
        paymentTypeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHouseRentView = Utils.findRequiredViewAsType(source, R.id.house_rent_view, "field 'mHouseRentView'", TextInputForm.class);
        target.mHouseDepositView = Utils.findRequiredViewAsType(source, R.id.house_deposit_view, "field 'mHouseDepositView'", TextInputForm.class);
        view = Utils.findRequiredView(source, R.id.service_rate_view, "field 'mServiceRateView' and method 'onClick'");
        target.mServiceRateView = Utils.castView(view, R.id.service_rate_view, "field 'mServiceRateView'", TextSpinnerForm.class);
        serviceRateClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView' and method 'onClick'");
        target.mTitleView = Utils.castView(view, R.id.title_view, "field 'mTitleView'", TextSpinnerForm.class);
        titleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_view, "field 'mPhotoView' and method 'onClick'");
        target.mPhotoView = Utils.castView(view, R.id.photo_view, "field 'mPhotoView'", TextSpinnerForm.class);
        photoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHouseOwnerNameView = Utils.findRequiredViewAsType(source, R.id.house_owner_name_view, "field 'mHouseOwnerNameView'", TextInputForm.class);
        target.mHouseOwnerMobileView = Utils.findRequiredViewAsType(source, R.id.house_owner_mobile_view, "field 'mHouseOwnerMobileView'", TextInputForm.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", MaterialFancyButton.class);
        confirmBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // roomExistView is looked up without a click listener, so it gets no matching private
        // field and is only cleared on the target in unbind.
        target.roomExistView = Utils.findRequiredViewAsType(source, R.id.exist_room_view, "field 'roomExistView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.house_desc_view, "field 'houseDescView' and method 'onClick'");
        target.houseDescView = Utils.castView(view, R.id.house_desc_view, "field 'houseDescView'", TextSpinnerForm.class);
        houseDescClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tip_view, "field 'mTipView' and method 'onClick'");
        // The tip view is cast to a plain TextView, unlike the form widgets around it, and still
        // routes its clicks to the same onClick.
        target.mTipView = Utils.castView(view, R.id.tip_view, "field 'mTipView'", TextView.class);
        tipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_info_view, "field 'roomInfoView' and method 'onClick'");
        target.roomInfoView = Utils.castView(view, R.id.room_info_view, "field 'roomInfoView'", TextSpinnerForm.class);
        roomInfoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // roomInfoLine is declared as a plain View on the target, so the untyped lookup result is
        // assigned directly with no cast.
        target.roomInfoLine = Utils.findRequiredView(source, R.id.room_info_line, "field 'roomInfoLine'");
        view = Utils.findRequiredView(source, R.id.feature_view, "field 'mFeatureView' and method 'onClick'");
        target.mFeatureView = Utils.castView(view, R.id.feature_view, "field 'mFeatureView'", TextSpinnerForm.class);
        featureClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.supporting_view, "field 'mSupportingView' and method 'onClick'");
        target.mSupportingView = Utils.castView(view, R.id.supporting_view, "field 'mSupportingView'", TextSpinnerForm.class);
        supportingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.can_checkin_view, "field 'canCheckinView' and method 'onClick'");
        target.canCheckinView = Utils.castView(view, R.id.can_checkin_view, "field 'canCheckinView'", TextSpinnerForm.class);
        canCheckinClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rentStatusView is a SegmentForm like mElevatorView and, like it, gets no click listener
        // here.
        target.rentStatusView = Utils.findRequiredViewAsType(source, R.id.is_rented_view, "field 'rentStatusView'", SegmentForm.class);
        // contact_us_view has a click handler but no field on the activity, so the view is stored
        // only here, to be detached in unbind.
        view = Utils.findRequiredView(source, R.id.contact_us_view, "method 'onClick'");
        contactUsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled before any clearing, so a second
        // call throws IllegalStateException instead of clearing again.
        FeedRoom2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the activity from holding its old views after unbind.
        target.mToolbar = null;
        target.mCommunityInfoView = null;
        target.mHouseTypeView = null;
        target.mFloorageView = null;
        target.mFloorView = null;
        target.mElevatorView = null;
        target.mPaymentTypeView = null;
        target.mHouseRentView = null;
        target.mHouseDepositView = null;
        target.mServiceRateView = null;
        target.mTitleView = null;
        target.mPhotoView = null;
        target.mHouseOwnerNameView = null;
        target.mHouseOwnerMobileView = null;
        target.mConfirmBtn = null;
        target.roomExistView = null;
        target.houseDescView = null;
        target.mTipView = null;
        target.roomInfoView = null;
        target.roomInfoLine = null;
        target.mFeatureView = null;
        target.mSupportingView = null;
        target.canCheckinView = null;
        target.rentStatusView = null;

        // Listeners are removed through the stored views rather than through target, because those
        // fields were just nulled and contact_us_view has no field on target. Each anonymous
        // listener captures target, so leaving one attached would keep the activity reachable from
        // its view.
        houseTypeClick.setOnClickListener(null);
        houseTypeClick = null;
        floorClick.setOnClickListener(null);
        floorClick = null;
        paymentTypeClick.setOnClickListener(null);
        paymentTypeClick = null;
        serviceRateClick.setOnClickListener(null);
        serviceRateClick = null;
        titleClick.setOnClickListener(null);
        titleClick = null;
        photoClick.setOnClickListener(null);
        photoClick = null;
        confirmBtnClick.setOnClickListener(null);
        confirmBtnClick = null;
        houseDescClick.setOnClickListener(null);
        houseDescClick = null;
        tipClick.setOnClickListener(null);
        tipClick = null;
        roomInfoClick.setOnClickListener(null);
        roomInfoClick = null;
        featureClick.setOnClickListener(null);
        featureClick = null;
        supportingClick.setOnClickListener(null);
        supportingClick = null;
        canCheckinClick.setOnClickListener(null);
        canCheckinClick = null;
        contactUsClick.setOnClickListener(null);
        contactUsClick = null;
    }
}
