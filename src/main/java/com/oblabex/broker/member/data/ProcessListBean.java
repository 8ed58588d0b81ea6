/*
 * Read-only data for one step in OpenMember's process list: title, subtitle, right name, discount
 * text and background. It has getters only, with no setters or constructor arguments.
 */
package com.oblabex.broker.member.data;

public class ProcessListBean {

    private String background;
    private String discountInfo;
    private String rightName;
    private String subTitle;
    private String title;

    public String getBackground() {
        return background;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public String getRightName() {
        return rightName;
    }

    public String getSubTitle() {
        return subTitle;
    }



    public String getTitle() {
        return title;
    }



}
