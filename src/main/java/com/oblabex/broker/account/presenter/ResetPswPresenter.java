/*
 * Resets the password of the currently stored user. getCode sends a verification code to that
 * user's mobile, and reset submits the code with the new password; both go through
 * AccountRepository. Unlike the other presenters, it keeps no disposables and does nothing in
 * start or destroy, and it shows every error as a toast.
 */
package com.oblabex.broker.account.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.contract.ResetPswContract;
import com.oblabex.broker.account.data.data.AccountRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.net.ProgressHelper;

public class ResetPswPresenter implements ResetPswContract.Presenter {

  ResetPswContract.View view;

  public ResetPswPresenter(ResetPswContract.View view) {
    this.view = view;
    view.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void destroy() {

  }

  @Override
  public void getCode() {
      User user = AppConfig.getInstance().getUser();
      // Without a stored user, no code is requested and the view gets no callback at all.
      if (user!=null){
          AccountRepository.getInstance().sendSMSCode(user.mobile, "9", new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(view.getContext())) {
              @Override
              public void onSuccess(RespCode respCode) {
                  // The view receives respCode.result, not the VCode that the other presenters
                  // show in debug mode.
                  view.sendSuccess(respCode.result);
              }

              @Override
              public void onError(ApiException e) {
                  super.onError(e);
                  view.toast(e.getMessage());
              }
          });
      }
  }

  @Override
  public void reset(String code, String newPsw) {

      User user = AppConfig.getInstance().getUser();
      // The account is identified by the stored user's mobile and goes through the same
      // findAndSetPassword call that the forgot-password flow uses with a typed number.
      AccountRepository.getInstance().findAndSetPassword(user.mobile, code, newPsw, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view.getContext())) {
          @Override
          public void onError(ApiException e) {
              super.onError(e);
              view.toast(e.getMessage());
          }
          @Override
          public void onSuccess(Object o) {
              view.resetSuccess(true);
          }
      });

  }
}
