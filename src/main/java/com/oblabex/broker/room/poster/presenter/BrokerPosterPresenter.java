/*
 * Asks the repository for a room's poster URLs while a progress dialog is shown, and hands a
 * successful PosterInfo to the view. The constructor registers the presenter with the view, and
 * each request's Disposable is passed to `addDispose` from BasePresenter.
 */
package com.oblabex.broker.room.poster.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.poster.contract.BrokerPosterContract;
import com.oblabex.broker.room.poster.data.PosterRepository;
import com.oblabex.broker.room.poster.data.model.PosterInfo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class BrokerPosterPresenter extends BasePresenter implements BrokerPosterContract.Presenter{
  private BrokerPosterContract.View view;


  public BrokerPosterPresenter(BrokerPosterContract.View view) {
    super(view);
    this.view = view;
    // Registering here means the view holds this presenter as soon as it is constructed.
    view.setPresenter(this);
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  @Override
  public void start() {

  }

  @Override
  public void getPosterUrls(String roomId,int modelType) {
    addDispose(PosterRepository.getInstance()
        .requestPosterUrls(roomId,modelType,new ProgressDialogCallBack<PosterInfo>(ProgressHelper.getProgressDialog(view.getContext())) {
          @Override
          public void onError(ApiException e) {
            // Errors go only to the base callback and are not reported to the view.
            super.onError(e);
          }

          @Override
          public void onSuccess(PosterInfo info) {
            view.getPosterUrlsSuccess(info);
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
          }
        }));
  }



}
