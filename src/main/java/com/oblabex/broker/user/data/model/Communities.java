/*
 * Serializable wrapper holding a list of PlateCommunity groups in couponBiz.
 */
package com.oblabex.broker.user.data.model;

import java.io.Serializable;
import java.util.List;

public class Communities implements Serializable {

    public List<PlateCommunity> couponBiz;

}
