/*
 * Read-only data for the open-membership steps screen rendered by OpenStepsContract.View: a title,
 * highlighted text, a bottom button label with its jump scheme, and the steps as ProcessListBean
 * items.
 */
package com.oblabex.broker.member.data;

import java.util.List;

public class OpenMember {

    private String bottomButtonName;
    private String jumpScheme;
    private String openTitle;
    private String outstand;
    private List<ProcessListBean> processList;

    public String getBottomButtonName() {
        return bottomButtonName;
    }

    public String getJumpScheme() {
        return jumpScheme;
    }

    public String getOpenTitle() {
        return openTitle;
    }

    public String getOutstand() {
        return outstand;
    }

    public List<ProcessListBean> getProcessList() {
        return processList;
    }


}
