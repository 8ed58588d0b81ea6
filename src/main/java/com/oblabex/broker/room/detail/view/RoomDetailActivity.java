/*
 * Room detail screen that either loads a room by roomId through the contract's presenter, or shows
 * a passed-in preview without any request. The presenter calls back setRoomDetail, setFollow,
 * setShareInfo and showGetRoomDetailError, which fill the views. mDetail keeps the last loaded
 * detail for the price dialog, the map and the edit screen. Both modes render through showBanner,
 * showBroker and showPromises. Extras must be read before the presenter starts, and onDestroy
 * releases the banner and the presenter.
 */
package com.oblabex.broker.room.detail.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.garmetor.widget.mgmultistatus.MGStatusViewSettings;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.detail.contract.RoomDetailContract;
import com.oblabex.broker.room.detail.data.model.BrokerRoomResp;
import com.oblabex.broker.room.detail.data.model.Community;
import com.oblabex.broker.room.detail.data.model.GradeStatsResp;
import com.oblabex.broker.room.detail.data.model.RoomDetailResp;
import com.oblabex.broker.room.detail.data.model.RoomFollowEntity;
import com.oblabex.broker.room.entrustment.view.activity.RoomFollowActivity;
import com.oblabex.broker.room.detail.data.model.SysPromisesResp;
import com.oblabex.broker.room.detail.dialog.PriceDialog;
import com.oblabex.broker.room.detail.presenter.RoomDetailPresenter;
import com.oblabex.broker.room.detail.view.view.DetailTip;
import com.oblabex.broker.room.edit.view.EditRoomActivity_Router;
import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;
import com.oblabex.broker.room.feedroom.data.model.RoomPicture;
import com.oblabex.broker.util.GuideViewUtil;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.share.MGShareHelper;
import com.oblabex.commonlib.share.ShareInfo;
import com.oblabex.commonlib.util.BannerImageLoder;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.VectorRatingBar;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 房源详情
 */
@MogoRoute("/house/roomdetail")
public class RoomDetailActivity extends BaseActivity implements RoomDetailContract.View {

    /**
     * Id of the room to load. It is also sent to the share request and, as a string, to the follow
     * screen.
     */
    @MogoRoute.Extra
    int roomId;
    /**
     * Toolbar title. An empty or missing value falls back to the fixed room-detail title in init.
     */
    @MogoRoute.Extra
    String title;
    /**
     * A room being edited, shown as it would look; nothing is loaded then.
     */
    @MogoRoute.Extra
    RoomDetailInfo preview;
    /**
     * An image shown in the banner at once, before the detail arrives and replaces it. Relative
     * paths get the image host added by imageUrl.
     */
    @MogoRoute.Extra
    String imageUrl;

    Toolbar toolbar;
    Banner banner;
    TextView tvRoomTitle;
    TextView tvRoomRentType;
    TextView tvPrice;
    TextView tvPayType;
    TextView tvServicePrice;
    ImageView ivServicePriceInfo;
    TextView ivPriceDetail;
    TextView tvAddressTitle;
    TextView tvAddressInfo;
    ImageView ivMapInfo;
    TextView tvRoomInfo;
    TextView tvRoomId;
    TextView tvRoomType;
    TextView tvArea;
    TextView tvFloor;
    TextView tvElevator;
    CircleImageView ivBroker;
    TextView tvBrokerName;
    ImageView ivBrokerTag;
    TextView tvZhimaFen;
    MGMultiStatusRelativeLayout statusView;
    MaterialFancyButton btnEdit;
    MaterialFancyButton btnFollow;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvDescription;
    TextView roomNO;
    TextView roomNODetail;
    LinearLayout layoutDesc;
    ImageView imgShare;
    RoomFollowView llFollow;
    LinearLayout llAdd;
    TextView tvFur;
    /**
     * These arrays are fixed slots for promises and grades. The loops run over the lengths of
     * ivPromises and tvGrades, so each paired array must be at least as long.
     */
    ImageView[] ivPromises;
    TextView[] tvPromises;
    TextView[] tvGrades;
    TextView[] tvGradeNames;
    VectorRatingBar[] rbGrades;

    private RoomDetailContract.Presenter mPresenter;
    /**
     * Null until the first detail arrives, which lets it mark the first load for the guide.
     * onMapClicked and onRoomEdit do nothing while it is null, and onPriceInfo does nothing too
     * unless a preview is set.
     */
    private RoomDetailResp mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_room_detail);
        ButterKnife.bind(this);
        // Extras are read here, before start, because init uses roomId, title, preview and
        // imageUrl.
        MogoRouter.bind(this);
        // mPresenter is assigned only in setPresenter, so the start call below depends on this
        // constructor calling setPresenter with itself.
        new RoomDetailPresenter(this);
        // The presenter's start calls init.
        mPresenter.start();
    }

    @Override
    public void init() {
        initToolBar(TextUtils.isEmpty(title) ? "房源详情" : title, toolbar);
        // The service-rate tip works in both modes, so it is wired before the preview return.
        ivServicePriceInfo.setOnClickListener(v -> showBasicDialog(null, getString(R.string.str_service_rate_tip), (dialog, which) -> {
        }, null));
        // A preview leaves the share, follow and refresh handlers unset and sends no request.
        if (preview != null) {
            showPreview();
            return;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            showBanner(null, imageUrl);
        }
        imgShare.setOnClickListener(v -> mPresenter.getShareInfo(roomId));
        btnFollow.setOnClickListener(v -> openFollow());
        llAdd.setOnClickListener(v -> openFollow());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.getDetailInfo(roomId);
            mPresenter.getFollow(roomId);
        });
        // The status view leaves its content state here, and setRoomDetail or
        // showGetRoomDetailError switches it again.
        statusView.show(1);
        mPresenter.getDetailInfo(roomId);
        mPresenter.getFollow(roomId);
        // Reloads the detail and the follow records when a room screen says the room changed.
        mPresenter.refereshDetailInfo(roomId);
    }

    @Override
    public void setPresenter(RoomDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setRoomDetail(RoomDetailResp detailResp) {
        // Both the first load and every pull-to-refresh end here, so the spinner is stopped and
        // the content shown each time.
        swipeRefreshLayout.setRefreshing(false);
        statusView.showContent();
        // The first room a broker opens points him to its edit, once.
        if (mDetail == null && !(Boolean) SPUtils.get(this, "Room_Detail_Tip", false)) {
            // Posted so it runs once btnEdit has been laid out. The flag is written only in
            // onDismiss, so the guide comes back on later first loads until it has been dismissed.
            btnEdit.post(() -> GuideViewUtil.showGuideView(this, btnEdit, new DetailTip(), 1, 20, 0,
                    new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onDismiss() {
                            SPUtils.put(RoomDetailActivity.this, "Room_Detail_Tip", true);
                        }
                    }));
        }
        // Set after the guide check, because assigning it first would make mDetail non-null there
        // and the guide would never show.
        mDetail = detailResp;
        BrokerRoomResp room = detailResp.brokerRoomResp;
        Community community = detailResp.community;

        // A room with no pictures gives an empty list, and showBanner then falls back to mainPic.
        List<String> paths = new ArrayList<>();
        if (room.pictures != null) {
            for (BrokerRoomResp.RoomPicture picture : room.pictures) {
                paths.add(picture.path);
            }
        }
        showBanner(paths, room.mainPic);
        tvRoomTitle.setText(room.title);
        tvRoomRentType.setText(room.rentTypeName);
        tvPrice.setText(room.rentPriceStr);
        tvPayType.setText(payType(room.depositCount, room.firstPayCount));
        // A null charge leaves the text empty, and a charge of 5 reads 5%.
        tvServicePrice.setText(room.renterServiceCharge != null ? room.renterServiceCharge + "%" : "");
        tvAddressTitle.setText(community.communityName);
        // A room without its own flat address shows the community's address.
        tvAddressInfo.setText(TextUtils.isEmpty(room.flatAddress) ? community.address : room.flatAddress);
        tvRoomInfo.setText(room.flatDesc);
        tvRoomId.setText(String.valueOf(room.brokerRoomId));
        tvRoomType.setText(getString(R.string.room_detail_room_type, room.bedroomCount, room.parlorCount, room.toiletCount));
        tvArea.setText(room.areaStr + "㎡");
        tvFloor.setText(getString(R.string.room_detail_floor, room.floorNum, room.floorCountNum));
        tvElevator.setText(room.hasElevator ? getString(R.string.have) : getString(R.string.not_have));
        roomNO.setText(room.roomNo);
        // Each part is added only when present. Building 3, unit 2 and roomNo 501 give 3栋2单元501室,
        // and a null building drops the 3栋 part.
        roomNODetail.setText((room.building == null ? "" : room.building + "栋") + (TextUtils.isEmpty(room.unit) ? "" : room.unit + "单元")
                + (room.roomNo == null ? "" : room.roomNo + "室"));
        // Furniture is a comma-separated list counted by split. bed,desk,sofa gives 3项, and an
        // empty value gives 无.
        tvFur.setText(TextUtils.isEmpty(room.roomFurnitures) ? "无" : room.roomFurnitures.split(",").length + "项");
        if (TextUtils.isEmpty(room.roomDesc)) {
            layoutDesc.setVisibility(View.GONE);
        } else {
            layoutDesc.setVisibility(View.VISIBLE);
            tvDescription.setText(room.roomDesc);
        }
        showBroker(detailResp.gradeStatsResp);
        showPromises(detailResp.sysPromisesResp);
    }

    /**
     * Shows the room being edited with what its form holds; editing, following and sharing are
     * left out.
     */
    private void showPreview() {
        // Pull-to-refresh is turned off, since a preview has nothing to reload.
        swipeRefreshLayout.setEnabled(false);
        btnEdit.setVisibility(View.GONE);
        btnFollow.setVisibility(View.GONE);
        llAdd.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        llFollow.setVisibility(View.GONE);
        statusView.showContent();

        List<String> paths = new ArrayList<>();
        if (preview.getPictures() != null) {
            for (RoomPicture picture : preview.getPictures()) {
                paths.add(picture.getPath());
            }
        }
        showBanner(paths, preview.getMainPic());
        tvRoomTitle.setText(preview.getTitle());
        tvRoomRentType.setText(preview.getRentTypeName());
        // The numeric rent is shown when the form has one, otherwise the stored text. Area makes
        // the same choice below.
        tvPrice.setText(preview.getRentPrice() != null ? String.valueOf(preview.getRentPrice()) : preview.getRentPriceStr());
        tvPayType.setText(preview.getPayTypeDesc());
        tvServicePrice.setText(preview.getRenterServiceCharge() != null ? preview.getRenterServiceCharge() + "%" : "");
        tvAddressTitle.setText(preview.getCommunityName());
        tvAddressInfo.setText(preview.getFlatAddress());
        tvRoomInfo.setText(preview.getFlatDesc());
        tvRoomId.setText(String.valueOf(preview.getBrokerRoomId()));
        // toInt turns missing counts into 0, so the format strings always receive integers.
        tvRoomType.setText(getString(R.string.room_detail_room_type, toInt(preview.getBedroomCount()),
                toInt(preview.getParlorCount()), toInt(preview.getToiletCount())));
        tvArea.setText(preview.getArea() != null ? preview.getArea() + "㎡" : preview.getAreaStr());
        tvFloor.setText(getString(R.string.room_detail_floor, toInt(preview.getFloorNum()), toInt(preview.getFloorCountNum())));
        //elevatorCount 1有电梯 非1没电梯
        tvElevator.setText(toInt(preview.getElevatorCount()) == 1 ? getString(R.string.have) : getString(R.string.not_have));
        roomNO.setText(preview.getRoomNo());
        // getRoomNum is shown as it is, whereas the loaded detail builds this text from building,
        // unit and room number.
        roomNODetail.setText(preview.getRoomNum());
        tvFur.setText(TextUtils.isEmpty(preview.getRoomFurnitures()) ? "无" : preview.getRoomFurnitures().split(",").length + "项");
        if (TextUtils.isEmpty(preview.getRoomDesc())) {
            layoutDesc.setVisibility(View.GONE);
        } else {
            layoutDesc.setVisibility(View.VISIBLE);
            tvDescription.setText(preview.getRoomDesc());
        }
        // With null, showBroker and showPromises hide the broker and every grade and promise slot.
        showBroker(null);
        showPromises(null);
    }

    /**
     * Room photos take priority over the main picture, and mainPic is used only when there are no
     * paths. With neither, the banner gets an empty list, and auto-play is off.
     */
    private void showBanner(List<String> paths, String mainPic) {
        List<String> urls = new ArrayList<>();
        if (paths == null || paths.isEmpty()) {
            if (!TextUtils.isEmpty(mainPic)) {
                urls.add(imageUrl(mainPic));
            }
        } else {
            for (String path : paths) {
                urls.add(imageUrl(path));
            }
        }
        banner.setImages(urls).setImageLoader(new BannerImageLoder()).isAutoPlay(false).start();
    }

    /**
     * Paths of uploaded photos are keys on the image host.
     */
    private static String imageUrl(String path) {
        // The http check also covers https. A path such as a/b.jpg becomes MG_IMAGE_URL followed
        // by a/b.jpg.
        return path.startsWith("http") ? path : UploadImagePresenter.MG_IMAGE_URL + path;
    }

    /**
     * Indexes cn_num_arrays by count minus 1, so the array must hold at least twelve entries. A
     * firstPayCount outside 1 to 12 gives an empty string. firstPayCount 3 with depositCount 1
     * fills sheet_item_pay_dep with nums[2] and appends sheet_item_pay_fee with nums[0].
     */
    private String payType(int depositCount, int firstPayCount) {
        if (firstPayCount < 1 || firstPayCount > 12) {
            return "";
        }
        String[] nums = getResources().getStringArray(R.array.cn_num_arrays);
        String pay = getString(R.string.sheet_item_pay_dep, nums[firstPayCount - 1]);
        // A deposit count of -1 is the "custom" choice of the payment wheel.
        if (depositCount == -1) {
            return pay + getString(R.string.custom);
        }
        // Other deposit counts outside 1 to 12, such as 0, leave only the payment part.
        if (depositCount < 1 || depositCount > 12) {
            return pay;
        }
        return pay + getString(R.string.sheet_item_pay_fee, nums[depositCount - 1]);
    }

    /**
     * Broker views are hidden when there is no broker. Grade slots are filled in order and slots
     * beyond the number of grades are hidden, so two grades and three slots hide the third.
     */
    private void showBroker(GradeStatsResp grade) {
        if (grade == null || grade.broker == null) {
            ivBroker.setVisibility(View.GONE);
            tvBrokerName.setVisibility(View.GONE);
            ivBrokerTag.setVisibility(View.GONE);
            tvZhimaFen.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(grade.broker.brokerIcon).into(ivBroker);
            tvBrokerName.setText(grade.broker.brokerName);
            GlideApp.with(this).load(grade.broker.labelIcon).into(ivBrokerTag);
            tvZhimaFen.setText(grade.broker.zhimaScore != null ? "芝麻分" + grade.broker.zhimaScore : "");
        }
        for (int i = 0; i < tvGrades.length; i++) {
            if (grade != null && grade.grades != null && i < grade.grades.size()) {
                GradeStatsResp.GradesBean bean = grade.grades.get(i);
                tvGradeNames[i].setText(bean.gradeName);
                tvGrades[i].setText(String.valueOf(bean.score));
                // The same score sets both the number text and the star rating.
                rbGrades[i].setRating(bean.score);
            } else {
                tvGradeNames[i].setVisibility(View.GONE);
                tvGrades[i].setVisibility(View.GONE);
                rbGrades[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Promises fill the icon and text slots in order. Slots without a promise are hidden, and all
     * of them are hidden when the list is null.
     */
    private void showPromises(List<SysPromisesResp> promises) {
        for (int i = 0; i < ivPromises.length; i++) {
            if (promises != null && i < promises.size()) {
                GlideApp.with(this).load(promises.get(i).icon).into(ivPromises[i]);
                tvPromises[i].setText(promises.get(i).name);
            } else {
                ivPromises[i].setVisibility(View.GONE);
                tvPromises[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showGetRoomDetailError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        // The error's own message is shown, with the status view's button hidden.
        statusView.show(3, new MGStatusViewSettings.Builder().message(e.getMessage()).buttonVisible(false).build());
    }

    @Override
    public void setFollow(List<RoomFollowEntity> follow) {
        // A null list and an empty list both show the follow view's empty state.
        if (follow == null || follow.isEmpty()) {
            llFollow.setEmpty();
        } else {
            llFollow.setData(follow);
        }
    }

    @Override
    public void setShareInfo(ShareInfo shareInfo) {
        // Nothing is shared when the title is empty.
        if (TextUtils.isEmpty(shareInfo.shareTitle)) {
            return;
        }
        // Success and failure each show a toast, and a cancel shows nothing.
        new MGShareHelper(this, shareInfo.shareTitle, shareInfo.shareContent, shareInfo.momentsContent, shareInfo.shareImgUrl,
                shareInfo.contentUrl, shareInfo.shareSinaContent, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }).show();
    }

    /**
     * The new follow record screen; it takes the room id as a
     * string, and its save tells this screen to reload the records.
     */
    private void openFollow() {
        Intent intent = new Intent(this, RoomFollowActivity.class);
        intent.putExtra("roomId", String.valueOf(roomId));
        startActivity(intent);
    }

    /**
     * The preview's values take priority over a loaded detail, and with neither no dialog opens. A
     * loaded rent of 2000 shows as 2000元/月.
     */
    void onPriceInfo() {
        PriceDialog dialog = new PriceDialog(this, R.style.room_price_dialog);
        if (preview != null) {
            dialog.setPayType(preview.getPayTypeDesc());
            dialog.setRentPrice(preview.getRentPrice() != null ? preview.getRentPrice() + "元/月" : "");
            dialog.setDeposit(preview.getDeposit() != null ? preview.getDeposit() + "元" : "");
            dialog.setMessage(preview.getServiceChargeDesc());
        } else if (mDetail != null) {
            BrokerRoomResp room = mDetail.brokerRoomResp;
            // The pay mode comes from payType, so it reads the same here as on the screen.
            dialog.setPayType(payType(room.depositCount, room.firstPayCount));
            dialog.setRentPrice(room.rentPriceStr + "元/月");
            dialog.setDeposit(room.depositStr + "元");
            dialog.setMessage(room.serviceChargeDesc);
        } else {
            return;
        }
        dialog.show();
    }

    void onMapClicked() {
        // Nothing happens before the detail is loaded.
        Community community = mDetail != null ? mDetail.community : null;
        if (community == null) {
            return;
        }
        // Shown in the map app the device has.
        Uri uri = Uri.parse("geo:" + community.yCoordinate + "," + community.xCoordinate + "?q="
                + Uri.encode(community.communityName));
        // A geo URI takes latitude first, so yCoordinate serves as latitude and xCoordinate as
        // longitude. The community name is encoded as the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Checking for a handler first avoids the exception startActivity throws when no app can
        // open the uri, and a toast shows instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtil.showShortToast("未找到地图应用");
        }
    }

    void onRoomEdit() {
        if (mDetail == null) {
            return;
        }
        // The edit screen gets the room id as a string, plus the loaded detail's districtName,
        // businessName and building.
        EditRoomActivity_Router.intent(this)
                .brokerRoomId(String.valueOf(mDetail.brokerRoomResp.brokerRoomId))
                .districtName(mDetail.community.districtName)
                .businessName(mDetail.community.businessName)
                .building(mDetail.brokerRoomResp.building)
                .start();
    }

    /**
     * Turns a null Integer into 0 instead of failing on unboxing.
     */
    private static int toInt(Integer i) {
        return i == null ? 0 : i;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released and the presenter is told to destroy as the screen goes away.
        banner.releaseBanner();
        mPresenter.destroy();
    }
}
