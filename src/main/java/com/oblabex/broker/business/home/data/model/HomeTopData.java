/*
 * Top area data: the broker's avatar, title and level image, a tip, whether rooms can be added,
 * and a list of BrokerWorkData groups.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class HomeTopData implements Serializable {

    public String avatarImage;

    public String brokerTitle;

    public TopTipEntity tipDto;

    public String levelImage;

    public boolean canAddRoom;

    public List<BrokerWorkData> modelList;
}
