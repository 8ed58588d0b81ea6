/*
 * Read-only data for the member page shown through MemberPageContract.View: broker name, image,
 * highlight words, open status with its button, notice and jump scheme, and a footer title over a
 * list of FootRightInfoBean rights.
 */
package com.oblabex.broker.member.data;

import java.util.List;

public class MemberInfo {

    private String brokerName;
    private String image;
    private String highLighWords;
    private boolean openStatus;
    private String openButton;
    private String openNotice;
    private String jumpScheme;
    private String footTitle;
    private List<FootRightInfoBean> footRightInfo;

    public String getJumpScheme() {
        return jumpScheme;
    }
    public String getHighLighWords() {
        return highLighWords;
    }
    /**
     * Reads a primitive boolean, so it is false until set, never null.
     */
    public boolean getOpenStatus() {
        return openStatus;
    }
    public String getBrokerName() {
        return brokerName;
    }
    public String getFootTitle() {
        return footTitle;
    }
    public String getImage() {
        return image;
    }
    public String getOpenButton() {
        return openButton;
    }
    public String getOpenNotice() {
        return openNotice;
    }

    public List<FootRightInfoBean> getFootRightInfo() {
        return footRightInfo;
    }
}
