/*
 * Connects a RoomDetailActivity to the views of its layout and later detaches them. The
 * constructor looks up each view by id in source and assigns it to the matching activity field. It
 * also attaches click handlers that forward to onPriceInfo, onMapClicked and onRoomEdit, and
 * collects grouped views into arrays in a fixed order. unbind reverses this once: it nulls every
 * field and removes the three click listeners. The constructor must run after the layout is in
 * place under source, and unbind may be called only once per instance.
 */
package com.oblabex.broker.room.detail.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.VectorRatingBar;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is what makes a second unbind call fail.
   */
  private RoomDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the ivPriceDetail view.
   */
  private View view2131493233;

  /**
   * Kept only so unbind can remove the click listener set on the ivMapInfo view.
   */
  private View view2131493231;

  /**
   * Kept only so unbind can remove the click listener set on the btnEdit view.
   */
  private View view2131492965;

  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a typed field and a click listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // description, if the id is not under source or the view is not of the given class. A layout
    // missing any of these ids therefore makes construction fail.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field \'banner\'", Banner.class);
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tvRoomTitle, "field \'tvRoomTitle\'", TextView.class);
    target.tvRoomRentType = Utils.findRequiredViewAsType(source, R.id.tvRoomRentType, "field \'tvRoomRentType\'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field \'tvPrice\'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field \'tvPayType\'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tvServicePrice, "field \'tvServicePrice\'", TextView.class);
    target.ivServicePriceInfo = Utils.findRequiredViewAsType(source, R.id.ivServicePriceInfo, "field \'ivServicePriceInfo\'", ImageView.class);
    // Looked up untyped first because the same view object is needed for the field, the listener
    // and the unbind bookkeeping. The description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ivPriceDetail, "field \'ivPriceDetail\' and method \'onPriceInfo\'");
    // castView checks that the view is a TextView before assigning it, despite the field's prefix.
    target.ivPriceDetail = Utils.castView(view, R.id.ivPriceDetail, "field \'ivPriceDetail\'", TextView.class);
    view2131493233 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onPriceInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceInfo();
      }
    });
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field \'tvAddressTitle\'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tvAddressInfo, "field \'tvAddressInfo\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMapInfo, "field \'ivMapInfo\' and method \'onMapClicked\'");
    target.ivMapInfo = Utils.castView(view, R.id.ivMapInfo, "field \'ivMapInfo\'", ImageView.class);
    view2131493231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so it keeps the activity reachable until unbind
        // removes it.
        target.onMapClicked();
      }
    });
    target.tvRoomInfo = Utils.findRequiredViewAsType(source, R.id.tvRoomInfo, "field \'tvRoomInfo\'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tvRoomId, "field \'tvRoomId\'", TextView.class);
    target.tvRoomType = Utils.findRequiredViewAsType(source, R.id.tvRoomType, "field \'tvRoomType\'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field \'tvArea\'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tvFloor, "field \'tvFloor\'", TextView.class);
    target.tvElevator = Utils.findRequiredViewAsType(source, R.id.tvElevator, "field \'tvElevator\'", TextView.class);
    target.ivBroker = Utils.findRequiredViewAsType(source, R.id.ivBroker, "field \'ivBroker\'", CircleImageView.class);
    target.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tvBrokerName, "field \'tvBrokerName\'", TextView.class);
    target.ivBrokerTag = Utils.findRequiredViewAsType(source, R.id.ivBrokerTag, "field \'ivBrokerTag\'", ImageView.class);
    target.tvZhimaFen = Utils.findRequiredViewAsType(source, R.id.tvZhimaFen, "field \'tvZhimaFen\'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field \'statusView\'", MGMultiStatusRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field \'btnEdit\' and method \'onRoomEdit\'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field \'btnEdit\'", MaterialFancyButton.class);
    view2131492965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoomEdit();
      }
    });
    // btnFollow is bound as a field only; no click handling is wired for it here.
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field \'btnFollow\'", MaterialFancyButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field \'swipeRefreshLayout\'", SwipeRefreshLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field \'tvDescription\'", TextView.class);
    target.roomNO = Utils.findRequiredViewAsType(source, R.id.roomNO, "field \'roomNO\'", TextView.class);
    target.roomNODetail = Utils.findRequiredViewAsType(source, R.id.roomNODetail, "field \'roomNODetail\'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field \'layoutDesc\'", LinearLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field \'imgShare\'", ImageView.class);
    // The follow section is looked up as RoomFollowView, so the layout must declare that custom
    // class under layout_follow.
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field \'llFollow\'", RoomFollowView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field \'llAdd\'", LinearLayout.class);
    target.tvFur = Utils.findRequiredViewAsType(source, R.id.tvFur, "field \'tvFur\'", TextView.class);
    // Array order follows the argument order: index 0 is ivTrueRoom and index 1 is ivTrueBroker.
    // tvPromises on the next line pairs with it at the same indexes.
    target.ivPromises = Utils.arrayOf(Utils.<ImageView>findRequiredViewAsType(source, R.id.ivTrueRoom, "field \'ivPromises\'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.ivTrueBroker, "field \'ivPromises\'", ImageView.class));
    target.tvPromises = Utils.arrayOf(Utils.<TextView>findRequiredViewAsType(source, R.id.tvTrueRoom, "field \'tvPromises\'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvTrueBroker, "field \'tvPromises\'", TextView.class));
    // tvGrades, tvGradeNames and rbGrades each hold grade 1 at index 0 through grade 3 at index 2.
    // One index therefore addresses a grade's name, its text and its rating bar together.
    target.tvGrades = Utils.arrayOf(Utils.<TextView>findRequiredViewAsType(source, R.id.tvGrade1, "field \'tvGrades\'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvGrade2, "field \'tvGrades\'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvGrade3, "field \'tvGrades\'", TextView.class));
    target.tvGradeNames = Utils.arrayOf(Utils.<TextView>findRequiredViewAsType(source, R.id.tvGradeName1, "field \'tvGradeNames\'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvGradeName2, "field \'tvGradeNames\'", TextView.class), Utils.<TextView>findRequiredViewAsType(source, R.id.tvGradeName3, "field \'tvGradeNames\'", TextView.class));
    target.rbGrades = Utils.arrayOf(Utils.<VectorRatingBar>findRequiredViewAsType(source, R.id.rbGrade1, "field \'rbGrades\'", VectorRatingBar.class), Utils.<VectorRatingBar>findRequiredViewAsType(source, R.id.rbGrade2, "field \'rbGrades\'", VectorRatingBar.class), Utils.<VectorRatingBar>findRequiredViewAsType(source, R.id.rbGrade3, "field \'rbGrades\'", VectorRatingBar.class));
  }

  @Override
  public void unbind() {
    RoomDetailActivity target = this.target;
    // Copying to a local and clearing this.target first means any second call sees null and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object outlives its
    // layout.
    target.toolbar = null;
    target.banner = null;
    target.tvRoomTitle = null;
    target.tvRoomRentType = null;
    target.tvPrice = null;
    target.tvPayType = null;
    target.tvServicePrice = null;
    target.ivServicePriceInfo = null;
    target.ivPriceDetail = null;
    target.tvAddressTitle = null;
    target.tvAddressInfo = null;
    target.ivMapInfo = null;
    target.tvRoomInfo = null;
    target.tvRoomId = null;
    target.tvRoomType = null;
    target.tvArea = null;
    target.tvFloor = null;
    target.tvElevator = null;
    target.ivBroker = null;
    target.tvBrokerName = null;
    target.ivBrokerTag = null;
    target.tvZhimaFen = null;
    target.statusView = null;
    target.btnEdit = null;
    target.btnFollow = null;
    target.swipeRefreshLayout = null;
    target.tvDescription = null;
    target.roomNO = null;
    target.roomNODetail = null;
    target.layoutDesc = null;
    target.imgShare = null;
    target.llFollow = null;
    target.llAdd = null;
    target.tvFur = null;
    target.ivPromises = null;
    target.tvPromises = null;
    target.tvGrades = null;
    target.tvGradeNames = null;
    target.rbGrades = null;

    // Removing the listeners drops the anonymous classes, each of which holds the activity as
    // target.
    view2131493233.setOnClickListener(null);
    view2131493233 = null;
    view2131493231.setOnClickListener(null);
    view2131493231 = null;
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
  }
}
