/*
 * Plain public-field holder; unset ints stay 0 and unset strings stay null.
 */
package com.garmetor.hybrid.mgjsservice.model;

/**
 * 提供给h5的用户信息
 */
public class UserBean {
    public int userId;
    public String name;
    public String mobile;
    public String token;
    public int cityId;
    public String cityName;
}
