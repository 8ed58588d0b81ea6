// Stand-in for the Baidu location SDK (com.baidu.location): one fix, its result code (61 GPS, 161
// network, 62 no fix, ...) and its address. The setters are what a test uses to put the device's
// fix in place (LocationClient.setDeviceLocation).
package com.baidu.location;

public class BDLocation {

    private static final int TypeGpsLocation = 61;
    private static final int TypeCriteriaException = 62;
    private static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private String locTypeDescription = "无法获取有效定位依据，定位失败";
    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String addrStr;
    private String street;
    private String streetNumber;
    private String adCode;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
        locTypeDescription = locType == TypeGpsLocation ? "GPS定位成功"
                : locType == TypeNetWorkLocation ? "网络定位成功" : locTypeDescription;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
