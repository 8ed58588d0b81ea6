/*
 * Shows a paged list of renter clues with quick-filter buttons, an advanced filter dialog, a
 * notification banner and actions on each row. The current query lives in dataJson, and tempJson
 * holds a quick-filter query while the advanced dialog is open. Every refresh or load-more sends
 * dataJson and a page number to the presenter. The presenter answers through setData, addData,
 * setError, setStatus and setFilter, which fill the adapter and update the filter bars and
 * counters. Setup runs once, on the first onStart, after the views are bound in onCreateView.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.RenterEventListAdapter;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.model.FilterInternalKey;
import com.oblabex.broker.business.home.data.model.FilterInternalSection;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.presenter.CluePresenter;
import com.oblabex.broker.business.home.view.dialog.EvaluateDialog;
import com.oblabex.broker.business.home.view.dialog.RenterFilterDialog;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.data.RenterEventItem;
import com.oblabex.commonlib.data.event.ClueEvent;
import com.oblabex.commonlib.data.event.TabEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.AppUtil;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.FileUtils;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ScreenUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the home contract's ClueView, so the presenter pushes lists, counts, filter sections
 * and row updates into the fragment through the overridden view methods.
 */
public class ClueFragment extends ScrollFragment implements HomeContract.ClueView {

    @BindView(R.id.recyclerview)
    MGRecyclerView recyclerview;
    @BindView(R.id.btn_call)
    CancelableRadioButton btnCall;
    @BindView(R.id.btn_see_today)
    CancelableRadioButton btnSeeToday;
    @BindView(R.id.btn_appointment)
    CancelableRadioButton btnAppointment;
    @BindView(R.id.btn_all)
    CancelableRadioButton btnAll;
    @BindView(R.id.layout_flex_selected)
    FlexboxLayout layoutFlexSelected;
    @BindView(R.id.layout_flex_default)
    FlexboxLayout layoutFlexDefault;
    @BindView(R.id.btn_filter)
    BGABadgeImageView btnFilter;
    @BindView(R.id.layout_filter)
    RelativeLayout layoutFilter;
    @BindView(R.id.layout_open)
    RelativeLayout layoutOpen;
    @BindView(R.id.btn_open)
    MaterialFancyButton btnOpen;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.layout_prompt)
    LinearLayout layoutPrompt;
    @BindView(R.id.btn_info)
    ImageView btnInfo;

    /**
     * Assigned only in setPresenter. Every presenter call below, from refresh, clicks or dialogs,
     * depends on that having happened once init has built the CluePresenter.
     */
    HomeContract.CluePresenter presenter;
    private RenterEventListAdapter renterEventListAdapter;
    /**
     * The same list is handed to the adapter at construction and reused by setError when it clears
     * the rows.
     */
    private List<RenterEventItem> renterEventSections = new ArrayList<>();
    /**
     * Makes init run only on the first onStart of this instance. Later onStart calls, such as
     * returning from another screen, do not build another presenter or reconfigure the list.
     */
    private boolean isFirst = true;
    /**
     * Query parameters sent with every page request. An empty object means no filter, and
     * onRefresh then checks btnAll. setData and onRefresh both test its length to decide between
     * the filtered and unfiltered states.
     */
    private JSONObject dataJson = new JSONObject();
    /**
     * Keeps the quick-filter query aside while the advanced dialog is open. The dialog's dismiss
     * callback restores it into dataJson when no advanced key was chosen.
     */
    private JSONObject tempJson = new JSONObject();
    /**
     * Stays null until setFilter delivers the sections. The advanced filter dialog cannot be
     * created or shown before then.
     */
    private List<FilterInternalSection> filterInternalSections;
    /**
     * Built lazily on the first tap of the filter layout once sections exist, then reused, so its
     * selection state persists between openings.
     */
    private RenterFilterDialog highFilterDia;
    /**
     * Kept from the bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clue, container, false);
        //当使用到ButterKnife的时候，这个添加这个代码
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //界面创建好之后的初始化
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //当使用到ButterKnife的时候，这个添加这个代码
        ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guard so init runs on the first start only. onDestroyView does not reset the flag, so a
        // view recreated on the same instance skips init.
        if (isFirst) {
            init();
            isFirst = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void scroll2Top() {
        // Scrolls only when the adapter holds rows, so an empty list is left alone.
        if (renterEventListAdapter.getData() != null && renterEventListAdapter.getData().size() > 0) {
            recyclerview.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(HomeContract.CluePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        // Creates the presenter with this view and starts it. The presenter is expected to
        // register itself through setPresenter before any list request.
        new CluePresenter(this).start();
        // btnAll is the only quick-filter button made non-cancelable here. The others keep their
        // default.
        btnAll.setCancelable(false);

        // The banner asking to enable notifications appears at most once. The first time
        // notifications are found off, the isShowNotification preference is set to true, so later
        // inits skip the banner even if notifications are still disabled.
        if (!AppUtil.isNotificationEnabled(getContext())) {
            if ((boolean) SPUtils.get(getContext(), "isShowNotification", false) == false) {
                SPUtils.put(getContext(), "isShowNotification", true);
                layoutOpen.setVisibility(View.VISIBLE);
            }
        }

        initRecyclerview();
        // On a first app open, the Clue_Tip preference is reset to false. That lets setData show
        // the prompt layout again to VIP users until they close it with btn_tip_close.
        if (AppConfig.isFirstOpen) {
            SPUtils.put(getContext(), "Clue_Tip", false);
        }
    }

    private void initRecyclerview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setRefreshProgressStyle(26);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Before each refresh, the filter icon's badge shows the number of advanced-filter
                // chips, for example "3" for three chips. With none, the badge is hidden.
                if (layoutFlexSelected.getChildCount() != 0) {
                    btnFilter.showTextBadge(layoutFlexSelected.getChildCount() + "");
                } else {
                    btnFilter.hiddenBadge();
                }
                // An empty query means the unfiltered list, so btnAll is checked to match.
                if (dataJson.length() == 0) {
                    btnAll.setChecked(true);
                }
                // A refresh always restarts from page 1 and re-enables load-more before asking the
                // presenter for data.
                recyclerview.setNoMore(false);
                presenter.setPageNum(1);
                presenter.requestRenterList(dataJson, presenter.getPageNum());
            }

            @Override
            public void onLoadMore() {
                // Advances the presenter's page counter before the request. For example, after
                // page 1 the next call asks for page 2 with the same dataJson.
                int page = presenter.getPageNum() + 1;
                presenter.setPageNum(page);
                presenter.requestRenterList(dataJson, page);
            }
        });

        renterEventListAdapter = new RenterEventListAdapter(renterEventSections);
        renterEventListAdapter.setEmptyViewCenter(true);
        recyclerview.setAdapter(renterEventListAdapter);
        renterEventListAdapter.setItemClick(new RenterEventListAdapter.OnRenterItemClick() {
            @Override
            public void onMark(RenterEventItem eventItem) {
                // Remark dialog, prefilled with the current remark and limited to 0–30 characters.
                // On submit the row's remark is updated locally, then sent to the presenter. A
                // null roomId is sent as "0".
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.home_renter_remark)
                        .inputRange(0, 30)
                        .positiveText(R.string.submit)
                        .negativeText(R.string.cancel)
                        .input(getString(R.string.home_renter_tip), eventItem.brokerRemarks, false, (dialog, input) -> {
                            eventItem.brokerRemarks = input.toString();
                            presenter.addRemark(eventItem.id, String.valueOf(eventItem.roomId == null ? 0 : eventItem.roomId), input.toString());
                        }).show();
            }

            @Override
            public void onCall(RenterEventItem eventItem, int pos) {
                callDialog(eventItem, pos);
            }

            @Override
            public void onDeal(RenterEventItem eventItem, int pos) {
                //处理订单
                MogoRouter.getInstance().build("mogoBroker:///renter/oder_process?showTime=" + eventItem.orderTime + "&ownerCellPhone=" +
                        eventItem.ownerCellPhone + "&ownerName=" + eventItem.ownerName + "&calllogId=" + eventItem.fkId
                        + "&id=" + eventItem.id + "&pos=" + pos + "&clueTime=" + eventItem.clueTime
                        + "&roomId=" + eventItem.roomId).open(getContext());
            }

            @Override
            public void onEvaluate(RenterEventItem eventItem) {
                //评价
                evaEvent(eventItem);
            }

            @Override
            public void onCallBack(RenterEventItem eventItem, int pos) {
                //进行回拨
                presenter.callBack(String.valueOf(eventItem.fkId), AppConfig.getInstance().getUser().mobile, AppConfig.getInstance().getUser().name, pos);
            }
        });
        renterEventListAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object v, int pos) {
            }

            @Override
            public void onEmptyClick(View v, String s) {
                // Acts only when the empty-state button is visible. It posts a TabEvent with tabNo
                // 2 on the RxBus for whichever component switches tabs. setData gives that button
                // text only for non-VIP users with no filter.
                if (v.getVisibility() == View.VISIBLE) {
                    TabEvent tabEvent = new TabEvent();
                    tabEvent.tabNo = 2;
                    RxBusManager.getInstance().post(tabEvent); //跳转Tab
                }
            }
        });
    }

    /**
     * Shows the evaluation dialog with the user's name and the clue's QR code URL. Its listener
     * saves a snapshot of the dialog view to the gallery.
     */
    private void evaEvent(RenterEventItem eventItem) {
        EvaluateDialog evaluateDialog = new EvaluateDialog(getContext());
        evaluateDialog.setData(AppConfig.getInstance().getUser().name, eventItem.qRCodeUrl);
        evaluateDialog.setListener(view -> {   //保存到相册
            // Without a QR code URL, a toast is shown and no permission is requested.
            if (TextUtils.isEmpty(eventItem.qRCodeUrl)) {
                ToastUtil.showShortToast("二维码不存在");
                return;
            }
            // Storage permission is requested first. Granting it captures and saves the view on
            // the io scheduler, then the result is handled on the main thread.
            PermissionUtil.instance().with(getActivity()).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new PermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            Observable.create(emitter -> {
                                Bitmap bitmap = ScreenUtils.getBitmapFromView(view);
                                File file = FileUtils.saveMyBitmap(bitmap);
                                emitter.onNext(file);
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(file -> {
                                        //刷新图库
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        // Observable.create here is untyped, so the emitted value
                                        // arrives as Object and is cast back to File.
                                        Uri contentUri = Uri.fromFile((File) file);
                                        // A media-scanner broadcast for the saved file makes it
                                        // show up in the gallery. The dialog is dismissed only
                                        // after a successful save. Any error from capture or save
                                        // ends in the failure toast instead.
                                        mediaScanIntent.setData(contentUri);
                                        getContext().sendBroadcast(mediaScanIntent);
                                        ToastUtil.showLongToast("保存成功");
                                        evaluateDialog.dismiss();
                                    }, throwable -> ToastUtil.showLongToast("保存失败"));
                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            // On refusal, and likewise for never-ask, the permission name is
                            // toasted and the app's settings page is opened so the user can grant
                            // it there.
                            ToastUtil.showLongToast(permissionName);
                            goToSet();
                        }

                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            ToastUtil.showLongToast(permissionName);
                            goToSet();
                        }

                        @Override
                        public void onRequestError(Throwable error) {

                        }
                    });
        });
        evaluateDialog.show();
    }

    private void callDialog(RenterEventItem eventItem, int pos) {
        // Confirmation dialog showing the renter's name and number. Confirming first asks the
        // presenter for a callback, then requests CALL_PHONE. Denying the permission only skips
        // the direct call; the callback request has already been sent.
        new MaterialDialog.Builder(getActivity())
                .title(eventItem.renterName)
                .content(eventItem.renterMobile)
                .positiveText(R.string.call)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    //进行回拨
                    presenter.callBack(String.valueOf(eventItem.fkId), AppConfig.getInstance().getUser().mobile, AppConfig.getInstance().getUser().name, pos);
                    //跳转到拨打窗口
                    PermissionUtil.instance().with(getActivity()).permission("android.permission.CALL_PHONE")
                            .request(new PermissionCallBack() {
                                @Override
                                public void onRequestAllow(String permissionName) {
                                    // ACTION_CALL dials the renter's number directly rather than
                                    // opening the dialer, which is why CALL_PHONE must be granted
                                    // first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + eventItem.renterMobile));
                                    ActivityCompat.startActivity(getContext(), intent, null);
                                }

                                @Override
                                public void onRequestRefuse(String permissionName) {
                                }

                                @Override
                                public void onRequestNeverAsk(String permissionName) {
                                }

                                @Override
                                public void onRequestError(Throwable error) {
                                }
                            });
                }).show();
    }

    //当fragment的布局被移除后被调用的方法
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the presenter is destroyed, so it stops work tied to this
        // view.
        unbinder.unbind();
        presenter.destroy();
    }

    /**
     * Each quick filter maps to a single query key: appointment gives orderStat=4, call gives
     * contact=1, see-today gives orderTime=1. btn_all gives an empty query. The button's checked
     * state after the click decides whether the key is set or the query is left empty.
     */
    @OnClick({R.id.btn_appointment, R.id.btn_all, R.id.btn_call, R.id.btn_see_today, R.id.layout_filter, R.id.btn_open, R.id.btn_close, R.id.btn_tip_close})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_appointment:
                setDefaultChange("orderStat", 4, btnAppointment.isChecked());
                break;
            case R.id.btn_all:
                setDefaultChange("", 1, false);
                break;
            case R.id.btn_call:
                //待拨打
                setDefaultChange("contact", 1, btnCall.isChecked());
                break;
            case R.id.btn_see_today:
                //约&带选中日期
                setDefaultChange("orderTime", 1, btnSeeToday.isChecked());
                break;
            case R.id.btn_close:
                layoutOpen.setVisibility(View.GONE);
                break;
            case R.id.btn_open:
                goToSet();
                break;
            case R.id.btn_tip_close:
                // Persisting Clue_Tip as true keeps setData from showing the prompt again.
                SPUtils.put(getContext(), "Clue_Tip", true);
                layoutPrompt.setVisibility(View.GONE);
                break;
            case R.id.layout_filter:
                // The dialog is built once, and only after setFilter has supplied sections.
                if (highFilterDia == null && filterInternalSections != null) {
                    highFilterDia = new RenterFilterDialog(getContext(), filterInternalSections);
                    highFilterDia.setClickListener(new RenterFilterDialog.OnFliterClickListener() {
                        @Override
                        public void reset() {

                        }

                        @Override
                        public void confirm(JSONObject json, List<FilterInternalKey> result) {
                            // An empty confirmation drops the saved quick-filter query and
                            // unchecks the quick buttons. The list then refreshes with whatever
                            // json the dialog returned.
                            if (result.size() == 0) {
                                tempJson = new JSONObject();
                                btnCall.setChecked(false);
                                btnAppointment.setChecked(false);
                                btnSeeToday.setChecked(false);
                            }
                            dataJson = json;
                            // The quick-filter row is hidden and the chip row is rebuilt from
                            // scratch, one chip per selected key.
                            layoutFlexDefault.setVisibility(View.GONE);
                            highFilterDia.dismiss();
                            layoutFlexSelected.removeAllViews();
                            for (FilterInternalKey internalKey : result) {
                                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View layout = inflater.inflate(R.layout.item_renter_filter, null);

                                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // Each chip gets an 8 dp left margin, converted to pixels for the
                                // current density.
                                rp.setMargins(DensityUtils.dp2px(getContext(), 8), 0, 0, 0);

                                layout.setLayoutParams(rp);
                                CancelableRadioButton btnFilter = layout.findViewById(R.id.crb_filter);
                                ImageView btnImg = layout.findViewById(R.id.crb_img);

                                btnFilter.setText(internalKey.showValue);
                                btnFilter.setChecked(true);
                                btnFilter.setCancelable(false);
                                btnImg.setVisibility(View.VISIBLE);
                                // Both the chip and its inner button are tagged
                                // "paraKey,paraValue". For example, key rent with value 3 gives
                                // "rent,3", which is later handed to presenter.dealJson.
                                layout.setTag(internalKey.paraKey + "," + internalKey.paraValue);
                                btnFilter.setTag(internalKey.paraKey + "," + internalKey.paraValue);

                                // Removing a chip passes its tag and the current dataJson to
                                // presenter.dealJson, then refreshes. When the last chip goes, the
                                // quick-filter row returns and the dialog's stored results are
                                // cleared.
                                layout.setOnClickListener(v -> {
                                    layoutFlexSelected.removeView(v);
                                    if (layoutFlexSelected.getChildCount() == 0) {
                                        layoutFlexDefault.setVisibility(View.VISIBLE);
                                        highFilterDia.removeResultData();
                                    }
                                    presenter.dealJson(String.valueOf(layout.getTag()), dataJson);
                                    recyclerview.refresh();
                                });
                                // Tapping the chip's inner button does the same as tapping the
                                // chip itself, and removes the whole chip layout.
                                btnFilter.setOnClickListener(v -> {
                                    layoutFlexSelected.removeView(layout);
                                    if (layoutFlexSelected.getChildCount() == 0) {
                                        layoutFlexDefault.setVisibility(View.VISIBLE);
                                        highFilterDia.removeResultData();
                                    }
                                    presenter.dealJson(String.valueOf(layout.getTag()), dataJson);
                                    recyclerview.refresh();
                                });
                                layoutFlexSelected.addView(layout);
                            }
                            // One refresh after all chips are built reloads page 1 with the new
                            // dataJson and updates the badge count.
                            recyclerview.refresh();
                        }

                        @Override
                        public void dismiss(List<FilterInternalKey> result) {
                            // Closing with nothing selected restores the quick-filter query parked
                            // in tempJson. With selections, the quick buttons are unchecked
                            // because the advanced filter now drives the query.
                            if (result.size() == 0) {
                                dataJson = tempJson;
                            } else {
                                btnCall.setChecked(false);
                                btnAppointment.setChecked(false);
                                btnSeeToday.setChecked(false);
                            }
                        }
                    });
                }
                // While the quick-filter row is visible, no advanced chips exist. The current
                // quick query is then parked in tempJson, and the dialog starts from an empty
                // query. With chips showing, the dialog opens prefilled from the existing
                // dataJson.
                if (layoutFlexDefault.getVisibility() == View.VISIBLE) {
                    tempJson = dataJson;
                    dataJson = new JSONObject();
                }
                if (filterInternalSections != null) {
                    // The dialog's selections are rebuilt from dataJson each time before it is
                    // shown.
                    highFilterDia.genFilterData(dataJson);
                    highFilterDia.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the whole query with at most one key and clears the parked query. For example, a
     * checked appointment button gives {"orderStat":4}, while an unchecked one gives {}. The
     * refresh then reaches onRefresh, which checks btnAll for an empty query.
     */
    private void setDefaultChange(String key, int value, boolean checked) {
        try {
            tempJson = new JSONObject();
            dataJson = new JSONObject();
            if (checked) {
                dataJson.put(key, value);
            }
            recyclerview.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system app-details settings page for this package. Any exception, such as no
     * activity to handle the intent, is only printed.
     */
    private void goToSet() {
        try {
            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(List<RenterEventItem> datas, int pageNum) {
        // For an empty result, the filter bars are hidden only when no filter is active, so a
        // filtered empty result keeps them for changing the filter.
        if (datas == null || datas.size() == 0) {
            if (dataJson.length() == 0) {
                setVisible(false);
            }
            // A non-VIP user with no filter gets the no-equity empty state with a payment button.
            // Every other case gets the generic empty text with no button.
            if (!AppConfig.getInstance().getUser().isVip() && dataJson.length() == 0) {
                renterEventListAdapter.setEmptyText(getString(R.string.home_clue_empty_noequilty_content))
                        .setEmptyImage(R.mipmap.ic_renter_no_equilty)
                        .setButtonText(getString(R.string.home_room_pay_pos));
            } else {
                renterEventListAdapter.setEmptyText(getString(R.string.home_clue_empty_content))
                        .setEmptyImage(R.mipmap.ic_renter_empty)
                        .setButtonText("");
            }
            // The adapter's list is cleared in place and the refresh spinner stopped before
            // returning, so the empty view replaces stale rows.
            renterEventListAdapter.getData().clear();
            renterEventListAdapter.notifyDataSetChanged();
            recyclerview.refreshComplete();
            return;
        }
        //提示
        if (!(boolean) SPUtils.get(getContext(), "Clue_Tip", false) && (AppConfig.getInstance().getUser().isVip())) {
            layoutPrompt.setVisibility(View.VISIBLE);
        }
        setVisible(true);
        // Times are formatted before the data reaches the adapter, so rows bind the display
        // fields.
        dealTime(datas);
        recyclerview.refreshComplete();
        renterEventListAdapter.setData(datas);
        recyclerview.scrollToPosition(0);
        // When the delivered page is page 1, the list is marked as having no more data.
        if (pageNum == 1) {
            recyclerview.setNoMore(true);
        }
    }

    @Override
    public void addData(List<RenterEventItem> datas, int pageNum) {
        // An empty page hides the filter bars and stops both the load-more and refresh indicators
        // without touching the existing rows.
        if (datas == null || datas.size() == 0) {
            setVisible(false);
            recyclerview.loadMoreComplete();
            recyclerview.refreshComplete();
            return;
        }

        setVisible(true);
        dealTime(datas);
        recyclerview.loadMoreComplete();
        recyclerview.refreshComplete();
        // Later pages are appended to the adapter rather than replacing its data.
        renterEventListAdapter.addData(datas);
        if (pageNum == 1) {
            recyclerview.setNoMore(true);
        }
    }

    private void dealTime(List<RenterEventItem> datas) {
        // The first branch needs clueTime, currTime and sectionTime all non-empty. It writes
        // showClueTime and overwrites sectionTime in place with the compared text. The parsed
        // values are multiplied by 1000 before comparison, so getStringToDate's result is used as
        // seconds. Running this twice on one item would parse the already-replaced sectionTime,
        // which is why refreshClue restores it.
        for (RenterEventItem item : datas) {
            if (!TextUtils.isEmpty(item.clueTime) && !TextUtils.isEmpty(item.currTime) && !TextUtils.isEmpty(item.sectionTime)) {
                long clueTime = DateUtil.getStringToDate(item.clueTime);
                long currTime = DateUtil.getStringToDate(item.currTime);
                long sectionTime = DateUtil.getStringToDate(item.sectionTime);
                item.showClueTime = DateUtil.timeStampToTime(clueTime);
                item.sectionTime = DateUtil.timeCompare(sectionTime * 1000, currTime * 1000);
            }
            // showOrderTime is computed independently of the first branch, whenever orderTime and
            // currTime are both present.
            if (!TextUtils.isEmpty(item.orderTime) && !TextUtils.isEmpty(item.currTime)) {
                long orderTime = DateUtil.getStringToDate(item.orderTime);
                long currTime = DateUtil.getStringToDate(item.currTime);
                item.showOrderTime = DateUtil.timeCompare2(orderTime * 1000, currTime * 1000);
            }
        }
    }

    @Override
    public void setError(String msg, boolean isLoadMore) {
        // Any error hides the filter bars. A load-more failure only stops the footer, leaving rows
        // and page counter as they are.
        setVisible(false);
        if (isLoadMore) {
            recyclerview.loadMoreComplete();
        } else {
            // A refresh failure empties the shared section list, sets it on the adapter and shows
            // the generic empty text without a button.
            renterEventSections.clear();
            renterEventListAdapter.setData(renterEventSections);
            renterEventListAdapter.setEmptyText(getString(R.string.home_clue_empty_content))
                    .setButtonText("");
            renterEventListAdapter.notifyDataSetChanged();
            recyclerview.refreshComplete();
        }
    }

    private void setVisible(boolean flag) {
        // When showing, the quick-filter row appears only if no advanced chips exist, so the two
        // rows are never shown together by this method. Hiding affects both rows and the filter
        // layout.
        if (flag) {
            if (layoutFlexSelected.getChildCount() == 0) {
                layoutFlexDefault.setVisibility(View.VISIBLE);
            }
            layoutFlexSelected.setVisibility(View.VISIBLE);
            layoutFilter.setVisibility(View.VISIBLE);
        } else {
            layoutFlexDefault.setVisibility(View.GONE);
            layoutFlexSelected.setVisibility(View.GONE);
            layoutFilter.setVisibility(View.GONE);
        }
    }


    @Override
    public void showToast(String error) {
        ToastUtil.showShortToast(error);
    }


    @Override
    public void setStatus(RespClueStatus data) {
        // The whole status object is posted on the RxBus before the labels are updated, so other
        // subscribers get the same counts.
        RxBusManager.getInstance().post(data);

        // Each count is appended to its button's label; for example, callUnContact 5 gives the
        // call label followed by 5. A null count leaves the label untouched, and zero shows "0".
        if (data.callUnContact != null) {
            if (data.callUnContact != 0) {
                btnCall.setText(getString(R.string.home_renter_call) + data.callUnContact);
            } else {
                btnCall.setText(getString(R.string.home_renter_call) + "0");
            }
        }
        if (data.orderTakeToSeeToday != null) {
            if (data.orderTakeToSeeToday != 0) {
                btnSeeToday.setText(getString(R.string.home_renter_see) + data.orderTakeToSeeToday);
            } else {
                btnSeeToday.setText(getString(R.string.home_renter_see) + "0");
            }
        }
        if (data.orderUnHandled != null) {
            if (data.orderUnHandled != 0) {
                btnAppointment.setText(getString(R.string.home_renter_book) + data.orderUnHandled);
            } else {
                btnAppointment.setText(getString(R.string.home_renter_book) + "0");
            }
        }
    }

    @Override
    public void setFilter(List<FilterInternalSection> filterInternalSections) {
        // Storing the sections is what allows the filter-layout click to create and show the
        // dialog.
        this.filterInternalSections = filterInternalSections;
    }

    @Override
    public void refreshClue(ClueEvent event) {
        // Negative positions or a missing item are ignored.
        if (event.position < 0 || event.clueItem == null) {
            return;
        }
        // Only the action flags, status text and times are copied from the event item onto the
        // existing row.
        renterEventListAdapter.getData().get(event.position).showCallback = event.clueItem.showCallback;
        renterEventListAdapter.getData().get(event.position).showEvaluate = event.clueItem.showEvaluate;
        renterEventListAdapter.getData().get(event.position).showOrderHandle = event.clueItem.showOrderHandle;
        renterEventListAdapter.getData().get(event.position).statDesc = event.clueItem.statDesc;
        renterEventListAdapter.getData().get(event.position).orderTime = event.clueItem.orderTime;
        renterEventListAdapter.getData().get(event.position).currTime = event.clueItem.currTime;
        List<RenterEventItem> temp = new ArrayList<>();
        // dealTime overwrites sectionTime with already-formatted text. The current text is saved
        // and put back after dealTime on a one-item list, so only showOrderTime and showClueTime
        // are recomputed. Without the restore, the section text would be parsed a second time.
        String sectionText = renterEventListAdapter.getData().get(event.position).sectionTime;
        temp.add(renterEventListAdapter.getData().get(event.position));
        dealTime(temp);
        renterEventListAdapter.getData().get(event.position).sectionTime = sectionText;
        // Only the changed row is redrawn, not the whole list.
        recyclerview.notifyItemChanged(event.position);
    }
}
