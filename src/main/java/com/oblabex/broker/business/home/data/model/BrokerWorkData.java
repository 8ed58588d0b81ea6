/*
 * Groups a titled set of BrokerWork counters with a single TopTipEntity tip shown for the group.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class BrokerWorkData implements Serializable {
    public String title;
    public TopTipEntity tipDto;
    public List<BrokerWork> countList;
}
