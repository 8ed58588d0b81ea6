/*
 * Converts a point from the BD-09 coordinate system to GCJ-02, either as raw latitude and
 * longitude or as a Baidu LatLng, and carries results in the small Gps holder.
 */
package com.oblabex.commonlib.util;

import com.baidu.mapapi.model.LatLng;

public class LatLngUtils {
    public static double pi = 3.14159265358979324;
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    //百度地图转高德
    public static com.baidu.mapapi.model.LatLng Baidu2Gaode(com.baidu.mapapi.model.LatLng baiduLatLng) {
        // The returned object reuses Baidu's LatLng type, but it holds the converted GCJ-02
        // values, not BD-09 ones.
        Gps gps = bd09_To_Gcj02(baiduLatLng.latitude, baiduLatLng.longitude);
        return new com.baidu.mapapi.model.LatLng(gps.getWgLat(), gps.getWgLon());
    }

    public static Gps bd09_To_Gcj02(double lat, double lon) {
        // Subtracts the fixed BD-09 offsets, turns the point into a radius z and an angle theta,
        // applies small sin/cos corrections to each, and converts back. The Gps constructor takes
        // latitude first.
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double lng = z * Math.cos(theta);
        double ltg = z * Math.sin(theta);
        return new Gps(ltg, lng);
    }

    /**
     * Mutable latitude/longitude pair; toString gives "lat|lon".
     */
    public static class Gps {

        private double wgLat;
        private double wgLon;

        public Gps(double lat, double lon) {
            setWgLat(lat);
            setWgLon(lon);
        }

        public double getWgLat() {
            return wgLat;
        }

        public void setWgLat(double wgLat) {
            this.wgLat = wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }

        public void setWgLon(double wgLon) {
            this.wgLon = wgLon;
        }

        @Override
        public String toString() {
            return wgLat + "|" + wgLon;
        }
    }
}
