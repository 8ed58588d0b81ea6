/*
 * Holds a list of image items and an int position; the fields are package-private and have getters
 * but no setters.
 */
package com.garmetor.hybrid.mgjsservice.model;

import java.util.List;

public class ImagePreviewBean {
    List<ImagePrviewItemBean> images;
    int position;

    public List<ImagePrviewItemBean> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }
}
