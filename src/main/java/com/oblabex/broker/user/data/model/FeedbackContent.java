/*
 * Read-only holder pairing a list of FeadbackBean items with the PageBean that describes their
 * page.
 */
package com.oblabex.broker.user.data.model;

import java.util.List;

public class FeedbackContent {

    private List<FeadbackBean> dataList;
    private PageBean page;

    public PageBean getPage() {
        return this.page;
    }

    public List<FeadbackBean> getDataList() {
        return this.dataList;
    }

}
