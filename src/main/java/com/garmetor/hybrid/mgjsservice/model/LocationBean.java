/*
 * Plain holder with public fields and no logic; unset doubles stay 0.
 */
package com.garmetor.hybrid.mgjsservice.model;

/**
 * 提供给h5的定位信息
 */
public class LocationBean {
    public double latitude;
    public double longitude;
    public String city;
    public String address;
}
