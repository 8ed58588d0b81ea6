/*
 * Builds a shared city table on first use and sets a BaiduMap's centre and zoom. initBDMap fills
 * the static SparseArray once, then centres the map at zoom 12.5 on the user's city or on fixed
 * default coordinates; setMapStatusAndZoom recentres on a given point at the ZOOM_1000Mi level.
 */
package com.oblabex.broker.room.select.utils;

import android.util.SparseArray;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.oblabex.broker.room.select.data.model.CityData;
import com.oblabex.commonlib.data.User;

public class BDMapUtil {

    /**
     * Static, mutable table keyed by city id; it stays null until initBDMap runs, so code reading
     * it directly must call initBDMap first.
     */
    public static SparseArray<CityData> citydatas;
    public static float ZOOM_1000Mi = 16.25f;

    /**
     * 初始化baidumap
     *
     * @param baiduMap baidumap
     * @param user     user
     */
    public static void initBDMap(BaiduMap baiduMap, User user) {

        // Built only once, even when the map or user passed in is null; later calls reuse the same
        // three entries.
        if (citydatas == null) {
            citydatas = new SparseArray<>();
            citydatas.put(289, new CityData("上海市", 289, new LatLng(31.249162, 121.487899)));
            citydatas.put(131, new CityData("北京市", 131, new LatLng(39.929986, 116.395645)));
            citydatas.put(340, new CityData("深圳市", 340, new LatLng(22.546054, 114.025974)));
        }
        if (null != baiduMap && user != null) {
            // Default centre, equal to the 289 entry, kept when cityId is 0 or has no entry:
            // cityId 131 centres on the 131 entry, while cityId 7 keeps this point.
            LatLng latLng = new LatLng(31.249162, 121.487899);
            if (user.cityId != 0) { // 如果获取到城市 则显示当前城市
                CityData cityData = citydatas.get(user.cityId);
                if (cityData != null)
                    latLng = cityData.latlng;
            }

            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(12.5f)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    public static void setMapStatusAndZoom(BaiduMap baiduMap, LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(ZOOM_1000Mi)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }
}
