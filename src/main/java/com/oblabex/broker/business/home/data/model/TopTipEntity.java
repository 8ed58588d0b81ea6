/*
 * Holds the text, icon and button fields shown in a top tip, plus the code that the button jumps
 * to.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class TopTipEntity implements Serializable {

    /**
     * buttonJump : AA001001
     * icon : a
     * iconTitle : 1
     * subTtile : 3
     * title : 2
     */

    public String buttonJump;
    /**
     * The fields come from the response as plain strings, and the subTtile spelling must match the
     * incoming key.
     */
    public String icon;
    public String iconTitle;
    public String subTtile;
    public String title;
    public String buttonImage;
}
