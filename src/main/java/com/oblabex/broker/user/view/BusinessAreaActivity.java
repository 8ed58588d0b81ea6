/*
 * Hosts the business-area picker: a left list of districts, a right list of the tapped district's
 * areas, and a header that joins the current picks. The view forwards clicks to a
 * BusinessAreaContract presenter, and the presenter calls back showUi, updateData, updateSuccess,
 * showDialog and toast. Setup runs in a fixed order: views are found, MogoRouter.bind runs, init
 * builds the right adapter and the presenter, and showUi later builds the left adapter. On a
 * successful save the selection is posted on RxBusManager and the screen closes.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mglinkedlist.Level;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.adapter.AreaLeftAdapter;
import com.oblabex.broker.user.adapter.AreaRightAdapter;
import com.oblabex.broker.user.adapter.OnAreaSelectCallback;
import com.oblabex.broker.user.contract.BusinessAreaContract;
import com.oblabex.broker.user.presenter.BusinessAreaPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.BusinessAreaEnity;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务板块：左边是城市的行政区，右边是所选行政区的板块，点板块选中或取消；保存后提交到服务端
 */
@MogoRoute("/user/business")
public class BusinessAreaActivity extends BaseActivity implements BusinessAreaContract.View {

    Toolbar toolbar;
    TextView tvSelected;
    RecyclerView rvLeft;
    RecyclerView rvRight;

    /**
     * Launch state is passed unchanged to the presenter in init, after MogoRouter.bind has run in
     * onCreate.
     */
    boolean online;
    String cityId;
    ArrayList<BusinessAreaEnity> businessAreaEnities;

    private BusinessAreaContract.Presenter mPresenter;
    private AreaLeftAdapter leftAdapter;
    private AreaRightAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_business_area);
        toolbar = findViewById(R.id.toolbar);
        tvSelected = findViewById(R.id.tv_selected);
        rvLeft = findViewById(R.id.rv_left);
        rvRight = findViewById(R.id.rv_right);
        // Must run before init, because init hands cityId, online and businessAreaEnities to the
        // presenter.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_business_area), toolbar);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty, and in this class it is filled only when a district on the left is tapped.
        rightAdapter = new AreaRightAdapter(new ArrayList<>());
        rightAdapter.setOnAreaSelectCallback(new OnAreaSelectCallback<Level>() {
            @Override
            public void onAreaSelect(Level level) {
                // Tapping an area toggles it: a selected area is deleted, and any other area is
                // added.
                if (level.isSelected) {
                    mPresenter.deleteBusinessArea(level);
                } else {
                    mPresenter.addBusinessArea(level);
                }
            }
        });
        rvRight.setAdapter(rightAdapter);

        // The new presenter is not stored here, so mPresenter must be set through setPresenter
        // while it is built, because the next line already calls it.
        new BusinessAreaPresenter(this, cityId, online, businessAreaEnities);
        // Runs before showUi while leftAdapter is still null, which is why updateData checks for
        // null.
        updateData(mPresenter.getSelectList());
        mPresenter.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_business_area_menu, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the menu click to the GrowingIO agent before handling it.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.action_save) {
            mPresenter.updateBrokerBusinessList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(BusinessAreaContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showUi(List<Level> levels, Map<String, Integer> selectParentNums) {
        // A new left adapter is built on every showUi call from the district levels and the
        // selectParentNums map.
        leftAdapter = new AreaLeftAdapter(levels, selectParentNums);
        leftAdapter.setOnAreaSelectCallback(new OnAreaSelectCallback<Level>() {
            @Override
            public void onAreaSelect(Level level) {
                // setData clears the list it replaces, so the adapter gets a copy of the
                // presenter's list.
                List<Level> levels = mPresenter.getRightLevels(level.id);
                rightAdapter.setData(levels == null ? new ArrayList<>() : new ArrayList<>(levels));
            }
        });
        rvLeft.setAdapter(leftAdapter);
        updateData(mPresenter.getSelectList());
    }

    @Override
    public void updateData(List<Level> selectLevels) {
        List<String> names = new ArrayList<>();
        for (Level level : selectLevels) {
            names.add(level.name);
        }
        // For picks named A and B, the joined text is "A、B" inside the user_business_area_selected
        // format; with no picks the argument is an empty string.
        tvSelected.setText(getString(R.string.user_business_area_selected, TextUtils.join("、", names)));
        // Both adapters are refreshed so their selection marks follow the presenter's list.
        if (leftAdapter != null) {
            leftAdapter.notifyDataSetChanged();
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Saved on the server: the selection goes to the user and to whoever listens for it.
     */
    @Override
    public void updateSuccess(boolean success) {
        // On failure nothing happens here, and the screen stays open.
        if (success) {
            RxBusManager.getInstance().post(mPresenter.getSelectBusinessAreaList());
            finish();
        }
    }

    @Override
    public void showDialog(String message) {
        // The confirm listener is empty, so the dialog only shows the message.
        showConfirmDialog(message, (dialog, which) -> {

        });
    }

    @Override
    public void toast(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in init and destroyed here, so it lasts exactly as long as the
        // activity.
        mPresenter.destroy();
    }
}
