/*
 * Response wrapper holding a list of FilterInternalSection filter sections.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class RespFilterSection implements Serializable {
    public List<FilterInternalSection> list;
}
