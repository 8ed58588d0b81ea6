/*
 * Runs the real-name certification flow: certificateName keeps the entered name and ID number,
 * then either uploads a head image first or calls the real-name API straight away. When an upload
 * succeeds, uploadImageOnSuccessCallback resumes the same flow with the uploaded URL. A successful
 * real-name call opens the returned url as a web route, and the result of that step arrives later
 * as a RespFindZhimaScore bus event, which start subscribes to. A successful event leads to
 * updateZmScore, which stores the inputs and score in the cached and persisted user, opens the
 * agreement route and closes the view. Every subscription and request goes into one
 * CompositeDisposable that destroy disposes.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CertificationContract;
import com.oblabex.broker.user.data.model.RespUrlAndImage;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.data.RespFindZhimaScore;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.OpenVipEvent;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ImageSelectUtils;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class CertificationPresenter extends UploadImagePresenter implements CertificationContract.Presenter {


    private static final String TAG = CertificationPresenter.class.getSimpleName();
    private CertificationContract.View mView;
    /**
     * Holds the bus subscription and every request started here; destroy disposes them all
     * together, and RxJava disposes at once anything added to an already disposed composite.
     */
    private CompositeDisposable mDisposable;
    private User mUser;

    /**
     * inputName and inputIdcard are kept from certificateName because the upload callback and the
     * later score event run asynchronously and read them; if a score event arrives before any
     * certificateName call, both are null and null is what gets saved.
     */
    private String inputName;
    private String inputIdcard;

    public CertificationPresenter(CertificationContract.View view) {
        this.mView = view;
        this.mDisposable = new CompositeDisposable();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The user fetched here is only used to fill the view; updateZmScore re-reads the user
        // from AppConfig instead of using mUser.
        mUser = AppConfig.getInstance().getUser();
        mView.showUserInfo(mUser);
        initZhimaScoreEvent();
    }


    @Override
    public void destroy() {
        mDisposable.dispose();
    }

    private void initZhimaScoreEvent() {
        // Subscribes for the lifetime of this presenter: a successful result triggers the server
        // update, while a failed one shows errorMessage, or the built-in failure text when
        // errorMessage is empty.
        Disposable disposable = RxBusManager.getInstance().registerEvent(RespFindZhimaScore.class,
                new Consumer<RespFindZhimaScore>() {
                    @Override
                    public void accept(RespFindZhimaScore respFindZhimaScore) throws Exception {
                        if (respFindZhimaScore.success) {
                            updateZmScore(respFindZhimaScore.score, respFindZhimaScore.openid); //修改本地保存的信息
                        } else {
                            ToastUtil.showShortToast(TextUtils.isEmpty(respFindZhimaScore.errorMessage) ? "授权失败" : respFindZhimaScore.errorMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors on the bus stream are only logged; the user sees nothing.
                        Log.e(TAG, "accept: " + throwable.getMessage(), throwable.getCause());
                    }
                });

        mDisposable.add(disposable);
    }

    @Override
    public void certificateName(String realName, String cardNo, boolean hasImageID, String imagePath) {
        inputName = realName;
        inputIdcard = cardNo;
        // With an image, the path goes through the upload first and certificateNameInfo runs from
        // the upload callback; without one, an empty avatar URL is passed, which
        // certificateNameInfo's success handler treats as no new image.
        if (hasImageID) {
            uploadHeadImage(imagePath);
        } else {
            certificateNameInfo(realName, cardNo, "");
        }
    }

    public void uploadHeadImage(String url) {
        ImageVo2 imageVo = new ImageVo2();
        imageVo.imageUrl = url;
        // Wraps the local path in a single ImageVo2 for the inherited upload; the continuation
        // after the upload is uploadImageOnSuccessCallback.
        uploadImages(mView.getContext(), 2, 0, imageVo);
    }

    private void updateZmScore(final int zmscore, String openid) {
        // The server is updated first, and the local user is changed only in onSuccess, so a
        // failed update leaves the cached and stored user as they were.
        Disposable disposable = UserRepository.getInstance().updateZmScore(zmscore, openid, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showShortToast(mView.getContext().getString(R.string.zmxy_author_success));
                // The in-memory User and the persisted params get the same five values, so both
                // stay in step; hasRealName becomes true only on this path.
                User u = AppConfig.getInstance().getUser();
                u.name = inputName;
                u.cardId = inputIdcard;
                u.zhimaScore = zmscore;
                u.zhimaOpenid = openid;
                u.hasRealName = true;
                AppConfig.getInstance().saveUserParams(mView.getContext(), "name", inputName);
                AppConfig.getInstance().saveUserParams(mView.getContext(), "cardId", inputIdcard);
                AppConfig.getInstance().saveUserParams(mView.getContext(), "zhimaScore", zmscore);
                AppConfig.getInstance().saveUserParams(mView.getContext(), "zhimaOpenid", openid);
                AppConfig.getInstance().saveUserParams(mView.getContext(), "hasRealName", true);
                // After the local save, the agreement screen is opened, OpenVipEvent is posted,
                // and this view is finished, in that order.
                MogoRouter.getInstance().build("mogoBroker:///user/signAgreement").open(mView.getContext());
                RxBusManager.getInstance().post(new OpenVipEvent(true, false));
                mView.finishActivity();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showError(e);
            }
        });

        mDisposable.add(disposable);
    }

    private void showError(ApiException e) {
        // Error codes listed in AppConstants.DIALOG_TIPS get a dialog; any other code gets a toast
        // with the same message.
        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
            mView.showDialog(e.getMessage());
        } else {
            mView.toast(e.getMessage());
        }

    }

    private void certificateNameInfo(final String name, final String idcard, final String avaterUrl) {
        Disposable disposable = UserRepository.getInstance().realNameAuth(name, idcard, avaterUrl, new ProgressDialogCallBack<RespUrlAndImage>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(RespUrlAndImage respUrlAndImage) {

                User u = AppConfig.getInstance().getUser();
                // Only the upload path passes a non-empty avatarUrl, so only then is the crop
                // image deleted and the user's image replaced with the server's value.
                if (!TextUtils.isEmpty(avaterUrl)) {
                    ImageSelectUtils.deleteCropImage(mView.getContext());
                    u.image = respUrlAndImage.image;
                    AppConfig.getInstance().saveUserParams(mView.getContext(), "image", respUrlAndImage.image);
                }
                try {
                    // The returned url is percent-encoded so that its own query characters stay
                    // inside the url parameter of the route; for example "a?b=c" becomes
                    // "a%3Fb%3Dc". The catch only prints the stack trace.
                    String encodedUrl = URLEncoder.encode(respUrlAndImage.url, "UTF-8");
                    MogoRouter.getInstance().build("mogoBroker:///zmxy/web?url=" + encodedUrl).open(mView.getContext());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showError(e);
            }
        });

        mDisposable.add(disposable);
    }

    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo2> b) {
        // Only the first uploaded image is used, and it is paired with the name and ID number
        // saved by certificateName; an empty list would throw IndexOutOfBoundsException here.
        ImageVo2 imageVo = b.get(0);

        Log.d(TAG, "uploadImageOnSuccessCallback: " + imageVo.imageUrl);

        certificateNameInfo(inputName, inputIdcard, imageVo.imageUrl);

    }
}
