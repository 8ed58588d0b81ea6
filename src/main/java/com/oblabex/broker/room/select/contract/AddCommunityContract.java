/*
 * Declares the presenter and view pair for the add-community screen. The presenter converts
 * between coordinates and addresses, looks up business areas and submits a new community. The view
 * has one display callback for each of these results and one for a bad address.
 */
package com.oblabex.broker.room.select.contract;

import com.baidu.mapapi.model.LatLng;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.broker.room.select.data.model.resp.RespAddCommunity;
import com.oblabex.broker.room.select.data.model.resp.RespAddress2LatLng;
import com.oblabex.broker.room.select.data.model.resp.RespFindBusinessAreaByLngLat;
import com.oblabex.broker.room.select.data.model.resp.RespLatLng2Address;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 新增小区契约类
 *
 */
public interface AddCommunityContract {
    interface Presenter extends IPresenter {
        /**
         * Reverse lookup: a point to an address, whose response type RespLatLng2Address is the one
         * showMoreLayoutInfo takes.
         */
        void latLng2Address(LatLng latLng);

        /**
         * city narrows the geocode of address to that city.
         */
        void address2LatLng(String city, String address);

        /**
         * Request fields are passed as prepared HttpParams; on success the view receives
         * RespAddCommunity.
         */
        void addCommunity(HttpParams params);

        /**
         * Coordinates and names are passed as strings.
         */
        void findBusinessAreaByLngAndLatNew(String lng, String lat, String districtName, String cityName);
    }

    interface View extends IView<Presenter> {
        void showInputAddressError();

        void showMoreLayout(RespAddress2LatLng data);

        void addCommunitySuccess(RespAddCommunity communityId);

        void showMoreLayoutInfo(RespLatLng2Address data);

        void showBussinessArea(RespFindBusinessAreaByLngLat data);
    }
}
