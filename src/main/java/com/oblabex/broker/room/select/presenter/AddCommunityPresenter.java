/*
 * Presenter for the add-community screen that turns view requests into repository calls and routes
 * each result back to the view. A failed address lookup or coordinate lookup calls
 * showInputAddressError. A failed business-area or add request only runs the base callback's error
 * handling. Each request shows a progress dialog built from the view's context and registers its
 * Disposable through addDispose from BasePresenter.
 */
package com.oblabex.broker.room.select.presenter;

import com.baidu.mapapi.model.LatLng;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.broker.room.select.contract.AddCommunityContract;
import com.oblabex.broker.room.select.data.model.resp.RespAddCommunity;
import com.oblabex.broker.room.select.data.model.resp.RespAddress2LatLng;
import com.oblabex.broker.room.select.data.model.resp.RespFindBusinessAreaByLngLat;
import com.oblabex.broker.room.select.data.model.resp.RespLatLng2Address;
import com.oblabex.broker.room.select.data.source.RoomRepository;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class AddCommunityPresenter extends BasePresenter implements AddCommunityContract.Presenter {

    private AddCommunityContract.View mView;

    public AddCommunityPresenter(AddCommunityContract.View view) {
        super(view);
        mView = view;
        // Registers this presenter with the view, so the view can call into it as soon as
        // construction ends.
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
    public void address2LatLng(String city, String address) {
        // Forward lookup: on success the whole RespAddress2LatLng goes to showMoreLayout,
        // including its nested reverse-geocode record.
        addDispose(RoomRepository.getInstance().address2LatLng(city, address, new ProgressDialogCallBack<RespAddress2LatLng>
                (ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                // The callback's own error handling runs first; only then does the view show the
                // address error.
                super.onError(e);
                mView.showInputAddressError();
            }

            @Override
            public void onSuccess(RespAddress2LatLng address) {
                mView.showMoreLayout(address);
            }
        }));
    }

    @Override
    public void latLng2Address(LatLng latLng) {
        // Reverse lookup for a chosen point; unlike address2LatLng, the view receives only the
        // RespLatLng2Address, through showMoreLayoutInfo.
        addDispose(RoomRepository.getInstance().latLng2Address(latLng, new ProgressDialogCallBack<RespLatLng2Address>(ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showInputAddressError();
            }

            @Override
            public void onSuccess(RespLatLng2Address address) {
                mView.showMoreLayoutInfo(address);
            }
        }));
    }

    @Override
    public void findBusinessAreaByLngAndLatNew(String lng, String lat, String districtName, String cityName) {
        addDispose(RoomRepository.getInstance().findBusinessAreaByLngAndLatNew(lng, lat, districtName, cityName, new ProgressDialogCallBack<RespFindBusinessAreaByLngLat>(ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            // No view-specific handling on failure; the error goes only through the base callback.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(RespFindBusinessAreaByLngLat resp) {
                mView.showBussinessArea(resp);
            }
        }));
    }

    @Override
    public void addCommunity(HttpParams params) {
        addDispose(RoomRepository.getInstance().addCommunity(params, new ProgressDialogCallBack<RespAddCommunity>(ProgressHelper.getProgressDialog(iView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(RespAddCommunity resp) {
                // The response carries the new community ID and is passed to the view unchanged.
                mView.addCommunitySuccess(resp);
            }
        }));
    }
}
