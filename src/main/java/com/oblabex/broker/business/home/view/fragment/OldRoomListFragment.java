/*
 * Shows one of three room lists (put, unput or coupon, chosen by the "room_type" argument) in a
 * pull-to-refresh recycler view and hands the user's actions to a presenter or to other screens.
 * init creates the presenter, which hands itself back through setPresenter, then builds the item
 * callbacks and only after that sets up the recycler view and adapter. The presenter answers
 * through setRoomDate, setError, deleteRoom and the toast, dialog and share methods. setRoomDate
 * stores the server's prompt texts, the coupon flag and the full flag, which later dialogs and the
 * empty-view button read. Pull-to-refresh gestures after the first post a RefreshRoomEvent on the
 * bus instead of calling the presenter directly.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.mgscancode.ZxingUtil;
import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.OldRoomListAdapter;
import com.oblabex.broker.business.home.contract.OldRoomFragmentContract;
import com.oblabex.broker.business.home.data.model.PutAwayRoomInfo;
import com.oblabex.broker.business.home.data.model.RespRoomList;
import com.oblabex.broker.business.home.data.model.RoomTabEvent;
import com.oblabex.broker.business.home.presenter.OldRoomListPresenter;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.edit.view.EditRoomActivity_Router;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.broker.user.view.CouponAccountActivity_Router;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.TabEvent;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.share.MGShareHelper;
import com.oblabex.commonlib.share.ShareInfo;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OldRoomListFragment extends BaseFragment implements OldRoomFragmentContract.View {
    /**
     * Set by setRoomDate when the put and unput counts together reach inputRoomsLine; when it is
     * set, the empty-view button shows the full-tip dialog instead of opening the add-room screen
     * or the other targets.
     */
    private boolean isFull;
    @BindView(R.id.recyclerview)
    MGRecyclerView recyclerview;

    private OldRoomListAdapter listAdapter;
    private OldRoomListAdapter.OnRoomItemClick mRoomItemClick;
    OldRoomFragmentContract.Presenter presenter;


    /**
     * Type keys compared with mRoomType through equals, so the "room_type" argument must match one
     * of them exactly or no list branch in setRoomDate runs.
     */
    public String put = "put";//列表加载上架房源
    public String unput = "unput"; //列表加载待上架房源

    public String coupon = "coupon"; //列表加载优惠房源
    /**
     * Starts as put, is replaced by the "room_type" argument in onCreate and by the saved "type"
     * after re-creation; getString returns null when the key is absent, so callers are expected to
     * supply room_type.
     */
    private String mRoomType = "put";
    View headView;
    /**
     * Lets the first onRefresh, the one fired by refresh() at the end of initRecyclerview, pass
     * without posting a RefreshRoomEvent.
     */
    private boolean isFirst = true;
    /**
     * Server texts stored by setRoomDate; onlinePromise and rubPromise fall back to string
     * resources when empty, while touchPromise is shown in a toast as it is.
     */
    private String onlinePromise;
    private String rubPromise;
    private String touchPromise;
    /**
     * Picks between the join and go-put empty views for the coupon list in showEmpty.
     */
    private boolean couponRegistered;
    /**
     * Remembered by callOwner so that the confirm dialog in callPhone can put the owner's name in
     * its title.
     */
    private String ownerName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomType = getArguments().getString("room_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        // The unbinder is released in onDestroyView together with the presenter.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A type saved by onSaveInstanceState overrides the argument value when the fragment is
        // re-created.
        if (savedInstanceState != null) {
            mRoomType = savedInstanceState.getString("type");
        }
        // init needs the bound recyclerview, so it can only run after ButterKnife.bind in
        // onCreateView.
        init();
    }

    private boolean isFirstLoad = true;

    @Override
    public void onStart() {
        super.onStart();
        if (mRoomType.equals(put)) {
            if (isFirstLoad) {
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", mRoomType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // presenter is non-null here only because init set it through setPresenter before the view
        // could be destroyed.
        presenter.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Backing list shared with listAdapter; listClear empties it in place so the adapter keeps the
     * same reference, and each load in setRoomDate refills it wholesale.
     */
    private List<PutAwayRoomInfo> rooms = new ArrayList<>();

    @Override
    public void init() {
        // the presenter registers itself through setPresenter
        new OldRoomListPresenter(this).start();
        // The prompt header is inflated once and reused; tapping it asks the presenter for share
        // info, which returns through setShareInfo.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_prompt_head, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        headView.setOnClickListener(view -> presenter.getShareInfo());
        // The callbacks must exist before initRecyclerview runs, because the adapter is
        // constructed with mRoomItemClick.
        mRoomItemClick = new OldRoomListAdapter.OnRoomItemClick() {

            @Override
            public void onAdd(PutAwayRoomInfo room, int position) {
                touchRoom(room, position);
            }

            @Override
            public void onDown(int roomId, int position) {
                presenter.unPutawayRoom(roomId, position);
            }

            @Override
            public void onUp(PutAwayRoomInfo room, int roomId, int position) {
                // Users who are not VIP get the membership dialog instead of the put-up prompt.
                if (!AppConfig.getInstance().getUser().isVip()) {
                    showNoVip();
                    return;
                }
                // Three choices: positive puts the room up through the presenter with its list
                // position, negative calls the owner, neutral only closes the dialog.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.tips)
                        .content(TextUtils.isEmpty(onlinePromise) ? getString(R.string.home_room_add_up) : onlinePromise)
                        .positiveText("立即上架")
                        .negativeText(R.string.home_room_add_pos)
                        .neutralText(R.string.cancel)
                        .onNegative((dialog, which) -> callOwner(room))
                        .onPositive((dialog, which) -> presenter.PutawayRoom(roomId, position))
                        .onNeutral((dialog, which) -> {
                        }).show();
            }


            @Override
            public void onEdit(int type, String roomId) {
                EditRoomActivity_Router.intent(OldRoomListFragment.this)
                        .showPreview(true)
                        .brokerRoomId(String.valueOf(type))
                        .start();
            }

            @Override
            public void onCall(PutAwayRoomInfo room) {
                callOwner(room);
            }

            @Override
            public void onItemClick(PutAwayRoomInfo room, ImageView view) {
                Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                intent.putExtra("roomId", room.id);
                intent.putExtra("imageUrl", room.mainPic);
                // The tapped image is passed as a shared element named "image", so the detail
                // screen can animate from it; the room id and main picture URL travel as extras.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "image");
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            }

            @Override
            public void onDiscount(PutAwayRoomInfo room) {
                //招租宝 判断状态是否可以扫码
                if (room.alreadyCoupon) {
                    // A room already discounted today is refused before the scanner is opened.
                    ToastUtil.showShortToast("相同房源一天只能优惠一次");
                } else {
                    // A successful scan sends the scanned content and the room id to the coupon
                    // account screen; a failed scan only shows an error toast.
                    ZxingUtil.getInstance().toActivityScannerCode(OldRoomListFragment.this.getContext(),R.style.Mogo_Matisse,new MgGlideEngine(), new ScanResultCallBack() {
                        @Override
                        public void onSuccess(String activity, String type, String content) {
                            CouponAccountActivity_Router.intent(getContext()).roomId(String.valueOf(room.id)).code(content).start();

                        }

                        @Override
                        public void onFail(String message1, String message2) {
                            ToastUtil.showShortToast(getString(R.string.user_tips_qr_result_error));

                        }
                    });

                }
            }

        };
        // Runs last so that the adapter is built with the callbacks created above.
        initRecyclerview();

    }

    @Override
    public void setPresenter(OldRoomFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The positive button posts a TabEvent for tab 2 only when presenter.isPayBond() is false;
     * otherwise the dialog just closes.
     */
    public void showNoVip() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.tips))
                .content("立即开通会员服务，3亿租客等你好房源！")
                .positiveText(R.string.home_room_pay_pos)
                .negativeText(R.string.cancel).onPositive(
                (dialog1, which) -> {
                    if (!presenter.isPayBond()) {
                        RxBusManager.getInstance().post(new TabEvent(2));
                    }
                }).show();
    }

    //打电话
    private void callOwner(PutAwayRoomInfo room) {
        // A null room is ignored. With no stored owner phone the user is asked to type one in
        // phoneEdit, otherwise the stored number goes straight to callPhone.
        if (room != null) {
            ownerName = room.ownerName;
            if (TextUtils.isEmpty(room.ownerCellPhone)) {
                phoneEdit(room);
            } else {
                callPhone(room.ownerCellPhone);
            }
        }
    }

    private void initRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRefreshProgressStyle(26);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setFootViewText("", "");
        // Refreshes go through the bus rather than the presenter; load-more does nothing because
        // setRoomDate marks the list as having no more items.
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!isFirst) {
                    RxBusManager.getInstance().post(new RefreshRoomEvent());
                }
                isFirst = false;

            }

            @Override
            public void onLoadMore() {
            }
        });

        listAdapter = new OldRoomListAdapter(rooms, mRoomItemClick);
        listAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<PutAwayRoomInfo>() {
            @Override
            public void itemClick(PutAwayRoomInfo bean, int position) {
            }

            @Override
            public void onEmptyClick(View view, String text) {
                // The button text decides the action, so these comparisons depend on showEmpty
                // having set one of the same string resources as button text.
                if (view.getVisibility() == View.VISIBLE) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The pay button is checked before the full flag; every other button is
                    // blocked by the full-tip dialog while isFull is set.
                    if (text.equals(getString(R.string.home_room_pay_pos))) {
                        TabEvent event = new TabEvent();
                        event.tabNo = 2;
                        RxBusManager.getInstance().post(event);
                    } else if (isFull()) {
                        activity.showBasicDialog(null, getString(R.string.home_room_add_full_tip), (dialog, which) -> {
                        }, null);
                    } else {
                        if (text.equals(getString(R.string.home_room_add_tip))) {
                            Intent intent = new Intent(activity, FeedRoom1Activity.class);
                            startActivity(intent);
                        } else if (text.equals(getString(R.string.home_room_join))) {//成为招租宝
                            MogoRouter.getInstance().build("mogoBroker:///user/coupon").open(getContext());
                        } else if (text.equals(getString(R.string.home_room_go_put))) {//我要上架
                            // Asks the hosting screen, through the bus, to switch its room tab to
                            // position 1.
                            RoomTabEvent event = new RoomTabEvent();
                            event.pos = 1;
                            RxBusManager.getInstance().post(event);
                        }
                    }
                }
            }
        });
        recyclerview.setAdapter(listAdapter);
        // Starts the refresh animation; the onRefresh it fires is the first one and is swallowed
        // by isFirst.
        recyclerview.refresh();
    }

    /**
     * The second parameter receives the item position from onAdd and is passed on as the second
     * argument of presenter.touchRoom.
     */
    private void touchRoom(PutAwayRoomInfo room, int rommId) {
        // A touchAmount of zero or below shows touchPromise as a toast instead of the confirm
        // dialog.
        if (room.touchAmount <= 0) {
            ToastUtil.showShortToast(touchPromise);
        } else {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.home_room_add_title)
                    .content(TextUtils.isEmpty(rubPromise) ? getString(R.string.home_room_add_content) : rubPromise)
                    .positiveText(R.string.home_room_add_neg)
                    .negativeText(R.string.home_room_add_pos)
                    .neutralText(R.string.cancel)
                    .onNegative((dialog, which) -> callOwner(room))
                    .onPositive((dialog, which) -> presenter.touchRoom(room.id.intValue(), rommId))
                    .onNeutral((dialog, which) -> {
                    })
                    .show();
        }

    }

    /**
     * Accepts 7 to 11 digits and no empty input; the entered number is both dialed through
     * callPhone and saved to the room through the presenter.
     */
    private void phoneEdit(PutAwayRoomInfo room) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.home_room_add_call_title)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRangeRes(7, 11, R.color.colorAccent)
                .positiveText(R.string.call)
                .negativeText(R.string.cancel)
                .input(getString(R.string.home_room_add_call_content), "", false, (dialog, input) -> {
                    callPhone(input.toString());
                    presenter.savePhone(room, input.toString());
                })
                .show();
    }

    @Override
    public void setRoomDate(final RespRoomList bean) {
        // The prompt texts and couponRegistered are stored before any early return, so later
        // dialogs and showEmpty always see the newest values.
        this.onlinePromise = bean.onlinePromise;
        this.rubPromise = bean.rubPromise;
        this.couponRegistered = bean.couponRegistered;
        this.touchPromise = bean.touchPromise;

        recyclerview.refreshComplete();
        // Unput list with no rooms at all and a paid bond shows the owner empty view with the
        // add-room button; for example putawayCount 0, unPutawayCount 0 and isPayBond true on
        // unput leads to showEmpty(true).
        if (bean.putawayCount != null && bean.unPutawayCount != null &&
                bean.putawayCount + bean.unPutawayCount == 0 && presenter.isPayBond() && mRoomType.equals(unput)) {
            showEmpty(true);
            return;
        }
        // An empty coupon list on the coupon tab goes straight to the type-specific empty view.
        if (EmptyUtils.isEmpty(bean.couponRoomList) && mRoomType.equals(coupon)) {
            showEmpty(false);
            return;
        }
        // Full when put plus unput reaches the line: counts 3 and 2 with inputRoomsLine 5 give 5
        // >= 5, so isFull is true; any null count makes it false.
        if (bean.putawayCount != null && bean.unPutawayCount != null && bean.inputRoomsLine != null &&
                bean.putawayCount + bean.unPutawayCount >= bean.inputRoomsLine) {
            isFull = true;
        } else {
            isFull = false;
        }


        if (recyclerview.getItemHead() == 1) {
            recyclerview.addHeaderView(headView);
        }
        // Each branch clears the shared list, refills it from the matching list in the response
        // and then either shows the empty view or refreshes the adapter and marks the end of the
        // list.
        if (mRoomType.equals(put)) {
            listClear();
            rooms.addAll(bean.putawayList);
            if (rooms == null || rooms.size() == 0) {
                showEmpty(false);
            } else {
                listAdapter.notifyDataSetChanged();
                recyclerview.setNoMore(true);
            }

        } else if (mRoomType.equals(unput)) {
            listClear();
            rooms.addAll(bean.unPutawayList);
            if (rooms == null || rooms.size() == 0) {
                showEmpty(false);
            } else {
                listAdapter.notifyDataSetChanged();
                recyclerview.setNoMore(true);
            }
        } else if (mRoomType.equals(coupon)) {
            listClear();
            rooms.addAll(bean.couponRoomList);
            if (rooms == null || rooms.size() == 0) {
                showEmpty(false);
            } else {
                if (recyclerview.getItemHead() == 1) {
                    recyclerview.addHeaderView(headView);
                }
                listAdapter.notifyDataSetChanged();
                recyclerview.setNoMore(true);
            }
        }

    }

    @Override
    public void setError(String err) {
        // The button text is cleared so the error view offers no action, and refreshComplete stops
        // the pull-to-refresh spinner.
        listClear();
        listAdapter.setEmptyText("服务器采蘑菇去了").setButtonText("");
        listAdapter.notifyDataSetChanged();
        recyclerview.refreshComplete();
    }

    @Override
    public void deleteRoom(long roomid, int position) {
        // Guards against a position past the end when the list changed after the click.
        if (rooms.size() > position) {
            rooms.remove(position);
            recyclerview.notifyItemRemoved(rooms, position);
        }

        // Half a second after removal a RefreshRoomEvent on the bus asks for the lists to be
        // loaded again.
        new Handler().postDelayed(() -> RxBusManager.getInstance().post(new RefreshRoomEvent()), 500);
    }

    @Override
    public String getRoomType() {
        return mRoomType;
    }

    @Override
    public void showSuccess(String msg) {
        Dialog dialog = ProgressHelper.getSuccessProgressDialog(getContext(), msg);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
        // The success dialog dismisses itself after 1000 ms.
        new Handler().postDelayed(dialog::dismiss, 1000);

    }

    public void callPhone(String phone) {

        // Only a granted CALL_PHONE permission leads to the confirm dialog; refusal, never-ask and
        // errors do nothing.
        PermissionUtil.instance()
                .with(getActivity())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new PermissionCallBack() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        new MaterialDialog.Builder(getActivity())
                                .title("业主" + (ownerName != null ? ownerName : ""))
                                .content(phone)
                                .positiveText(R.string.call)
                                .negativeText(R.string.cancel)
                                .onPositive((dialog1, which) -> {
                                    // ACTION_CALL dials at once without the dialer screen, which
                                    // is why the CALL_PHONE permission is requested first.
                                    Intent telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    ActivityCompat.startActivity(getContext(), telIntent, null);
                                })
                                .onNeutral((dialog, which) -> {

                                }).show();

                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {

                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                    }
                });
    }

    /**
     * The first matching rule wins: non-VIP users on a put or unput list get the membership
     * prompt, then beOwner gets the add-room prompt, then each type gets its own message; on the
     * coupon list couponRegistered picks between the join and go-put buttons. These button texts
     * are the strings onEmptyClick compares against.
     */
    public void showEmpty(boolean beOwner) {
        listClear();
        if (!AppConfig.getInstance().getUser().isVip() && !mRoomType.equals(coupon)) {
            listAdapter.setEmptyText(getString(R.string.home_room_join_tip)).setEmptyImage(R.mipmap.ic_renter_no_equilty).setButtonText(getString(R.string.home_room_pay_pos));
        } else if (beOwner) {
            listAdapter.setEmptyText(getString(R.string.home_room_add_enmpty_content)).setEmptyImage(R.mipmap.ic_renter_empty).setButtonText(getString(R.string.home_room_add_tip));
        } else if (mRoomType.equals(put)) {
            listAdapter.setEmptyText(getString(R.string.home_room_enmpty_put_content)).setEmptyImage(R.mipmap.ic_renter_empty).setButtonText("");
        } else if (mRoomType.equals(unput)) {
            listAdapter.setEmptyText(getString(R.string.home_room_enmpty_unput_content)).setEmptyImage(R.mipmap.ic_renter_empty).setButtonText("");
        } else if (mRoomType.equals(coupon)) { //优惠房源为空
            if (!couponRegistered) {
                listAdapter.setEmptyText(getString(R.string.home_room_empty_nocoupon_content)).setEmptyImage(R.mipmap.icon_room_coupon).setButtonText(getString(R.string.home_room_join));
            } else {
                listAdapter.setEmptyText(getString(R.string.home_room_empty_coupon_content)).setEmptyImage(R.mipmap.icon_room_coupon).setButtonText(getString(R.string.home_room_go_put));
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showShortToast(content);
    }

    @Override
    public void showDialog(String content) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content(content)
                .positiveText(R.string.sure)
                .build();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    @Override
    public void setShareInfo(ShareInfo shareInfo) {
        // An empty share title skips sharing entirely, so no share panel appears.
        if (!EmptyUtils.isEmpty(shareInfo.shareTitle)) {
            MGShareHelper helper = new MGShareHelper(getActivity(), shareInfo.shareTitle, shareInfo.shareContent, shareInfo.momentsContent, shareInfo.shareImgUrl, shareInfo.contentUrl, shareInfo.shareSinaContent, new PlatformActionListener() {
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
            });
            if ((Object) helper instanceof Dialog) {
                VdsAgent.showDialog((Dialog) (Object) helper);
            } else {
                helper.show();
            }

        }
    }

    /**
     * Keeps the same list object when it exists, so the adapter built with it keeps seeing the
     * changes.
     */
    private void listClear() {
        if (rooms != null) {
            rooms.clear();
        } else {
            rooms = new ArrayList<>();
        }
    }

    public boolean isFull() {
        return isFull;
    }
}
