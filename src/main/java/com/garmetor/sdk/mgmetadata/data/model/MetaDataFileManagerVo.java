/*
 * Serializable wrapper for the file list that the manifest request in DataRepository is parsed
 * into.
 */
package com.garmetor.sdk.mgmetadata.data.model;

import java.io.Serializable;
import java.util.List;

public class MetaDataFileManagerVo implements Serializable {
    public List<MetaDataFileInfoVo> files;
}
