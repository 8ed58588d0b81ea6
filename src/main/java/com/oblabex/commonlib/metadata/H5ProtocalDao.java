/*
 * Fetches the protocol_url metadata as a BaseProtocolH5 through MetaDataManager and keeps the last
 * result in a static field. When the lookup yields null it substitutes a new, empty
 * BaseProtocolH5, so this method never returns null.
 */
package com.oblabex.commonlib.metadata;

import android.content.Context;

import com.garmetor.sdk.mgmetadata.MetaDataManager;
import com.oblabex.commonlib.data.BaseProtocolH5;

public class H5ProtocalDao {

    private static BaseProtocolH5 protocolH5;

    public static BaseProtocolH5 getProtocolH5(Context context) {
        protocolH5 = MetaDataManager.getInstance().getMetaData(context, "protocol_url", BaseProtocolH5.class, protocolH5);
        if (protocolH5 == null) {
            protocolH5 = new BaseProtocolH5();
        }
        return protocolH5;
    }
}
