/*
 * Shows one category's messages, with pull-to-refresh and page-by-page loading. init reads the
 * category id and title from the intent, builds the adapter and the list, and creates the
 * presenter. It then loads page 1 and marks the category read, but only when an id was passed.
 * Each successful load replaces or appends rows, then stores the server's page number and end
 * flag, which drive the next load-more request. Back sets RESULT_OK and closes the screen.
 */
package com.oblabex.broker.message.messagecenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.message.R;
import com.oblabex.broker.message.R2;
import com.oblabex.broker.message.messagecenter.contract.MessageListContract;
import com.oblabex.broker.message.messagecenter.data.model.MessageListVo;
import com.oblabex.broker.message.messagecenter.data.model.MessageVo;
import com.oblabex.broker.message.messagecenter.data.model.MsgPage;
import com.oblabex.broker.message.messagecenter.presenter.MessageListPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen can be reached through the router path shown, as well as through the explicit intent
 * the message center sends.
 */
@MogoRoute("/message/list")
public class MessageListActivity extends BaseActivity implements MessageListContract.View {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.recyclerview)
    MGRecyclerView mRecyclerview;

    private MessageListContract.Presenter presenter;
    private MGBaseAdapter<MessageVo> mAdapter;

    /**
     * A value of -1 means no category was passed. In that case no page is requested and nothing is
     * marked read.
     */
    private int categoryId = -1;
    private List<MessageVo> mData = new ArrayList<>();

    //加载下一页专用，当前的页码数
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        Intent mIntent = getIntent();
        //设置Activity title
        String barTitle = getString(R.string.message_list_title);
        // Without a categoryName extra, the generic list title is kept.
        if (mIntent.hasExtra("categoryName")) {
            barTitle = mIntent.getStringExtra("categoryName");
        }
        initToolBar(barTitle, mToolbar);

        //初始化adapter
        mAdapter = new MGBaseAdapter<MessageVo>(mData, R.layout.layout_message_list_item) {

            @Override
            public void onBindView(MGSimpleHolder holder, MessageVo data, int position) {
                TextView tvMessageTime = holder.getTextView(R.id.message_time_view);
                TextView tvMessageTitle = holder.getTextView(R.id.message_title_view);
                TextView tvMessageContent = holder.getTextView(R.id.message_content_view);

                // A missing or empty send time is shown as an empty string.
                String messageTime = data.getSendTime();
                if (!TextUtils.isEmpty(messageTime)){
                    tvMessageTime.setText(messageTime);
                } else {
                    tvMessageTime.setText("");
                }
                tvMessageTitle.setText(data.getTitle());
                tvMessageContent.setText(data.getContent());
            }

        };
        // Sets the adapter's empty-state text, shown centered with an empty button label.
        mAdapter.setButtonText("")
                .setEmptyText(getString(R.string.status_view_empty_message))
                .setEmptyViewCenter(true);

        mRecyclerview.setAdapter(mAdapter);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearManager);
        // Load-more is on here, unlike on the center screen, because messages arrive in pages.
        mRecyclerview.setLoadingMoreEnabled(true);
        mRecyclerview.setRefreshProgressStyle(26);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // Sets the footer texts: one for while a page is loading, one for after setNoMore marks
        // the end.
        mRecyclerview.setFootViewText(getString(R.string.listview_loading), getString(R.string.nomore_loading));
        mRecyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and passes isLoadMore as false, so the first page
                // replaces the current rows.
                page = 1;
                presenter.getMessageListByPage(categoryId, page, false);
            }

            // Load-more asks for the page after the one the server last reported; if the last
            // response had pageNum 2, this requests page 3.
            @Override
            public void onLoadMore() {
                // page is updated from the server's page info once the request succeeds
                presenter.getMessageListByPage(categoryId, page + 1, true);
            }
        });

        //获取categoryId
        categoryId = mIntent.getIntExtra("categoryId", -1);


        //实例化Presenter
        new MessageListPresenter(this);
        // The constructor above has already set presenter through setPresenter. This presenter's
        // start is empty, so the explicit page request below does the first load.
        presenter.start();
        // The first load asks for page 1 directly; the page field already holds 1 and is
        // overwritten from the response.
        if(categoryId >= 0){
            presenter.getMessageListByPage(categoryId, 1, false);
            // The read mark is sent alongside the first load rather than after it succeeds, so the
            // two requests run independently.
            presenter.markRead(categoryId);
        }
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 获取消息列表数据成功
     *
     * @param messageListVo
     */
    @Override
    public void getMessageListSuccess(MessageListVo messageListVo, boolean isLoadMore) {
        // Ends the refresh or load-more indicator first, whatever the response holds.
        mRecyclerview.refreshComplete();
        List<MessageVo> list = messageListVo.getNewsDTOList();
        // A null or empty list leaves the rows unchanged, even on a refresh, so the old rows stay
        // visible.
        if (EmptyUtils.isNotEmpty(list)) {
            if (isLoadMore) {
                mAdapter.addData(list);
            } else {
                mAdapter.setData(list);
            }
        }

        MsgPage pageObj = messageListVo.getPage();
        if (pageObj != null){
            // Stores the server's page number so the next load-more asks for the page after it;
            // for example, pageNum 2 makes it request 3. If the page object is missing, both the
            // page and the no-more state stay as they were.
            page = pageObj.pageNum;
            mRecyclerview.setNoMore(pageObj.isEnd);
        }
    }

    /**
     * 获取消息列表数据失败
     *
     * @param error
     */
    @Override
    public void getMessageListFailure(ApiException error) {
        // Uses the same fallback message as the center screen. page is not changed here, so a
        // failed load-more asks for the same page number next time.
        if (!StringUtils.isEmpty(error.getMessage())) {
            ToastUtil.showShortToast(error.getMessage());
        } else {
            ToastUtil.showShortToast(getString(R.string.status_view_exception_message));
        }
        mRecyclerview.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy runs.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK on back. The message center reloads its counts on return
        // whatever the result is.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        // Supplies the context the presenter uses to build its progress dialogs.
        return this;
    }
}
