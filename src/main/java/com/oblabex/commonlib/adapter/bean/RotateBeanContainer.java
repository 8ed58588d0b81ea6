/*
 * Groups images under a title and records startIndex, the value ImagePagerAdapter.getIndexByTab
 * returns for this group; the image list starts empty.
 */
package com.oblabex.commonlib.adapter.bean;

import java.util.ArrayList;
import java.util.List;

public class RotateBeanContainer {
    public RotateBeanContainer(String title, int startIndex){
        this.title=title;
        this.startIndex=startIndex;
        this.rotateBeanList=new ArrayList<>();
    }
    public final int startIndex;
    public String title;// 分组key
    public List<RotateBean> rotateBeanList;// 图片集合
}
