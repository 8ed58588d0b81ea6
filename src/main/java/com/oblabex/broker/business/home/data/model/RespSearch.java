/*
 * Response wrapper holding a list of SearchEntity results.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class RespSearch implements Serializable {
    public List<SearchEntity> searchList;
}
