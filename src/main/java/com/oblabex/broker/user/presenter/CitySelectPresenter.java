/*
 * Loads the city list for a picker and applies the city the user chooses. In registration mode,
 * the choice is only posted on the bus and the screen closes. Otherwise, the broker's city is
 * changed on the server first; on success the cached user is updated, the city is posted and the
 * screen closes. The position given to the constructor is copied into formPosition of every
 * CityInfo this presenter posts. Disposables are handed to BasePresenter through addDispose.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.CitySelectContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.CityInfos;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

public class CitySelectPresenter extends BasePresenter implements CitySelectContract.Presenter {

    CitySelectContract.View view;
    String originalCityName;
    boolean register;
    int position;

    public CitySelectPresenter(CitySelectContract.View view, String originalCityName, boolean register, int position) {
        super(view);
        this.view = view;
        this.originalCityName = originalCityName;
        this.register = register;
        this.position = position;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestCitys() {
        // The progress dialog uses iView from BasePresenter, and the server result goes to
        // addCards unchanged.
        Disposable disposable = UserRepository.getInstance().getCityList(new ProgressDialogCallBack<CityInfos>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(CityInfos cityInfos) {
                CityInfos data = new CityInfos();

                view.addCards(cityInfos);

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });

        addDispose(disposable);
    }

    @Override
    public void saveCity(final CityInfo mCityInfo) {
        // formPosition is set before the branch, so both the registration post and the
        // server-backed post carry it.
        mCityInfo.formPosition = position;
        if (register) {
            RxBusManager.getInstance().post(mCityInfo);
            view.close();
        } else {
            // cityId is sent as its decimal string form.
            final Disposable disposable = UserRepository.getInstance().changeBrokerCity(String.valueOf(mCityInfo.cityId), new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view.getContext())) {
                @Override
                public void onSuccess(Object o) {
                    // The local user is saved before the CityInfo is posted, so subscribers that
                    // read AppConfig's user already see the new city.
                    saveCityAndBusinessInfo(mCityInfo);
                    RxBusManager.getInstance().post(mCityInfo);
                    view.close();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    view.toast(e.getMessage());
                }
            });

            addDispose(disposable);
        }
    }

    private void saveCityAndBusinessInfo(final CityInfo mCityInfo) {
        User user = AppConfig.getInstance().getUser();
        user.cityName = mCityInfo.cityName;
        user.cityId = mCityInfo.cityId;
        // The business list is emptied in place when present, so the persisted buisessList is
        // either the emptied list or null if there was none.
        if (user.buisessList != null) {
            user.buisessList.clear();
        }
        AppConfig.getInstance().saveUserParams(view.getContext(), "cityName", user.cityName);
        AppConfig.getInstance().saveUserParams(view.getContext(), "cityId", user.cityId);
        AppConfig.getInstance().saveUserParams(view.getContext(), "buisessList", user.buisessList);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

}
