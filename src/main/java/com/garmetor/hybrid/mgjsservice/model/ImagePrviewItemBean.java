/*
 * Holds a group string and a URL, exposed both as public fields and as getters.
 */
package com.garmetor.hybrid.mgjsservice.model;

public class ImagePrviewItemBean {
    public String group;
    public String url;

    public String getGroup() {
        return group;
    }

    public String getUrl() {
        return url;
    }
}
