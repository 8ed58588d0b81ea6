/*
 * Read-only holder for one member right: its name, image, jump target, and alert image and text.
 * It has getters and no setters, so its values are not set through methods of this class.
 */
package com.oblabex.broker.member.data;

public class FootRightInfoBean {

    private String rightsName;
    private String rightImg;
    private String jumpInfo;
    private String alertImg;
    private String alertContent;

    public String getAlertContent() {
        return alertContent;
    }
    public String getAlertImg() {
        return alertImg;
    }
    public String getJumpInfo() {
        return jumpInfo;
    }

    public String getRightImg() {
        return rightImg;
    }
    public String getRightsName() {
        return rightsName;
    }


}
