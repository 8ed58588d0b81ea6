/*
 * Top-level home screen payload. It holds the broker title, avatar and level images, plus four
 * HomeRvRegionData regions: entrances, assistant, galleries and tasks.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class HomeData implements Serializable {
    public String brokerTitle;
    public String avatarImage;
    public String levelImage;

    public HomeRvRegionData entrances;
    public HomeRvRegionData assistant;
    public HomeRvRegionData galleries;
    public HomeRvRegionData tasks;

    /**
     * Prints every field. The regions print through HomeRvRegionData.toString, and null fields
     * appear as the text null.
     */
    @Override
    public String toString() {
        return "HomeData{" +
                "brokerTitle='" + brokerTitle + '\'' +
                ", avatarImage='" + avatarImage + '\'' +
                ", levelImage='" + levelImage + '\'' +
                ", entrances=" + entrances +
                ", assistant=" + assistant +
                ", galleries=" + galleries +
                ", tasks=" + tasks +
                '}';
    }
}
