package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * Carries a tab position as the only payload of an event.
 */
public class RoomTabEvent implements Serializable {

    /**
     * The tab index being reported.
     */
    public int pos;
}
