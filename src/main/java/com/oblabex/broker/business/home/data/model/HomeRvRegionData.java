/*
 * A home region with a title, subtitle and jump scheme, one needOpen unit, and the list of
 * HomeRvData units it shows.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class HomeRvRegionData implements Serializable {
    public String title;
    public String subtitle;
    public String jumpScheme;
    public HomeRvData needOpen;
    public List<HomeRvData> homePageUnit;

    /**
     * The nested unit prints through HomeRvData.toString, and the list prints through the list's
     * own toString.
     */
    @Override
    public String toString() {
        return "HomeRvRegionData{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", jumpScheme='" + jumpScheme + '\'' +
                ", needOpen=" + needOpen +
                ", homePageUnit=" + homePageUnit +
                '}';
    }
}
