/*
 * Shows the message categories with unread badges and opens a category's message list on tap. init
 * builds the adapter and the pull-to-refresh list, creates the presenter (which registers itself
 * through setPresenter) and starts the first load. The presenter's callbacks either fill the
 * adapter or show a toast, and both end the refresh indicator. Returning from a message list loads
 * the categories again so the badges reflect what was read, and onDestroy hands teardown to the
 * presenter.
 */
package com.oblabex.broker.message.messagecenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.message.R;
import com.oblabex.broker.message.R2;
import com.oblabex.broker.message.messagecenter.contract.MessageCenterContract;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategory;
import com.oblabex.broker.message.messagecenter.presenter.MessageCenterPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.badgeview.BGABadgeView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements MessageCenterContract.View {

    /**
     * ButterKnife binds this field in onCreate; it is null until then.
     */
    @BindView(R2.id.recyclerview)
    MGRecyclerView mRecyclerview;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    private MGSimpleBaseAdapter<MessageCategory> mAdapter;
    /**
     * This list is handed to the adapter when the adapter is built; later data goes in through the
     * adapter's setDate.
     */
    private List<MessageCategory> mData = new ArrayList<>();

    /**
     * This is the request code for the message list; onActivityResult matches on it to reload the
     * categories.
     */
    private final int GO_MESSAGE_LIST = 1;
    MessageCenterContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Binding must come before init, because init uses the toolbar and recycler view fields.
        ButterKnife.bind(this);

        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.message_center_title), mToolbar);

        mAdapter = new MGSimpleBaseAdapter<MessageCategory>(mData, R.layout.layout_message_center_list_item) {
            @Override
            public void onBindView(MGSimpleHolder holder, MessageCategory messageCategory, int i) {
                // Fills one row with the name, the unread badge and a bottom divider. The divider
                // is hidden only on the last row, found by comparing the position with
                // getItemCount()-1; with four rows, only position 3 has no divider.
                TextView tvMessageName = holder.getTextView(R.id.message_category_name_view);
                BGABadgeView bvUnread = (BGABadgeView) holder.getView(R.id.unread_count_view);
                tvMessageName.setText(messageCategory.getCategoryName());
                // A count of 0 or below hides the badge, and any positive count is shown as text;
                // for example, 3 shows as "3".
                int unReadCount = messageCategory.getUnreadCount();
                //设置未读消息数角标
                if(unReadCount <= 0){
                    bvUnread.hiddenBadge();
                }else{
                    bvUnread.showTextBadge(String.valueOf(unReadCount));
                }
                //是否显示Item下划线
                holder.getView(R.id.line2).setVisibility((i==getItemCount()-1)?View.GONE:View.VISIBLE);
            }
        };

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearManager);
        // All categories arrive in one response, so load-more is turned off and only
        // pull-to-refresh is wired.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setRefreshProgressStyle(26);
        mRecyclerview.setLoadingMoreProgressStyle(7);
        mRecyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole category list. Both result callbacks call
                // refreshComplete, so the indicator stops on success or failure.
                presenter.start();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MGSimpleBaseAdapter.OnItemClickListener<MessageCategory>() {
            @Override
            public void itemClick(MessageCategory data, int position) {
                Intent intent = new Intent(MessageCenterActivity.this, MessageListActivity.class);
                intent.putExtra("categoryId", data.getCategoryId());//主要为了服务器请求数据
                intent.putExtra("categoryName", data.getCategoryName());
                // The list is started for a result so that onActivityResult can reload the counts
                // when the list screen closes.
                startActivityForResult(intent, GO_MESSAGE_LIST);
            }
        });

        // This constructor calls setPresenter on this activity, so presenter is non-null on the
        // next line. Swapping these two lines would leave presenter null when start is called.
        new MessageCenterPresenter(this);
        presenter.start();
    }

    @Override
    public void setPresenter(MessageCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 获取消息中心数据失败
     * @param error
     */
    @Override
    public void onGotMessageCategoriesFailure(ApiException error) {
        // When the error has no message, a generic string is shown instead. The refresh then ends
        // either way, so the pull indicator does not keep spinning.
        if (!StringUtils.isEmpty(error.getMessage())) {
            ToastUtil.showShortToast(error.getMessage());

        } else {
            ToastUtil.showShortToast(getString(R.string.status_view_exception_message));
        }
        mRecyclerview.refreshComplete();
    }

    /**
     * 获取消息中心数据成功
     * @param messageCategories
     */
    @Override
    public void OnGotMessageCategoriesSuccess(MessageCategories messageCategories) {
        // Replaces all rows with the new list through the adapter base's setDate.
        mAdapter.setDate(messageCategories.getMesgCategorys());
        mRecyclerview.refreshComplete();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result from the list screen reloads the counts.
        if( GO_MESSAGE_LIST == requestCode){
            presenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy runs.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // Supplies the context the presenter uses to build its progress dialog.
        return this;
    }
}
