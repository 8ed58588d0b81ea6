/*
 * Loads a list of communities and shows its couponBiz entries for selection. The screen closes
 * when the list is empty or the request fails. The from value, given through setFrom before
 * start(), picks the endpoint: 1 uses the customer community list and any other value uses the
 * general list. Both requests go through addDispose, so the base presenter's destroy() can release
 * them.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mglinkedlistview.ListUtils;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.HousingSelectContract;
import com.oblabex.broker.user.data.model.Communities;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

public class HousingSelectPresenter extends BasePresenter implements HousingSelectContract.Presenter {

    public HousingSelectContract.View mView;

    /**
     * Read only when getCommunityList runs; its default of 0 selects the general list.
     */
    public int from;

    public HousingSelectPresenter(HousingSelectContract.View view) {
        super(view);

        mView = view;
        mView.setPresenter(this);

    }

    @Override
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void start() {
        getCommunityList();
    }

    public void getCommunityList() {

        // The two branches differ only in which repository method they call; their success and
        // error handling is the same.
        if (from == 1) {
            addDispose(UserRepository.getInstance().getCustomerCommunityList(new ProgressDialogCallBack<Communities>(ProgressHelper.getProgressDialog(mView.getContext())) {
                @Override
                public void onSuccess(Communities communities) {
                    // A null response and an empty couponBiz list are treated the same way: a
                    // toast is shown and the view finishes, since there is nothing to choose from.
                    if (communities != null && !ListUtils.isEmpty(communities.couponBiz)) {
                        mView.showCategroyList(communities.couponBiz);
                    } else {
                        ToastUtil.showShortToast(mView.getContext().getString(R.string.user_tips_community_empty));
                        mView.Finish();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // Keeps the ProgressDialogCallBack error handling first, then shows the
                    // message and finishes the view.
                    super.onError(e);
                    ToastUtil.showShortToast(e.getMessage());
                    mView.Finish();
                }
            }));
        } else {
            addDispose(UserRepository.getInstance().getCommunityList(new ProgressDialogCallBack<Communities>(ProgressHelper.getProgressDialog(mView.getContext())) {
                @Override
                public void onSuccess(Communities communities) {
                    if (communities != null && !ListUtils.isEmpty(communities.couponBiz)) {
                        mView.showCategroyList(communities.couponBiz);
                    } else {
                        ToastUtil.showShortToast(mView.getContext().getString(R.string.user_tips_community_empty));
                        mView.Finish();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    ToastUtil.showShortToast(e.getMessage());
                    mView.Finish();
                }
            }));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
