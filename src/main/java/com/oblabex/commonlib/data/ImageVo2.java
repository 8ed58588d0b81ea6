package com.oblabex.commonlib.data;

import com.garmetor.widget.mgsectionimagesview.ImageVo;

import java.io.Serializable;

/**
 * 图片预览通用VO
 */

public class ImageVo2 extends ImageVo implements Serializable {

    /**
     * 必传，预览图片用到的ID类型
     */
    public int type;//用来控制下一张图片的点击效果，这里的类型需要和MogoImageSectionView中的类型对应
    /**
     * 位置：1/10
     */
    public String position;
}
