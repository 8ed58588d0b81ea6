package com.oblabex.broker.equity.data.model;

import java.io.Serializable;

/**
 * 权益页的广告位；页面目前不展示，只随 EquityInfo 一起解析
 */
public class EquityBannerVo implements Serializable {
}
