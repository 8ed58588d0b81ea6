/*
 * Looks up a room's flat details by room id for the layout view. At most one lookup is in flight
 * at a time through mDisposable, which destroy disposes. The class does not extend BasePresenter
 * and does not call setPresenter on the view.
 */
package com.oblabex.broker.room.feedroom.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.FeedRoomInfoContract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RespRoomNo;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

/**
 * 户型
 * ===============================
 */

public class FeedRoomInfoPresenter implements FeedRoomInfoContract.Presenter {

    private Disposable mDisposable;
    private FeedRoomInfoContract.View mView;

    public FeedRoomInfoPresenter(FeedRoomInfoContract.View view) {
        mView = view;
    }


    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void queryFlatRoomByRoomId(String roomId) {
        // A null or empty id skips the request and hands the view null straight away, so the view
        // must accept null.
        if (TextUtils.isEmpty(roomId)) {
            mView.gotBrokerAssignableRoomNo(null);
            return;
        }
        // Disposes an unfinished earlier lookup so an older, slower response cannot overwrite the
        // newer one.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = FeedRoomRepository.getInstance().queryFlatRoomByRoomId(roomId, new ProgressDialogCallBack<RespRoomNo>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(RespRoomNo roomNo) {
                mView.gotBrokerAssignableRoomNo(roomNo);
            }
        });
    }
}
