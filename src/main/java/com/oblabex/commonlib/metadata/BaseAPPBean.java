/*
 * Metadata bean for the app's image host and pay host. The image host has a built-in default,
 * while the pay host starts null.
 */
package com.oblabex.commonlib.metadata;

import com.garmetor.sdk.mgmetadata.data.model.BaseMetaData;

public class BaseAPPBean extends BaseMetaData {

    public String MgImageHost = "http://image.example";
    public String MgPayHost;

    public BaseAPPBean() {
    }
}
