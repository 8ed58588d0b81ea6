package com.oblabex.commonlib.data.event;

import java.io.Serializable;

/**
 * desc:封闭房间提交成功通知页面刷新
 */

public class CloseRoomAddEvent implements Serializable {
}
