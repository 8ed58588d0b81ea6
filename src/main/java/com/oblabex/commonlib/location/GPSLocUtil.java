/*
 * Static helpers that convert latitude/longitude pairs between GCJ-02 and BD-09 coordinates. Both
 * methods take latitude first and return {lat, lon}. bd09_To_Gcj02 removes the offsets and
 * perturbation terms that gcj02_To_Bd09 adds, in reverse order.
 */
package com.oblabex.commonlib.location;

public class GPSLocUtil {
    public static double pi = 3.14159265358979324;
    public static double x_pi = 52.35987755982988;

    /**
     * 坐标系计算参数
     * 长半径a＝6378245
     * 计算参数
     * 第一偏心率平方 ee
     */
    public static double ee = 0.00669342162296594323;
    public static double a = 6378245.0;// 地球大致半径

    /**
     * 做加密解密处理
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // Works in polar form: the radius and angle each get a small sine or cosine perturbation,
        // and then fixed offsets are added to the result.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * 百度经纬度之前需要转化为高德经纬度
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // The offsets are removed first and the perturbations are computed from the shifted
        // values. The result therefore only approximately undoes gcj02_To_Bd09.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }
}
