/*
 * Runs the personal-data screen. It shows the cached User straight away and then refreshes it from
 * the server. It keeps the screen in step with bus events for identity and CA status, city changes
 * and business-area changes. It also sets two display switches, opens the agreement page, opens
 * business-area selection, and uploads a new head image before saving its URL. Every request and
 * bus subscription goes into one CompositeDisposable, which destroy() clears.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghybrid.Browser;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.PersonalDataContract;
import com.oblabex.broker.user.data.model.IntroduceDetail;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.broker.user.view.BusinessAreaActivity_Router;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.BusinessAreaEnity;
import com.oblabex.commonlib.data.BusinessAreaEnitys;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.data.RespUrl;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.UserInfo;
import com.oblabex.commonlib.data.event.OpenVipEvent;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.Base64;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.ImageSelectUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDataPresenter extends UploadImagePresenter implements PersonalDataContract.Presenter {


    private PersonalDataContract.View mView;

    /**
     * Starts as the User held by AppConfig and is read again on OpenVipEvent. Its fields feed the
     * plate text, the area routing, the agreement parameters and the head image.
     */
    private User user;

    private CompositeDisposable compositeDisposable;

    /**
     * Filled in by getUserInfo's success callback and returned by getLeaderPhone; null until that
     * request succeeds.
     */
    private String leaderPhone;

    /**
     * Also set by getUserInfo. While it is null or empty, postAgreementUrl builds its own
     * agreement address instead.
     */
    private String caUrl;

    public PersonalDataPresenter(PersonalDataContract.View view) {
        mView = view;
        user = AppConfig.getInstance().getUser();
        compositeDisposable = new CompositeDisposable();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

        // Shows the locally stored data first, so the screen has content while getUserInfo is in
        // progress.
        UserInfo info = UserInfo.creaByUser(user);
        mView.showInfo(info);
        mView.showPlate(businessListToString());

        getUserInfo();

        // On OpenVipEvent the user is read again from AppConfig. The realName flag refreshes name,
        // ID card, zhima and head image, and the signCA flag refreshes the CA status; both can be
        // set in one event.
        Disposable disposable1 = RxBusManager.getInstance().registerEvent(OpenVipEvent.class, event -> {
            user = AppConfig.getInstance().getUser();
            if (event.realName && mView != null) {

                mView.showRealNameCardIDAndZima(user);
                mView.showHead(user.image);

            }

            if (event.signCA && mView != null) {

                mView.showCAStatus(user);

            }

        }, throwable -> {
            Log.e("TAG", "OpenVipEvent: " + throwable.getMessage());
        });


        // A city change shows the new city name and empties the plate text.
        Disposable disposable = RxBusManager.getInstance().registerEvent(CityInfo.class, cityInfo -> {
            mView.showCity(cityInfo.cityName);
            mView.showPlate("");
            //跟换城市后需要刷新首页的房源列表
            RxBusManager.getInstance().post(new RefreshRoomEvent());
        }, throwable -> {
            Log.e("TAG", "CityInfo: " + throwable.getMessage());
        });

        // Only checks that the event's business list is not null. The text is rebuilt from the
        // presenter's user, not from the event, and any exception during the update shows a retry
        // toast.
        Disposable disposable2 = RxBusManager.getInstance().registerEvent(BusinessAreaEnitys.class, bu -> {
            try {
                if (bu != null) {
                    if (bu.businessList != null) {
                        mView.showPlate(businessListToString());
                    }
                }
            } catch (Exception e) {
                mView.toast(mView.getContext().getString(com.oblabex.commonlib.R.string.retry));

                e.printStackTrace();
            }

        }, throwable -> Log.e("TAG", "BusinessAreaEnitys: " + throwable.getMessage()));

        // Passes null where the other requests pass a progress dialog. A missing or empty
        // introduction and any error all show an empty string.
        Disposable disposable3 = UserRepository.getInstance().showIntroduce(new ProgressDialogCallBack<IntroduceDetail>(null) {
            @Override
            public void onError(ApiException e) {
                mView.showIntroduce("");
            }

            @Override
            public void onSuccess(IntroduceDetail introduceDetail) {
                if (introduceDetail != null && !TextUtils.isEmpty(introduceDetail.selfIntroduction)) {
                    mView.showIntroduce(introduceDetail.selfIntroduction);
                } else {
                    mView.showIntroduce("");
                }
            }
        });

        // Registers all four disposables together, so clearing in destroy() stops the three bus
        // subscriptions and the introduction request.
        compositeDisposable.add(disposable1);
        compositeDisposable.add(disposable3);
        compositeDisposable.add(disposable);
        compositeDisposable.add(disposable2);

    }

    @Override
    public void destroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Joins business names with "、". The first name is added as it is and each later one is
     * prefixed, so A, B and C give "A、B、C". A null or empty list gives an empty string.
     */
    public String businessListToString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (user.buisessList != null && user.buisessList.size() > 0) {
            for (BusinessAreaEnity businessAreaEnity : user.buisessList) {
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(businessAreaEnity.businessName);
                } else {
                    stringBuilder.append("、" + businessAreaEnity.businessName);
                }
            }
        }
        return stringBuilder.toString();
    }

    public void getUserInfo() {
        Disposable disposable = UserRepository.getInstance().getUserInfo(new ProgressDialogCallBack<UserInfo>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(UserInfo info) {

                // Keeps the leader phone and CA URL for later use. The plate text is still built
                // from the presenter's user, which this response does not update.
                leaderPhone = info.salesMobile;
                caUrl = info.caUrl;
                mView.showInfo(info);
                mView.showPlate(businessListToString());

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Codes listed in AppConstants.DIALOG_TIPS get a dialog; other errors get a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else mView.toast(e.getMessage());
            }
        });

        compositeDisposable.add(disposable);
    }

    @Override
    public void setZmxyShow(boolean isChecked) {

        Disposable disposable = UserRepository.getInstance().setZhimaShow(isChecked, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure the switch is set back to the opposite of the requested value.
                // Success needs no handling, because the switch already shows the new value.
                mView.setZmxySwitch(!isChecked);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else mView.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {

            }
        });

        compositeDisposable.add(disposable);

    }

    @Override
    public void setNameShow(boolean isChecked) {

        Disposable disposable = UserRepository.getInstance().setRealNameShow(isChecked, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Same rollback as the zhima switch: a failed request sets the name switch back to
                // !isChecked.
                mView.setNameSwitch(!isChecked);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else mView.toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {

            }
        });

        compositeDisposable.add(disposable);

    }


    @Override
    public void postAgreementUrl() {
        // Without a caUrl from the server, builds a query from the user's name, card id, mobile
        // and two formatted dates. It Base64-encodes the whole query and appends it after "?" to
        // the agreement page. Otherwise caUrl is opened directly.
        if (TextUtils.isEmpty(caUrl)) {
            String params = "agentname=" + user.name + "&agentIDcardnumber=" + user.cardId + "&agenttelephonenumber=" + user.mobile + "&currentdate=" + DateUtil.formatDate(user.registerTime) + "&nextcurrentdate=" + DateUtil.formatDate(user.contractEndTime);
            String data = Base64.encode(params.getBytes());
            String url = "https://h5.broker.example/static/protocol/agreement.html?" + data;
            Browser.load(mView.getContext(), url, mView.getContext().getString(R.string.user_agreement), true);
        } else {
            Browser.load(mView.getContext(), caUrl, mView.getContext().getString(R.string.user_agreement), true);
        }
    }

    @Override
    public void skipPlate() {
        // Area selection needs a cityId above zero. The current list is passed on through a cast
        // to ArrayList, so buisessList must be an ArrayList at runtime.
        if (user.cityId > 0) {
            BusinessAreaActivity_Router.intent(mView.getContext()).online(true).cityId(String.valueOf(user.cityId)).businessAreaEnities((ArrayList<BusinessAreaEnity>) user.buisessList).start();
        } else {
            mView.showDialog(mView.getContext().getString(R.string.user_please_select_city));
        }
    }

    @Override
    public void uploadHead(final String fileName) {

        // Wraps the single file name in an ImageVo2 and uses the inherited upload; the result
        // comes back through uploadImageOnSuccessCallback.
        ImageVo2 imageVo = new ImageVo2();
        imageVo.imageUrl = fileName;
        uploadImages(mView.getContext(), 2, 0, imageVo);

    }

    @Override
    public String getLeaderPhone() {
        return leaderPhone;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    protected void uploadImageOnSuccessCallback(List<ImageVo2> list) {
        // Calls ImageSelectUtils.deleteCropImage, then sends only the first uploaded item's URL on
        // to modifyBrokerImage.
        ImageSelectUtils.deleteCropImage(mView.getContext());
        modifyBrokerImage(list.get(0).imageUrl);
    }

    public void modifyBrokerImage(String imageUrl) {
        // On success the returned URL updates the view, the in-memory user and the stored "image"
        // parameter, in that order. It is then posted in a UserEvent for other subscribers.
        Disposable disposable = UserRepository.getInstance().modifyTradePassword(imageUrl, new ProgressDialogCallBack<RespUrl>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(RespUrl respUrl) {
                mView.toast(mView.getContext().getString(R.string.user_tips_update_head));
                mView.showHead(respUrl.url);
                user.image = respUrl.url;
                AppConfig.getInstance().saveUserParams(mView.getContext(), "image", respUrl.url);
                RxBusManager.getInstance().post(new UserEvent(true, false, respUrl.url));
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else mView.toast(e.getMessage());
            }
        });

        compositeDisposable.add(disposable);
    }
}
