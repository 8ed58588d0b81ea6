/*
 * Loads the options for the multi-select facility screens: room features, furniture for a flat
 * room, and house types. Each result goes to the view on success, with a progress dialog shown
 * meanwhile. Requests are tracked in mDisposableMap under one fixed key per method. A repeated
 * call cancels only its own earlier request, while different kinds can run at once. destroy
 * disposes every tracked request.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.FeedRoomMultiSelectContract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RespFurnitrues;
import com.oblabex.broker.room.feedroom.data.model.RoomFeature;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 支持多选的设施presenter
 * ===============================
 */

public class FeedRoomMultiSelectPresenter implements FeedRoomMultiSelectContract.Presenter {

    /**
     * Keys are the method names as literal strings, and each entry holds the newest request of
     * that kind; entries are replaced but never removed.
     */
    private Map<String, Disposable> mDisposableMap = new HashMap<>();
    private FeedRoomMultiSelectContract.View mView;

    public FeedRoomMultiSelectPresenter(FeedRoomMultiSelectContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadRoomFeature() {
        String key = "loadRoomFeature";
        // Disposing the previous request of this kind first means that two quick loadRoomFeature
        // calls deliver only the second result.
        Disposable disposable = mDisposableMap.get(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // There is no onError override here, so failures get only ProgressDialogCallBack's default
        // handling and this view receives no failure callback.
        disposable = FeedRoomRepository.getInstance()
                .getRoomFeatures(new ProgressDialogCallBack<RoomFeature>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onSuccess(RoomFeature detailedRoomInfo) {
                        // Passes on only the featrues field of the response.
                        mView.getRoomFeatureSuccess(detailedRoomInfo.featrues);
                    }
                });
        mDisposableMap.put(key, disposable);
    }

    /**
     * @param flatRoomID 房间id
     */
    @Override
    public void loadFurnitrues(int flatRoomID) {
        String key = "loadFurnitrues";
        Disposable disposable = mDisposableMap.get(key);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = FeedRoomRepository.getInstance().loadFurnitrues(flatRoomID,
                new ProgressDialogCallBack<RespFurnitrues>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onSuccess(RespFurnitrues furnitrues) {
                        mView.getFurnitrues(furnitrues);
                    }
                });
        mDisposableMap.put(key, disposable);
    }

    @Override
    public void loadHouseType(String communityId, String roomId) {
        String key = "loadHouseType";
        // Same cancel-then-replace pattern, under the loadHouseType key.
        Disposable mDisposable = mDisposableMap.get(key);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = FeedRoomRepository.getInstance()
                .loadHouseType(communityId, roomId, new ProgressDialogCallBack<RoomHouseType>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(RoomHouseType roomHouseType) {
                        mView.loadHouseTypeSuccess(roomHouseType);
                    }
                });
        mDisposableMap.put(key, mDisposable);

    }

    @Override
    public void destroy() {
        // Disposes each stored request that is still running; the isDisposed check skips ones
        // already finished or cancelled.
        Set<String> keySets = mDisposableMap.keySet();
        for (String item : keySets) {
            Disposable disposable = mDisposableMap.get(item);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
