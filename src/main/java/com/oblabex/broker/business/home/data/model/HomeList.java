/*
 * One home list card: title texts, icon and background addresses, a click type number, a target
 * url and button text and colour.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class HomeList implements Serializable {
    public String title;
    public String subTitle;
    public String background;
    public String titleIcon;
    public int clickType;
    public String hotIcon;
    public String url;
    public String buttonNote;
    public String buttonTextColor;
}
