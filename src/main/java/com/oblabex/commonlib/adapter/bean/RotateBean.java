/*
 * Holds one image path with its rotation angle, a lazily made lookup code and the view that shows
 * it.
 */
package com.oblabex.commonlib.adapter.bean;

import android.text.TextUtils;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.Serializable;
import java.util.Random;

public class RotateBean implements Serializable {
    public final String url;
    public float degree;// 旋转角度
    private int code;
    public PhotoView photoView;
    /**
     * An empty or null url is rejected with NullPointerException.
     */
    public RotateBean(String url){
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("图片路径不能为空");
        }
        this.url=url;
    }

    public int getCode() {
        // Zero marks the code as not yet made; once it is set, later calls return the same value.
        if (code == 0) {
            int uniqueCode = new Random().nextInt(10000);
            code = (url + uniqueCode).hashCode();
        }
        return code;
    }

}
