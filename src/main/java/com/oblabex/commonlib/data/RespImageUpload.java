/*
 * Image upload reply that carries the returned image records as a list.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片返回
 */
public class RespImageUpload implements Serializable {

    public List<RespImageInfo> result;
}
