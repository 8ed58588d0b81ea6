/*
 * Shows a paged list of rooms in a pull-to-refresh recycler view and handles the actions on each
 * row. When its view is created, it publishes itself through RoomFragment's static field, creates
 * a RoomListPresenter, builds the adapter and triggers a refresh. Refresh and load-more move the
 * presenter's page number and request the list with the current filter map and JSON; results come
 * back through setRoomDate or setRoomError. Row actions change the rent status, open the detail,
 * entrust, follow and edit screens, or call the owner after a phone permission check. A bus
 * subscription patches single rows on RoomUpEvent, and onDestroyView disposes it and destroys the
 * presenter.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.RoomListAdapter;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.contract.RoomFragmentContract;
import com.oblabex.broker.business.home.data.model.PutAwayRoomInfo;
import com.oblabex.broker.business.home.data.model.RespRoom;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.broker.business.home.presenter.RoomListPresenter;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.entrustment.view.activity.EntrustActivity;
import com.oblabex.broker.room.entrustment.view.activity.RoomFollowActivity;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.data.event.RoomUpEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.L;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***********
 * 我的房源
 */
public class RoomListFragment extends BaseFragment implements RoomFragmentContract.View {
    /**
     * Assigned only through setPresenter. Every list request and status change goes through it.
     */
    RoomFragmentContract.Presenter presenter;
    private RoomListAdapter listAdapter;
    private RoomListAdapter.OnRoomItemClick onRoomItemClick;
    private MGRecyclerView recyclerview;
    /**
     * The current filter, replaced by setFilter and sent with each request. If either part is
     * non-empty, an empty result shows the filter message instead of the default empty page.
     */
    private JSONObject dataJson = new JSONObject();
    private Map<String, String> dataMap = new HashMap<>();
    /**
     * Prompt text from the last response, shown when a promoted room is marked as rented. An empty
     * value falls back to the built-in text.
     */
    private String rentedPrompt;
    /**
     * Owner name of the last room called. It is kept in a field because the call dialog is built
     * later, inside the permission callback.
     */
    private String ownerName;
    private String topPromptJump;
    /**
     * Receives the total room count after each successful response. If it is null, the count is
     * not reported.
     */
    private HomeContract.RoomView roomView;
    /**
     * Subscription to RoomUpEvent, created in eventUpdate and disposed in onDestroyView.
     */
    Disposable upDisposable;

    public static RoomListFragment newInstance() {

        Bundle args = new Bundle();

        RoomListFragment fragment = new RoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list, container, false);
        // Only the recycler view is kept. All other setup waits for init, after the view exists.
        recyclerview = (MGRecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onViewCreated(View rootview, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootview, savedInstanceState);
        // Publishes this instance through RoomFragment's static field. The field is overwritten
        // each time a view is created.
        RoomFragment.roomListFragment = this;
        init();
    }


    @Override
    public void init() {
        // The presenter is created before the list is set up, because the loading listener and row
        // handlers below call into it.
        new RoomListPresenter(this).start();
        initRecyclerview();
        eventUpdate();
    }

    @Override
    public void setPresenter(RoomFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /********************
     * Recyclerview
     */
    private void initRecyclerview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setLimitNumberToCallLoadMore(3);
        recyclerview.setRefreshProgressStyle(26);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 with the current filter.
                presenter.setPageNum(1);
                presenter.requestRoomList(dataMap, dataJson);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and setRoomError steps it back
                // if that page fails. For example, load-more at page 2 asks for 3; on an error the
                // number returns to 2, so the next load-more asks for 3 again.
                int mPageNum = presenter.getPageNum();
                mPageNum++;
                presenter.setPageNum(mPageNum);
                presenter.requestRoomList(dataMap, dataJson);
            }
        });
        onRoomItemClick = new RoomListAdapter.OnRoomItemClick() {
            @Override
            public void toRent(RoomInfo roomInfo, int position) {
                // 如果当前正在推广渠道，会提示将下架，不是的话无任何提示
                if (roomInfo.rentStatus != null && roomInfo.channelStatus != null && roomInfo.rentStatus == 1 && roomInfo.channelStatus == 1) {
                    // A non-empty server rentedPrompt replaces the default text. Cancelling does
                    // nothing, so the status only changes on confirm.
                    showBasicDialog("提示", TextUtils.isEmpty(rentedPrompt) ? "转为已租后，房源将从当前正在推广渠道下架,请再次确认！" : rentedPrompt, "确定", (dialog, action) -> {
                        presenter.changeRoomStatus(String.valueOf(roomInfo.id), String.valueOf(roomInfo.rentStatus), String.valueOf(position));
                    }, (dialog, action) -> {

                    });
                } else {
                    presenter.changeRoomStatus(String.valueOf(roomInfo.id), String.valueOf(roomInfo.rentStatus), String.valueOf(position));
                }

            }

            @Override
            public void toUnrent(RoomInfo roomInfo, int position) {
                // Marking a room as unrented never asks for confirmation.
                presenter.changeRoomStatus(String.valueOf(roomInfo.id), String.valueOf(roomInfo.rentStatus), String.valueOf(position));
            }

            @Override
            public void onEdit(RoomInfo roomInfo, String ownerCellPhone) {
                // Title and community text are encoded, so characters such as & or # in them keep
                // to their parameter.
                String path = "mogoBroker:///react?component=EnterViewHouse&roomId=" + roomInfo.id + "&roomDesc=" + Uri.encode(roomInfo.title + "-" + roomInfo.communityDesc);
                MogoRouter.getInstance()
                        .build(path)
                        .open(getContext());
            }

            @Override
            public void onCall(RoomInfo roomInfo) {
                callOwner(roomInfo);
            }

            @Override
            public void onItemClick(RoomInfo roomInfo, ImageView icon) {
                Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                // The detail screen gets the id and the main picture. The row icon is shared as a
                // transition element named "image", so the target screen needs a view with that
                // transition name.
                intent.putExtra("roomId", roomInfo.id);
                intent.putExtra("imageUrl", roomInfo.mainPic);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), icon, "image");
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            }

            @Override
            public void toUploadEntrust(RoomInfo roomInfo, int position) {
                Intent intent = new Intent(getActivity(), EntrustActivity.class);
                // Concatenating with an empty string passes roomId as a String extra, unlike the
                // detail screen, which gets the raw id.
                intent.putExtra("roomId", "" + roomInfo.id);
                intent.putExtra("phone", roomInfo.ownerCellPhone);
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onFollow(RoomInfo roomInfo, int position) {
                Intent intent2 = new Intent(getActivity(), RoomFollowActivity.class);
                intent2.putExtra("roomId", "" + roomInfo.id);
                startActivity(intent2);
            }
        };
        listAdapter = new RoomListAdapter(new ArrayList<>(), onRoomItemClick);
        listAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<PutAwayRoomInfo>() {
            @Override
            public void onEmptyClick(View v, String text) {
                // Only a visible empty-page button opens the add-room screen. A null activity, as
                // when the fragment is detached, ends early.
                if (v.getVisibility() == View.VISIBLE) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, FeedRoom1Activity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void itemClick(PutAwayRoomInfo item, int position) {
            }
        });
        recyclerview.setAdapter(listAdapter);
        // 设置默认内容
        listAdapter.setButtonText(getString(R.string.home_room_btn_add))
                .setEmptyImage(R.mipmap.ic_room_empty)
                .setEmptyText(getString(R.string.home_room_empty_text));
        // Triggers the first load once the adapter and default empty texts are in place.
        recyclerview.refresh();
    }

    @Override
    public void setRoomDate(RespRoom respRoom) {
        // Both loading indicators are stopped, whichever of refresh or load-more made the request.
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        // 保存数据
        topPromptJump = respRoom.topPromptJump;
        rentedPrompt = respRoom.rentedPrompt;
        // 房源数量提示
        if (roomView != null) {
            // total is the server's count across all pages, not the size of this page.
            roomView.setListSize(respRoom.pageList.page.total);
        }
        // 空页面提示处理
        if (respRoom.pageList.dataList.size() == 0) {
            // 筛选空页面
            if (dataJson.length() > 0 || dataMap.size() > 0) {
                // An empty page with any filter set shows the filter message, a different image
                // and no add button. Without a filter, the default empty page stays. A non-empty
                // page restores the default texts and add button, so an earlier filter message
                // does not remain.
                listAdapter
                        .setEmptyText(getString(R.string.home_room_empty_content))
                        .setEmptyViewCenter(true)
                        .setEmptyImage(R.mipmap.ic_renter_empty)
                        .setButtonText("");
            }
        } else {
            // 恢复默认的空页面
            listAdapter.setButtonText(getString(R.string.home_room_btn_add))
                    .setEmptyViewCenter(true)
                    .setEmptyImage(R.mipmap.ic_room_empty)
                    .setEmptyText(getString(R.string.home_room_empty_text));
        }
        // Page 1 replaces the list and scrolls to the top; any other page appends. For example, a
        // refresh returning 10 rows on page 1 leaves 10 items, and page 2 with 10 more leaves 20.
        if (respRoom.pageList != null && respRoom.pageList.page != null
                && respRoom.pageList.page.pageNum == 1) {
            listAdapter.setData(respRoom.pageList.dataList);
            recyclerview.scrollToPosition(0);
        } else if (respRoom.pageList != null && respRoom.pageList.page != null && respRoom.pageList.page.pageNum != 1) {
            listAdapter.addData(respRoom.pageList.dataList);
        }
        // isEnd equal to 1 marks the last page and turns off further load-more.
        if (respRoom.pageList != null && respRoom.pageList.page != null && respRoom.pageList.page.isEnd == 1) {
            recyclerview.setNoMore(true);
        }
    }

    @Override
    public void setRoomError(String errorMsg) {
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        // A failed first page clears the list, shows a server-error empty page with no button and
        // redraws. A failed later page only rolls back the page number.
        if (presenter.getPageNum() == 1) {
            listAdapter.getData().clear();
            listAdapter.setEmptyText("服务器采蘑菇去了")
                    .setEmptyViewCenter(true)
                    .setButtonText("");
            listAdapter.notifyDataSetChanged();
        } else {
            presenter.setPageNum(presenter.getPageNum() - 1);
        }
    }

    /************
     * 实现房源状态修改后的局部刷新
     */
    @Override
    public void updateRoom(RoomInfo roomInfo, int position) {
        // When the position is within the list, fields of the updated room are copied into the
        // existing row object. The row is redrawn either way.
        List<RoomInfo> list = listAdapter.getData();
        if (list.size() > position) {
            RoomInfo.copy(list.get(position), roomInfo);
        }
        recyclerview.notifyItemChanged(position);
    }

    // 收到房源更新事件后刷新对应条目的委托状态和业主电话
    public void eventUpdate() {
        // Errors from the event stream itself are only logged.
        upDisposable = RxBusManager.getInstance().registerEvent(RoomUpEvent.class, e -> {
                    try {
                        // Any position from 0 within the list size is updated. Any exception in
                        // the update is swallowed so the subscription keeps running.
                        if (e.position >= 0 && listAdapter != null && listAdapter.getData().size() > e.position) {
                            listAdapter.getData().get(e.position).delegateStatus = e.delegateStatus;
                            if (!TextUtils.isEmpty(e.ownerCellPhone)) {
                                listAdapter.getData().get(e.position).ownerCellPhone = e.ownerCellPhone;
                            }
                            recyclerview.notifyItemChanged(e.position);
                        }
                    } catch (Exception ee) {

                    }
                },
                throwable -> L.e("TAG", "accept: " + throwable.getMessage()));
    }

    public void setFilter(Map<String, String> map, JSONObject jsonObject) {
        // Replaces both filter parts, then refreshes the list so the next request uses them.
        dataJson = jsonObject;
        dataMap = map;
        recyclerview.refresh();
    }

    private void callOwner(RoomInfo room) {
        // A null room does nothing.
        if (room != null) {
            ownerName = room.ownerName;
            if (TextUtils.isEmpty(room.ownerCellPhone)) { //有业主联系电话直接打电话，没有输入电话
                phoneEdit(room);
            } else {
                callPhone(room.ownerCellPhone);
            }
        }
    }

    private void phoneEdit(RoomInfo info) {
        // Input is numeric and limited to 7 to 11 characters, marked in the accent colour when out
        // of range. The entered number is dialled and also saved for the room through the
        // presenter.
        new MaterialDialog
                .Builder(getActivity())
                .title(R.string.home_room_add_call_title)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRangeRes(7, 11, R.color.colorAccent)
                .positiveText(R.string.call)
                .negativeText(R.string.cancel)
                .input(getString(R.string.home_room_add_call_content), "", false, (dialog, input) -> {
                    callPhone(input.toString());
                    presenter.savePhone(info, input.toString());
                }).show();
    }

    private void callPhone(String phone) {
        // The confirmation dialog appears only once CALL_PHONE is granted. Refusal, never-ask and
        // errors have empty handlers.
        PermissionUtil.instance().with(getActivity())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new PermissionCallBack() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        // The title is the owner label followed by ownerName, or nothing when
                        // ownerName is null.
                        new MaterialDialog
                                .Builder(getActivity()).title("业主" + (ownerName != null ? ownerName : ""))
                                .content(phone)
                                .positiveText(R.string.call)
                                .negativeText(R.string.cancel)
                                .onPositive((dialog1, which) -> {
                                    // ACTION_CALL dials directly, which is why the CALL_PHONE
                                    // permission is checked first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    ActivityCompat.startActivity(getContext(), intent, null);
                                }).onNeutral((dialog12, which) -> {
                                })
                                .show();
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {

                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {

                    }

                    @Override
                    public void onRequestError(Throwable e) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and the RoomUpEvent subscription end together with the view, so no row
        // updates arrive for a list that is gone.
        presenter.destroy();
        if (upDisposable != null && !upDisposable.isDisposed()) {
            upDisposable.dispose();
        }
    }

    public void scroll2Top() {
        // Does nothing before the view has been created.
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
        }
    }

    public void setRoomView(HomeContract.RoomView roomView) {
        // Set from outside. Until it is set, room counts are not reported.
        this.roomView = roomView;
    }
}
