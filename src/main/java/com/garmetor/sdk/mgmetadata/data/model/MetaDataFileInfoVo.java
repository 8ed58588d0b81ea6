/*
 * Serializable record for one static data file: its download URL, hash string and name.
 */
package com.garmetor.sdk.mgmetadata.data.model;

import java.io.Serializable;

public class MetaDataFileInfoVo implements Serializable {
    public String url;
    public String hashCode;
    public String name;
}
