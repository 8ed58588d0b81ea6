/*
 * Response body for adding a community, carrying the new community's ID.
 */
package com.oblabex.broker.room.select.data.model.resp;

import java.io.Serializable;

public class RespAddCommunity implements Serializable {

    /**
     * 小区ID
     */
    public String communityId;
}
