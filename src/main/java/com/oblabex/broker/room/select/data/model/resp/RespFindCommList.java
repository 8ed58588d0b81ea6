/*
 * Community name-search response; getSearchResultBeanList fills each item's display fields and
 * groups the results by district name.
 */
package com.oblabex.broker.room.select.data.model.resp;

import com.oblabex.broker.room.select.data.model.CommunityItem;

import java.io.Serializable;
import java.util.List;

public class RespFindCommList implements Serializable {

    public List<CommunityItem> dataList;

    public List<CommunityItem> getSearchResultBeanList() {
        if (dataList != null) {
            for (CommunityItem item : dataList) {
                // The group label comes from each item's district, unlike the history list, which
                // uses one fixed label.
                item.groupName = item.districtName;
                item.itemName = item.communityName;
                item.moreInfo = item.address;
                item.areaName = item.businessName;
                item.areaId = item.businessId;
                item.isContain = item.isAdd;
            }
        }
        return dataList;
    }
}
