/*
 * Drives the screen for entering listings from a PC. start fetches the entrance info and shows it,
 * and scanCodeLogin submits a scanned QR code and reports success. Both requests go through
 * FeedRoomRepository with a progress-dialog callback, and each returned Disposable is handed to
 * addDispose from BasePresenter.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.RoomInputPcContract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 * @desc： PC端录入房源的Presenter
 */
public class RoomInputPcPresenter extends BasePresenter implements RoomInputPcContract.Presenter{
	
	private RoomInputPcContract.View view;

	public RoomInputPcPresenter(RoomInputPcContract.View view) {
		super(view);
		view.setPresenter(this);
		this.view = view;
	}
	
	@Override
	public void start() {

		// Only onSuccess is overridden here, so a failed query gets ProgressDialogCallBack's own
		// handling and nothing is passed to the view.
		ProgressDialogCallBack<RoomFeedSuccess> progressDialogCallBack =
				new ProgressDialogCallBack<RoomFeedSuccess>(ProgressHelper.getProgressDialog(view.getContext())) {
					@Override
					public void onSuccess(RoomFeedSuccess data) {
						view.showInfo(data);
					}
				};

		Disposable subscription = FeedRoomRepository.getInstance().queryPcRoomEntrance(progressDialogCallBack);

		addDispose(subscription);
	}

	@Override
	public void scanCodeLogin(String qrcode) {
		ProgressDialogCallBack<Object> callBack = new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view
				.getContext())) {
			@Override
			public void onSuccess(Object data) {
				view.showScanSuccess();
			}

			@Override
			public void onError(ApiException e) {
				// The base error handling runs first, then the exception's message is shown as a
				// short toast.
				super.onError(e);
				ToastUtil.showShortToast(e.getMessage());
			}

		};
		Disposable subscription = FeedRoomRepository.getInstance().scanCodeLogin(qrcode, callBack);
		addDispose(subscription);

	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
