/*
 * Loads the app_base metadata as a BaseAPPBean through MetaDataManager and keeps the result in a
 * static field. When the lookup yields null it substitutes a new default bean, so callers never
 * get null.
 */
package com.oblabex.commonlib.metadata;

import android.content.Context;

import com.garmetor.sdk.mgmetadata.MetaDataManager;

public class APPBaseDao {

    private static BaseAPPBean baseAPPBean;

    public static BaseAPPBean getBaseAPPBean(Context context) {
        // The previous static value is passed as the last argument on every call.
        baseAPPBean = MetaDataManager.getInstance().getMetaData(context, "app_base", BaseAPPBean.class, baseAPPBean);
        if (baseAPPBean == null) {
            baseAPPBean = new BaseAPPBean();
        }
        return baseAPPBean;
    }
}
