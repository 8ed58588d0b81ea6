/*
 * One titled group for the adapter: a header name, an optional description, an image list the
 * adapter edits in place, and an upper limit.
 */
package com.garmetor.widget.mgsectionimagesview;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionImageVo implements Serializable {

    public CharSequence name;
    public CharSequence description;
    public ArrayList<ImageVo> imageList;
    /**
     * 0 makes the adapter use a limit of 20.
     */
    public int maxImageCount;
    public int minImageCount;

    public SectionImageVo(){}

    public SectionImageVo(String name, String description, int maxImageCount, ArrayList<ImageVo> imageList){
        this.name = name;
        this.description = description;
        this.maxImageCount = maxImageCount;
        this.imageList = imageList;
    }

}
