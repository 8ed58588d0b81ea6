/*
 * Builds the pay service URLs once, when the interface is first loaded: the host is the base
 * bean's MgPayHost when non-empty, otherwise a built-in default, with endpoint paths appended.
 */
package com.oblabex.broker.pay.config;

import android.text.TextUtils;

import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.metadata.APPBaseDao;

public interface HttpAction {
    String PAPP_PAY = TextUtils.isEmpty(APPBaseDao.getBaseAPPBean(AppContext.getInstance()).MgPayHost)
            ? "https://pay.api.example/payapi/v1/"
            : APPBaseDao.getBaseAPPBean(AppContext.getInstance()).MgPayHost;

    String GetPaycenterInfo = PAPP_PAY + "paycenter/info";//支付信息
    String PaycenterOrder = PAPP_PAY + "paycenter/order/params";//下单支付

}
