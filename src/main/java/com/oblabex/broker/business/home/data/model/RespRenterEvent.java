/*
 * One page of RenterEventItem entries, together with its Page paging data.
 */
package com.oblabex.broker.business.home.data.model;

import com.oblabex.commonlib.data.Page;
import com.oblabex.commonlib.data.RenterEventItem;

import java.io.Serializable;
import java.util.List;

public class RespRenterEvent implements Serializable {
    public Page page;
    public List<RenterEventItem> dataList;
}
