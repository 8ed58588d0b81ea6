/*
 * Lists past feedback page by page in a pull-to-refresh list, as the view half of a presenter
 * pair. init builds the list and an empty adapter, creates FeedbackListPresenter, and calls start.
 * Pulling down calls refresh and reaching the end calls nextPage. Every answer comes back through
 * showList or toast, and both of them end the refresh and load-more indicators. The presenter is
 * released in onDestroy.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.adapter.FeedbackAdapter;
import com.oblabex.broker.user.contract.FeedbackListContract;
import com.oblabex.broker.user.data.model.FeadbackBean;
import com.oblabex.broker.user.data.model.PageBean;
import com.oblabex.broker.user.presenter.FeedbackListPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史反馈，分页加载；点一条进入详情
 */
@MogoRoute("/user/feedbacklist")
public class FeedbackListActivity extends BaseActivity implements FeedbackListContract.View {

    Toolbar toolbar;
    MGRecyclerView recyclerview;

    private FeedbackListContract.Presenter mPresenter;
    private FeedbackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feedback_list);
        toolbar = findViewById(R.id.toolbar);
        recyclerview = findViewById(R.id.recyclerview);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_feedback_list), toolbar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore() {
                mPresenter.nextPage();
            }
        });
        // The adapter starts with an empty list, so the centred empty text shows until the first
        // page arrives.
        mAdapter = new FeedbackAdapter(new ArrayList<>());
        mAdapter.setEmptyText(getString(R.string.user_tips_no_info));
        mAdapter.setEmptyViewCenter(true);
        recyclerview.setAdapter(mAdapter);

        // mPresenter is assigned only in setPresenter, so the start call below goes to whatever
        // this new presenter registered there.
        new FeedbackListPresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(FeedbackListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showList(PageBean pageBean, List<FeadbackBean> feedbackList) {
        // One method answers both refresh and load more, so both indicators are stopped whatever
        // started the request.
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        // The first page replaces the list, later pages are added to it.
        if (pageBean.getPageNum() <= 1) {
            mAdapter.setData(feedbackList);
        } else {
            mAdapter.addData(feedbackList);
        }
        // Stops further load-more calls once the last page is in. For example, totalPage 3 and
        // pageNum 3 gives true, and pageNum 2 gives false. totalPage 0 with pageNum 1 also gives
        // true.
        recyclerview.setNoMore(pageBean.getTotalPage() <= pageBean.getPageNum());
    }

    @Override
    public void toast(String toast) {
        // A failed load also ends both indicators, so the list does not keep spinning after the
        // error toast.
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        ToastUtil.showShortToast(toast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its work and its reference to this view.
        mPresenter.destroy();
    }
}
