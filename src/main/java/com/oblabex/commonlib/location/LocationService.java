/*
 * Process-wide singleton facade that forwards start, stop and listener registration to one
 * pluggable LocationAdapter. It also defines the listener, result and error types that adapters
 * use. init() must run before any other method, since each one calls straight through the adapter
 * field. MyLocation keeps Baidu and AMap coordinates side by side, and either setter derives the
 * other pair.
 */
package com.oblabex.commonlib.location;

import com.oblabex.commonlib.util.L;

import java.io.Serializable;

public class LocationService {
    /**
     * Created eagerly when the class loads.
     */
    private static LocationService ourInstance = new LocationService();
    private LocationAdapter adapter;

    public static LocationService getInstance() {
        return ourInstance;
    }

    private LocationService() {
    }

    /**
     * Calling init() again replaces the adapter. Listeners registered on the old adapter stay with
     * it.
     */
    public void init(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    public void start() {
        L.d("LocationService", "location start");
        adapter.start();
    }

    public void stop() {
        L.d("LocationService", "location stop");
        adapter.stop();
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public LocationService addOnLocationListener(OnLocationListener listener) {
        adapter.addOnLocationListener(listener);
        return this;
    }

    public LocationService removeOnLocationListener(OnLocationListener listener) {
        adapter.removeOnLocationListener(listener);
        return this;
    }

    public interface LocationAdapter {

        void addOnLocationListener(OnLocationListener onLocationListener);

        void removeOnLocationListener(OnLocationListener onLocationListener);

        void start();

        void stop();
    }

    public interface OnLocationListener {

        void onLocationSuccess(MyLocation myLocation);

        void onLocationError(LocationError locationError);
    }

    /**
     * Serializable location result. The coordinate fields are private, so they change only through
     * setBDLoc or setAMapLoc, which keep both pairs in step.
     */
    public static class MyLocation implements Serializable {

        public String city;
        public String cityCode;
        public String district;
        public String address;
        private double bdlat;
        private double bdlng;
        private double AMaplat;
        private double AMaplng;
        public String street;//街道名称
        public String streetNumber;//街道门牌号
        public String adCode;//高德城市编号

        public MyLocation() {

        }

        /**
         * For example, setBDLoc(lat, lon) stores the pair as given and stores the {lat, lon}
         * output of bd09_To_Gcj02 as the AMap pair.
         */
        public void setBDLoc(double bd_lat, double bd_lon) {
            this.bdlat = bd_lat;
            this.bdlng = bd_lon;
            double[] doubles = GPSLocUtil.bd09_To_Gcj02(bd_lat, bd_lon);
            AMaplat = doubles[0];
            AMaplng = doubles[1];
        }

        /**
         * Stores the AMap pair as given, then derives the Baidu pair through gcj02_To_Bd09.
         */
        public void setAMapLoc(double AMaplat, double AMaplng) {
            this.AMaplat = AMaplat;
            this.AMaplng = AMaplng;
            this.bdlng = AMaplng;
            double[] doubles = GPSLocUtil.gcj02_To_Bd09(AMaplat, AMaplng);
            this.bdlat = doubles[0];
            this.bdlng = doubles[1];

        }

        public double getBDlat() {
            return bdlat;
        }

        public double getBDlng() {
            return bdlng;
        }

        public double getAMaplat() {
            return AMaplat;
        }

        public double getAMaplng() {
            return AMaplng;
        }
    }

    /**
     * Carries the SDK result code and its description. The no-argument constructor leaves code at
     * 0 and msg null.
     */
    public static class LocationError {

        public int code;
        public String msg;

        public LocationError() {
        }

        public LocationError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
