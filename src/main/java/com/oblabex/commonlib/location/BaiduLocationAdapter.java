/*
 * Wraps a Baidu LocationClient as a LocationService.LocationAdapter that delivers one fix per
 * start() call. start() turns the client on only while the flag says it is stopped. Each result
 * that reaches the inner listener is converted to a MyLocation and cached, the client is stopped,
 * and the result is passed to every registered OnLocationListener on the Android main thread. Each
 * listener then gets onLocationError or onLocationSuccess, depending on the SDK result code, so
 * another fix needs another start().
 */
package com.oblabex.commonlib.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblabex.commonlib.util.L;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocationAdapter implements LocationService.LocationAdapter {
    private LocationClient mLocClient;
    private MyLocationListenner mLocListener;
    /**
     * True means stopped. It starts true so the first start() reaches the client, and stop() sets
     * it back so a later start() works again.
     */
    private boolean flag = true;
    /**
     * Overwritten with the converted result on every callback from the client.
     */
    private LocationService.MyLocation lastLocation;
    private List<LocationService.OnLocationListener> onLocationListeners = new ArrayList<>();

    /**
     * Options are applied before the listener is registered. Building the adapter does not start
     * locating; create() is the only way to build one.
     */
    private BaiduLocationAdapter(Context context) {
        //声明LocationClient类
        mLocClient = new LocationClient(context);
        initLocClient(mLocClient);
        //注册监听函数
        mLocListener = new MyLocationListenner(this);
        mLocClient.registerLocationListener(mLocListener);
    }

    public static BaiduLocationAdapter create(Context context) {
        return new BaiduLocationAdapter(context);
    }

    public void addOnLocationListener(LocationService.OnLocationListener onLocationListener) {
        onLocationListeners.add(onLocationListener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeOnLocationListener(LocationService.OnLocationListener onLocationListener) {
        if (onLocationListeners == null) return;
        if (!onLocationListeners.contains(onLocationListener))
            return;
        onLocationListeners.remove(onLocationListener);
    }

    @Override
    public void start() {
        if (mLocClient != null) {
            // Repeated start() calls while locating do nothing, because flag is already false.
            if (isStoped()) {
                flag = false;
                mLocClient.start();
            }
        }
    }

    @Override
    public void stop() {
        if (mLocClient != null) {
            mLocClient.stop();
            flag = true;
        }
    }

    public boolean isStoped() {
        return flag;
    }

    /**
     * Asks for high-accuracy mode with GPS on, bd09ll coordinates, addresses and a 1000 ms scan
     * span. Because the listener stops the client after the first result, each start() produces
     * one callback round.
     */
    public void initLocClient(LocationClient mLocClient) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);    //打开GPS
        option.setCoorType("bd09ll");    //设置坐标类型
        option.setScanSpan(1000);    //定位时间间隔
        option.setIsNeedAddress(true); //返回位置
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);
    }


    /**
     * 监听函数，定位结果回调
     */
    private static class MyLocationListenner implements BDLocationListener {
        /**
         * Strong reference back to the adapter, so callbacks can reach its cached location, its
         * listener list and stop().
         */
        BaiduLocationAdapter adapter;

        MyLocationListenner(BaiduLocationAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Converts and caches the fix, stops the client, then emits the listeners so each is
         * handled on the main thread. Any exception raised while doing this is printed and
         * swallowed.
         */
        public synchronized void onReceiveLocation(final BDLocation location) {
            try {
                adapter.lastLocation = transfer(location);
                // Stopping before dispatch means no further periodic results arrive until start()
                // is called again.
                adapter.stop();
                if (adapter.onLocationListeners != null) {
                    Observable.fromIterable(adapter.onLocationListeners)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocationService.OnLocationListener>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(LocationService.OnLocationListener onLocationListener) {
                            doOnLocation(onLocationListener, location);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies the address fields and passes the SDK latitude and longitude through setBDLoc,
         * which also fills the AMap pair. The district field is never set here.
         */
        private LocationService.MyLocation transfer(BDLocation location) {
            LocationService.MyLocation myLocation = new LocationService.MyLocation();
            myLocation.city = location.getCity();
            myLocation.cityCode = location.getCityCode();
            myLocation.address = location.getAddrStr();
            myLocation.setBDLoc(location.getLatitude(), location.getLongitude());
            myLocation.street = location.getStreet();
            myLocation.streetNumber = location.getStreetNumber();
            myLocation.adCode = location.getAdCode();
            return myLocation;
        }

        /**
         * Logs the code, then routes the result: an error code gives onLocationError with the code
         * and the SDK description, and any other code gives onLocationSuccess.
         */
        private synchronized void doOnLocation(LocationService.OnLocationListener onLocationListener, BDLocation location) {
            int code = location.getLocType();
            String msg = location.getLocTypeDescription();
            L.d("LocationService", "onReceiveLocation :: code=" + code + " - " + msg);
            if (isErrorCode(code)) {
                //定位失败
                if (onLocationListener != null)
                    onLocationListener.onLocationError(new LocationService.LocationError(code, msg));
                return;
            }

            if (onLocationListener != null) {
                // transfer() runs again for each listener, so every listener gets its own
                // MyLocation instance.
                onLocationListener.onLocationSuccess(transfer(location));
            }
        }


        /**
         * Errors are exactly 62, 63, 67, 162 to 167, and 501 to 700. Every other code counts as
         * success, including 61, 161 and negatives. For example, 165 fails, while 161 and 200
         * succeed.
         */
        private boolean isErrorCode(int code) {
            //BD定位sdk的定位结果error code定义：
            //61：GPS定位结果，GPS定位成功；
            //161：网络定位结果：网络定位成功；
            //0以下，不认定为定位错误
            if (code == 62 || code == 63 || code == 67) return true;
            else if (code >= 162 && code <= 167) return true;
            else if (code >= 501 && code <= 700) return true;
            return false;
        }
    }
}
