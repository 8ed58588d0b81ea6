/*
 * Screen showing the user's rights, reached through the "/equity/my" route. It stacks an unopened
 * and an opened fragment in one container, both hidden at first, and once MyEquityPresenter
 * returns EquityInfo it shows one by hasRights and feeds it data. Pull-to-refresh,
 * onActivityResult and refreshData all reload through the presenter, which is assigned through
 * setPresenter during its own construction in init.
 */
package com.oblabex.broker.equity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.contract.MyEquityContract;
import com.oblabex.broker.equity.data.model.EquityInfo;
import com.oblabex.broker.equity.presenter.MyEquityPresenter;
import com.oblabex.broker.equity.view.fragment.EquityOpenedFragment;
import com.oblabex.broker.equity.view.fragment.EquityUnopenedFragment;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;

import java.util.ArrayList;
import java.util.List;

@MogoRoute("/equity/my")
public class MyEquityActivity extends BaseActivity implements MyEquityContract.View {

    private static final String TAG = "MyEquityActivity";

    public SwipeRefreshLayout refreshLayout;

    /**
     * Set only through setPresenter, called from the MyEquityPresenter constructor in init.
     */
    MyEquityContract.Presenter mPresenter;
    /**
     * 页面列表集合
     **/
    List<BaseFragment> mFragmentList;

    EquityUnopenedFragment unopenedFragment;

    EquityOpenedFragment openedFragment;

    /**
     * 当前显示的下标，初始化为-1
     **/

    private int showCurrentPosition = -1;

    /**
     * True only when the last switch went from the unopened page (0) to the opened page (1);
     * passed to the opened fragment with its data.
     */
    private boolean refreshStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equity_activity_my_equity);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once; the request's own progress dialog shows
            // progress instead.
            refreshLayout.setRefreshing(false);
            mPresenter.getMyRights();
        });
        // 初始化数据集合
        mFragmentList = new ArrayList<BaseFragment>();
        // A recreated activity takes back the fragments restored with it instead of adding new
        // ones beside them.
        EquityUnopenedFragment restoredUnopened = (EquityUnopenedFragment) getSupportFragmentManager().findFragmentByTag(EquityUnopenedFragment.class.getSimpleName());
        EquityOpenedFragment restoredOpened = (EquityOpenedFragment) getSupportFragmentManager().findFragmentByTag(EquityOpenedFragment.class.getSimpleName());
        // Both tagged fragments must be found; if only one survived, two new instances are made
        // and added.
        boolean restored = restoredUnopened != null && restoredOpened != null;
        unopenedFragment = restored ? restoredUnopened : EquityUnopenedFragment.newInstance();
        openedFragment = restored ? restoredOpened : EquityOpenedFragment.newInstance();
        mFragmentList.add(unopenedFragment);
        mFragmentList.add(openedFragment);
        // Tags use each class's simple name, matching the lookup above, and both start hidden so
        // nothing shows before the first response.
        if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.container, mFragmentList.get(0), mFragmentList.get(0).getClass().getSimpleName()).add(R.id.container, mFragmentList.get(1), mFragmentList.get(1).getClass().getSimpleName()).hide(mFragmentList.get(0)).hide(mFragmentList.get(1)).commit();
        initStatus();
        // 构造时通过setPresenter回调赋值mPresenter
        new MyEquityPresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(MyEquityContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showEquityStatus(EquityInfo equityInfo) {
        showFragmentByPosition(equityInfo.hasRights ? 1 : 0);
        if (equityInfo.hasRights) {
            openedFragment.showData(equityInfo.goodsList, refreshStatus);
        } else {
            unopenedFragment.showData(equityInfo);
        }
    }

    @Override
    public void closeRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);

        }
    }

    /**
     * 显示第几个下标Fragment
     **/
    public void showFragmentByPosition(int position) {
        // Example: the first response with hasRights goes from -1 to 1, so refreshStatus is false;
        // a later response turning 0 into 1 sets it true; 1 to 1 or 1 to 0 sets it false.
        if (showCurrentPosition == 0 && position == 1) {
            refreshStatus = true;
        } else {
            refreshStatus = false;
        }
        showCurrentPosition = position;
        int otherPosition;
        // The other page of two: position 1 gives 0, position 0 gives 1.
        otherPosition = (position + 1) % 2;
        // State loss is allowed because this runs from a network callback that may land after the
        // activity saved its state.
        getSupportFragmentManager().beginTransaction().show(mFragmentList.get(position)).hide(mFragmentList.get(otherPosition)).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 refreshes this screen and 1002 closes it; both first post a UserEvent(false, true)
        // on the bus.
        if (requestCode == 1001) {
            RxBusManager.getInstance().post(new UserEvent(false, true));
            refreshData();
        } else if (requestCode == 1002) {
            RxBusManager.getInstance().post(new UserEvent(false, true));
            finish();
        }
        // Set for every returned result, including request codes other than 1001 and 1002.
        AppConfig.getInstance().isVipUpdae = true;
    }

    /**
     * 刷新页面
     */
    public void refreshData() {
        // Results can arrive while the activity is closing; no request is started then.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.getMyRights();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the activity's own onDestroy.
        mPresenter.destroy();
    }

    @Override
    public Context getContext() {
        return MyEquityActivity.this;
    }

    private void initStatus() {
        // Status-bar changes apply only where isAndroid5 holds; the layout extends under a
        // transparent status bar.
        if (isAndroid5()) {
            refreshLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setStatusBarColor(ContextCompat.getColor(this, R.color.transparent_light));
        }
    }
}
