/*
 * Community history response whose getSearchResultBeanList copies each item's own data into its
 * display fields and gives every item one fixed group label, so history entries appear together.
 */
package com.oblabex.broker.room.select.data.model.resp;

import com.oblabex.broker.room.select.data.model.CommunityItem;

import java.io.Serializable;
import java.util.List;

public class RespFindCommHisList implements Serializable {
    public List<CommunityItem> communityList;

    /**
     * Changes the items in place and returns the same list; a null list is returned as null.
     */
    public List<CommunityItem> getSearchResultBeanList() {
        if (communityList != null) {
            for (CommunityItem item : communityList) {
                item.groupName = "已录入小区";
                item.itemName = item.communityName;
                item.moreInfo = item.address;
                item.areaName = item.businessName;
                item.areaId = item.businessId;
                item.isContain = item.isAdd;
            }
        }
        return communityList;
    }
}
