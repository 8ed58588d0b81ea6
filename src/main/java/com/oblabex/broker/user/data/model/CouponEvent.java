package com.oblabex.broker.user.data.model;

import java.io.Serializable;

/**
 * @描述：泡点或者优惠券的查询数据统一处理
 */
public class CouponEvent implements Serializable {
}
