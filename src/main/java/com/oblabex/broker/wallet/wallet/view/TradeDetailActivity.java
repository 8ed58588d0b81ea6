/*
 * Shows a paged list of wallet transactions with pull-to-refresh and load-more. init sets up the
 * toolbar, creates and starts the presenter, prepares the list and builds the empty and error
 * status settings. A refresh resets the presenter's page to 1 and requests it, and load-more
 * requests the page after the current one. The presenter answers with setList for a refreshed
 * page, addList for appended items or setError on failure, and these switch the status layout
 * between content, empty and error.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.garmetor.widget.mgmultistatus.MGStatusViewSettings;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.wallet.adapter.TradeListAdapter;
import com.oblabex.broker.wallet.wallet.contract.TradeDetailContract;
import com.oblabex.broker.wallet.wallet.data.model.TradeItem;
import com.oblabex.broker.wallet.wallet.presenter.TradeDetailPresenter;
import com.oblabex.commonlib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@MogoRoute("/wallet/tradedetail")
public class TradeDetailActivity extends BaseActivity implements TradeDetailContract.View {
    Toolbar toolbar;
    AppBarLayout appbar;
    MGRecyclerView recyclerview;
    MGMultiStatusRelativeLayout layoutStatus;
    TradeDetailContract.Presenter presenter;
    private TradeListAdapter tradeListAdapter;
    private List<TradeItem> trades;
    private MGStatusViewSettings config;
    private MGStatusViewSettings configError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_trade_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerview = (MGRecyclerView) findViewById(R.id.recyclerview);
        layoutStatus = (MGMultiStatusRelativeLayout) findViewById(R.id.layout_status);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.wallet_detail), toolbar);
        // The instance is discarded, so this relies on the constructor calling setPresenter before
        // presenter.start() on the next line.
        new TradeDetailPresenter(this);
        presenter.start();
        initRecylerView();
        // The empty state hides its button. The error state shows a reload button, and both
        // buttons trigger a recycler refresh.
        config = new MGStatusViewSettings.Builder().message(getString(R.string.wallet_detail_empty)).buttonVisible(false).buttonText(getString(R.string.status_view_exception_reload)).buttonClickListener(v -> recyclerview.refresh()).build();
        configError = new MGStatusViewSettings.Builder().buttonVisible(true).buttonText(getString(R.string.status_view_exception_reload)).buttonClickListener(v -> recyclerview.refresh()).build();
    }

    private void initRecylerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(26);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // The page is reset first so that getPageNum returns 1 for this request.
                presenter.setPageNum(1);
                presenter.reqTradeList(presenter.getPageNum());
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the stored one without changing the stored value itself.
                presenter.reqTradeList(presenter.getPageNum() + 1);
            }
        });
        trades = new ArrayList<>();
        tradeListAdapter = new TradeListAdapter(trades);
        recyclerview.setAdapter(tradeListAdapter);
    }

    @Override
    public void setPresenter(TradeDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setList(List<TradeItem> tradeItem, int pageNum) {
        // The refresh spinner is stopped in both branches.
        recyclerview.refreshComplete();
        // A null or empty result shows status 2 with the empty-state settings, which have no
        // reload button.
        if(tradeItem == null || tradeItem.size() == 0){
            // empty state
            layoutStatus.show(2,config);
        }else {
            layoutStatus.showContent();
            tradeListAdapter.setDate(tradeItem);
            tradeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addList(List<TradeItem> tradeItem, int pageNum) {
        // Appends the new items to what the adapter already holds. When the presenter passes
        // pageNum 1, the list is marked as having no more pages, which stops further load-more.
        layoutStatus.showContent();
        recyclerview.loadMoreComplete();
        tradeListAdapter.addDate(tradeItem);
        tradeListAdapter.notifyDataSetChanged();
        if (pageNum == 1) {
            recyclerview.setNoMore(true);
        }
    }

    @Override
    public void setError(String msg, boolean isLoadMore) {
        // A load-more failure only stops the footer spinner and keeps the loaded rows. A refresh
        // failure clears the list and shows status 3 with the reload button.
        if (isLoadMore) {
            recyclerview.loadMoreComplete();
        } else {
            trades.clear();
            tradeListAdapter.setDate(trades);
            tradeListAdapter.notifyDataSetChanged();
            recyclerview.refreshComplete();
            // error state
            layoutStatus.show(3,configError);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.destroy();
    }
    @Override
    public Context getContext() {
        return this;
    }
}
