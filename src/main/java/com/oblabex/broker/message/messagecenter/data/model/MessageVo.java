/*
 * Read-only holder of one message's title, body and send time. sendTime stays a String, and this
 * class neither parses nor formats it.
 */
package com.oblabex.broker.message.messagecenter.data.model;

import java.io.Serializable;

/**
 * One message of a category's list.
 */
public class MessageVo implements Serializable {

    private String title;
    private String content;
    private String sendTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }
}
