/*
 * Presenter for choosing a community: it loads the user's business-area list, then the community
 * history, and runs name searches. getUserPlateList saves the returned business areas into the
 * user's stored config. It then calls findCommHisList whether that request succeeds or fails, so
 * the history load always follows it. History and search results are shown when their list is
 * non-empty and an empty state is shown otherwise. A failed history or search request shows its
 * error message.
 */
package com.oblabex.broker.room.select.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.select.contract.SelectCommunityContract;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommHisList;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommList;
import com.oblabex.broker.room.select.data.source.RoomRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.BusinessAreaEnity;
import com.oblabex.commonlib.data.BusinessAreaEnitys;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityPresenter extends BasePresenter implements SelectCommunityContract.Presenter {

    private SelectCommunityContract.View mView;

    public SelectCommunityPresenter(SelectCommunityContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void findCommHisList() {
        addDispose(RoomRepository.getInstance().findCommHisList(new ProgressDialogCallBack<RespFindCommHisList>(ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showError(e.getMessage());
            }

            @Override
            public void onSuccess(RespFindCommHisList list) {
                // A null list and an empty list both lead to the empty-history view.
                if (list.communityList != null && list.communityList.size() > 0) {
                    mView.setHistoryData(list);
                } else {
                    mView.showHistoryEmpty();
                }
            }
        }));
    }

    @Override
    public void getCommunitysByName(String cityId, String searchWord) {
        addDispose(RoomRepository.getInstance().getCommunitysByName(cityId, searchWord, new ProgressDialogCallBack<RespFindCommList>(ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showError(e.getMessage());
            }

            @Override
            public void onSuccess(RespFindCommList list) {
                // Same rule as the history: a null or empty dataList shows the search-empty state.
                if (list.dataList != null && list.dataList.size() > 0) {
                    mView.setSearchData(list);
                } else {
                    mView.showSearchEmpty();
                }
            }
        }));
    }

    @Override
    public Observable<RespFindCommList> getCommunityListByName(String cityId, String searchWord) {
        // The returned Observable is not passed to addDispose, so whoever subscribes to it must
        // dispose it.
        return RoomRepository.getInstance().getCommunityListByName(cityId, searchWord);
    }

    @Override
    public void getUserPlateList() {
        addDispose(RoomRepository.getInstance().getUserPlateList(new ProgressDialogCallBack<BusinessAreaEnitys>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(BusinessAreaEnitys entity) {
                if (entity.businessList != null && entity.businessList.size() > 0) {
                    // A null or empty business list leaves the saved list untouched, and the
                    // history still loads.
                    saveBusinessInfo(entity.businessList);
                }
                findCommHisList();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The history loads on failure too, so the screen still fills without fresh
                // business areas.
                findCommHisList();
            }
        }));
    }

    private void saveBusinessInfo(List<BusinessAreaEnity> list) {
        User user = AppConfig.getInstance().getUser();
        //置空原数据
        user.buisessList = new ArrayList<>();
        // A new list is created before copying, so earlier entries are dropped: a saved [A, B]
        // with a response of [C] leaves [C].
        user.buisessList.addAll(list);
        // Saves the updated list under the key "buisessList", using the view's context.
        AppConfig.getInstance().saveUserParams(mView.getContext(), "buisessList", user.buisessList);
    }
}
