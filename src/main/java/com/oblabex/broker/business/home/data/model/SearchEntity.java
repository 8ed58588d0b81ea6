/*
 * Describes one search suggestion: its text and keyword, a numeric type with its label, and a
 * count text.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class SearchEntity implements Serializable {

    public String desc;
    public String keyword;
    /**
     * Boxed, so it may be null when no type was given.
     */
    public Integer type;
    public String typeDesc;
    public String countDesc;

}
