/*
 * Shows one tab of a house-promotion list, with pagerMode choosing the layout: mode 0 shows the
 * tip line and a one-key promote button, mode 1 shows a sold-out button, and any other value hides
 * the bottom bar. A presenter built in init loads pages into the adapter through showPagerInfo,
 * and refresh or load-more resets or advances its page number before reloading. Row check boxes,
 * the select-all box and the bottom button share each entity's checked flag and checkCount, which
 * must be recounted after every change before dealHouse sends the selected ids. Rows can also open
 * a refresh dialog that either touches the house or calls its owner, asking for a number first
 * when none is stored.
 */
package com.oblabex.broker.room.popularize.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.PopularizeHouseAdapter;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseContract;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.presenter.PopularizeHousePresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PopularizeHouseFragment extends BaseFragment implements PopularizeHouseContract.View {

    TextView tvTips;
    MGRecyclerView rvHouse;
    AppCompatCheckBox checkbox;
    MaterialFancyButton btnSign;
    LinearLayout llManage;
    /**
     * Tab title prefixes indexed by pagerMode, to which showPagerInfo appends the list total, so
     * pagerMode must be 0, 1 or 2 for the lookup to succeed.
     */
    private String[] pagerTitle = {"可推广 ", "推广中 ", "信息待完善 "};

    /**
     * Gives the label used before any page has loaded, with a count of zero, e.g. position 1
     * yields the second prefix followed by "0".
     */
    public String getPagerTitle(int position) {
        return pagerTitle[position] + "0";
    }

    /**
     * Stores the mode and channel in the arguments bundle so onCreate can read them back,
     * including when the fragment is recreated.
     */
    public static PopularizeHouseFragment newInstance(int type, int channelId) {
        PopularizeHouseFragment fragment = new PopularizeHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PopularizeHouseContract.Presenter mPresenter;
    public int pagerMode;
    public int channelId;
    private int checkCount;

    private PopularizeHouseAdapter houseAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments throw here rather than later; absent keys fall back to mode 0 and
        // channel 0.
        pagerMode = Objects.requireNonNull(getArguments()).getInt("type", 0);
        channelId = Objects.requireNonNull(getArguments()).getInt("channelId", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popularize_house, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        rvHouse = (MGRecyclerView) view.findViewById(R.id.rv_house);
        llManage = (LinearLayout) view.findViewById(R.id.ll_manage);
        checkbox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
        btnSign = (MaterialFancyButton) view.findViewById(R.id.btn_sign_in);
        init();
    }

    @Override
    public void init() {
        // Sets up the bottom bar for each mode before any data arrives; button texts start at a
        // count of zero and are rewritten by updateConfirmCountText.
        if (pagerMode == 0) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.house_set_popularise_count, 0));
            btnSign.setText(getString(R.string.house_popularise_one_key_button, 0));
        } else {
            if (pagerMode == 1) {
                tvTips.setVisibility(View.GONE);
                btnSign.setText(getString(R.string.house_sold_out_button, 0));
            } else {
                // Other modes have no bulk action, so the whole management bar with the check box
                // and button is hidden.
                tvTips.setVisibility(View.GONE);
                llManage.setVisibility(View.GONE);
            }
        }

        houseAdapter = new PopularizeHouseAdapter(getContext(), new ArrayList<PopularizeHouseEntity>(1), pagerMode);
        houseAdapter.setEmptyText("暂无符合条件的房源")
                .setButtonText("");
        houseAdapter.setOnHouseDealListener(new PopularizeHouseAdapter.OnHouseDealListener() {

            @Override
            public void onCheck(boolean checked) {
                // A row check box changed: the selection is recounted first, then the select-all
                // box is synced so it is ticked only when every row is.
                updateConfirmCountText();
                updateCheckAllState();
            }

            @Override
            public void onPolish(int position, PopularizeHouseEntity entity) {
                showRefreshHouseDialog(entity);
            }
        });
        rvHouse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHouse.setAdapter(houseAdapter);
        rvHouse.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
               // Refresh restarts from the first page and showPagerInfo replaces the list, while
               // load-more advances the page and appends to it.
               mPresenter.setPageNumFirst();
               mPresenter.loadHouseList();
            }

            @Override
            public void onLoadMore() {
               mPresenter.setPageNumAdd();
               mPresenter.loadHouseList();
            }
        });
        // The select-all listener is attached before the presenter starts delivering data.
        initCheckListener();
        btnSign.setOnClickListener(v -> {
            // checkCount is current only after updateConfirmCountText has run, which every check
            // change triggers.
            if (checkCount > 0) {
                dealHouse(pagerMode);
            } else {
                toast("请先选择房源");
            }
        });
        // The new presenter is not kept here; start() on the next line uses mPresenter, which only
        // setPresenter assigns, so the presenter must register itself through setPresenter when it
        // is constructed.
        new PopularizeHousePresenter(this, pagerMode, channelId);
        mPresenter.start();
    }

    /**
     * Works out whether every row is checked; an empty list counts as all checked, so the
     * select-all box is ticked when there are no rows.
     */
    private void updateCheckAllState() {
        boolean temp = true;
        for (PopularizeHouseEntity entity : houseAdapter.getData()) {
            if (!entity.checked && temp) {
                temp = false;
            }
        }
        setCheckboxChecked(temp);
    }

    /**
     * Counts the checked rows into checkCount and puts that number into the button text, e.g.
     * three checked rows in mode 0 format the promote string with 3; modes other than 0 use the
     * sold-out string.
     */
    private void updateConfirmCountText() {
        checkCount = 0;
        for (PopularizeHouseEntity entity : houseAdapter.getData()) {
            if (entity.checked) {
                checkCount++;
            }
        }
        if (pagerMode == 0) {
            btnSign.setText(getString(R.string.house_popularise_one_key_button, checkCount));
        } else {
            btnSign.setText(getString(R.string.house_sold_out_button, checkCount));
        }
    }

    /**
     * In mode 0, a non-empty deposit prompt list blocks the action and sends no houses. Entries 0
     * to 2 fill the dialog's title, content and button text, and entry 3 is the route opened on
     * confirm, so the list needs at least four entries.
     */
    private void dealHouse(int type) {
        //处理定金弹窗提示
        if (type == 0) {
            List<String> prompts = mPresenter.getDepositPrompts();
            if (!ListUtils.isEmpty(prompts)) {
                showBasicDialog(prompts.get(0), prompts.get(1), prompts.get(2),
                        (dialog, which) -> MogoRouter.getInstance().build(prompts.get(3)).open(getContext()),
                        (dialog, which) -> {});
                return;
            }
        }
        // Joins the checked ids with commas, with no separator before the first, e.g. checked ids
        // 12 and 34 give "12,34".
        String houseIdStr = "";
        for (PopularizeHouseEntity entity : houseAdapter.getData()) {
            if (entity.checked) {
                houseIdStr = houseIdStr + (TextUtils.isEmpty(houseIdStr) ? entity.id : ("," + entity.id));
            }
        }
        Log.d(TAG, "dealHouse: " + houseIdStr);
        mPresenter.dealHouse(type, houseIdStr);
    }

    /**
     * Detaches the listener while setting the state, so syncing the box from a row change does not
     * run the select-all loop and overwrite each row's flag; the listener is attached again
     * afterwards.
     */
    private void setCheckboxChecked(boolean checked) {
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(checked);
        initCheckListener();
    }

    private void initCheckListener() {
        // Ticking or clearing the box copies its state to every row, redraws the list and recounts
        // the selection.
        checkbox.setOnCheckedChangeListener((compoundButton, check) -> {
            for (PopularizeHouseEntity entity : houseAdapter.getData()) {
                entity.checked = check;
            }
            houseAdapter.notifyDataSetChanged();
            updateConfirmCountText();
        });
    }

    /**
     * The positive button touches the house through the presenter, the negative one calls the
     * owner, and the neutral one only closes the dialog.
     */
    private void showRefreshHouseDialog(PopularizeHouseEntity entity) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.room_refresh_title)
                .content(getString(R.string.room_refresh_content))
                .positiveText(R.string.room_refresh_neg)
                .negativeText(R.string.room_refresh_pos)
                .neutralText(R.string.cancel)
                .onNegative((dialog, which) ->
                        callOwner(entity)
                )
                .onPositive((dialog, which) ->
                        mPresenter.touchHouse(entity.id)
                )
                .onNeutral((dialog, which) -> {
                })
                .show();
    }

    private void callOwner(PopularizeHouseEntity entity) {
        if (entity != null) {
            // Without a stored phone, the user is asked to enter one, which goes to the presenter
            // for saving instead of being dialed.
            if (TextUtils.isEmpty(entity.ownerCellPhone)) {
                phoneEdit(entity);
            } else {
                callPhone(entity.ownerCellPhone, entity.ownerName);
            }
        }
    }

    /**
     * Accepts digits only, 7 to 11 characters, and does not allow an empty input.
     */
    private void phoneEdit(PopularizeHouseEntity entity) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.room_refresh_call_title)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRangeRes(7, 11, R.color.colorAccent)
                .positiveText(R.string.call)
                .negativeText(R.string.cancel)
                .input(getString(R.string.room_refresh_call_content), "", false,
                        (dialog, input) -> mPresenter.savePhone(entity, input.toString()))
                .show();
    }

    /**
     * Dialing happens only after CALL_PHONE is granted and the user confirms a dialog showing the
     * owner's name and number; a refusal, a never-ask answer or an error does nothing.
     */
    public void callPhone(String phone, String ownerName) {
        PermissionUtil.instance().with(getActivity())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new PermissionCallBack() {

                    @Override
                    public void onRequestAllow(String permissionName) {
                        new MaterialDialog.Builder(getContext())
                                .title("业主" + (ownerName != null ? ownerName : ""))
                                .content(phone)
                                .positiveText(R.string.call)
                                .negativeText(R.string.cancel)
                                .onPositive((dialog, which) -> {
                                    // ACTION_CALL places the call directly, which is why the
                                    // permission is requested first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                    ActivityCompat.startActivity(getContext(), intent, null);
                                })
                                .onNeutral((dialog, which) -> {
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
                    public void onRequestError(Throwable throwable) {
                    }
                });
    }

    @Override
    public void setPresenter(PopularizeHouseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void closeRefresh() {
        // rvHouse is null until onViewCreated runs, so a callback that arrives earlier is ignored.
        if (rvHouse != null) {
            rvHouse.refreshComplete();
            rvHouse.loadMoreComplete();
        }
    }

    /**
     * Reloads the current page from outside the fragment; does nothing before the presenter has
     * been set.
     */
    public void loadHouseListInfo(){
        if (mPresenter != null) {
            mPresenter.loadHouseList();
        }
    }

    @Override
    public void showPagerInfo(PopularizeHouseInfo info, boolean append) {
        // An empty top prompt hides the tip line in every mode, and a non-empty one shows it even
        // in modes that hid it in init.
        if (TextUtils.isEmpty(info.topPrompt)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setText(info.topPrompt);
            tvTips.setVisibility(View.VISIBLE);
        }
        List<PopularizeHouseEntity> data = new ArrayList<>();
        // Clears all selections and resets checkCount before the list changes, so ids from the
        // previous data cannot be sent.
        initCheck();
        // The host must be PopularizeHouseToPlatformActivity. Its tab for this mode is renamed
        // with the page total, e.g. a total of 25 gives the prefix followed by 25, or 0 when the
        // page is empty.
        PopularizeHouseToPlatformActivity activity = (PopularizeHouseToPlatformActivity) getActivity();
        if (info.pageList == null || ListUtils.isEmpty(info.pageList.dataList)) {
            Objects.requireNonNull(activity).setTabLayoutName(pagerMode, pagerTitle[pagerMode] + "0");
        }else {
            data = info.pageList.dataList;
            Objects.requireNonNull(activity).setTabLayoutName(pagerMode, pagerTitle[pagerMode] + info.pageList.page.total);
        }
        // append is set for load-more pages; otherwise the list is replaced, and an empty page
        // clears it.
        if (append) {
            houseAdapter.addData(data);
        } else {
            houseAdapter.setData(data);
        }
        // The end-of-list flag is read only from non-empty pages, and an isEnd of 1 stops further
        // load-more requests.
        if(info.pageList != null && !ListUtils.isEmpty(info.pageList.dataList)
        ){
            rvHouse.setNoMore(info.pageList.page.isEnd == 1);
        }
    }

    private void initCheck() {
        // With the listener attached, unticking a ticked box also clears every row through
        // initCheckListener; the loop below covers the case where the box was already clear.
        checkbox.setChecked(false);
        for (PopularizeHouseEntity entity : houseAdapter.getData()) {
            entity.checked = false;
        }
        houseAdapter.notifyDataSetChanged();
        checkCount = 0;
        // Modes 2 and above have no button text to reset because their bar is hidden.
        if (pagerMode == 0) {
            btnSign.setText(getString(R.string.house_popularise_one_key_button, 0));
        } else {
            if (pagerMode == 1) {
                btnSign.setText(getString(R.string.house_sold_out_button, 0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter together with the fragment; mPresenter is set once init has run.
        mPresenter.destroy();
    }
}
