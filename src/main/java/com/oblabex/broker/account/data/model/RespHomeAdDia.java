/*
 * Serializable response wrapper holding a list of HomeAdContent entries; the list may be null.
 */
package com.oblabex.broker.account.data.model;

import java.io.Serializable;
import java.util.List;

public class RespHomeAdDia implements Serializable {

    public List<HomeAdContent> adverts;

}
