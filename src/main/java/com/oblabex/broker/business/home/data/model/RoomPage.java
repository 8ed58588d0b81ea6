/*
 * Holds one page of room listings together with the paging information that describes it.
 */
package com.oblabex.broker.business.home.data.model;

import com.oblabex.commonlib.data.Page;

import java.io.Serializable;
import java.util.List;

public class RoomPage implements Serializable {

    /**
     * The rooms in this page, in the order received.
     */
    public List<RoomInfo> dataList;
    public Page page;
}
