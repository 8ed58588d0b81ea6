package com.oblabex.commonlib.data.event;

import java.io.Serializable;

/**
 * 房员详情页返回,刷新home页面的完善信息状态
 */
public class HomeStatusEvent implements Serializable {
}
