/*
 * A titled list of LandlordRoom entries, with a scheme for the see-more link.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class HomeLandRoom implements Serializable {
    public String title;
    public String moreJumpScheme;
    public List<LandlordRoom> vieRoomList;
}
