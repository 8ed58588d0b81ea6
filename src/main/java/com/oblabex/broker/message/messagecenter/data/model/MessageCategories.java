/*
 * Wraps the category list from the category request in a serializable holder; the center screen
 * passes the getter's result straight to its adapter.
 */
package com.oblabex.broker.message.messagecenter.data.model;

import java.io.Serializable;
import java.util.List;

public class MessageCategories implements Serializable {

    private List<MessageCategory> mesgCategorys;

    public List<MessageCategory> getMesgCategorys() {
        return mesgCategorys;
    }

    public void setMesgCategorys(List<MessageCategory> mesgCategorys) {
        this.mesgCategorys = mesgCategorys;
    }
}
