/*
 * Read-only holder of one message-center category. With no setters or constructor arguments,
 * categoryId and unreadCount read 0 and categoryName reads null until the fields are filled.
 */
package com.oblabex.broker.message.messagecenter.data.model;

import java.io.Serializable;

/**
 * One category of the message center with its count of unread messages.
 */
public class MessageCategory implements Serializable {

    private int categoryId;
    private String categoryName;
    private int unreadCount;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
