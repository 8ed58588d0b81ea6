/*
 * Carries one page of the message list response: the messages for that page and the paging info.
 * The list screen appends or replaces rows from the first and reads the page number and end flag
 * from the second. It copes with either being null, and with an empty message list.
 */
package com.oblabex.broker.message.messagecenter.data.model;

import java.io.Serializable;
import java.util.List;

public class MessageListVo implements Serializable {

    private List<MessageVo> newsDTOList;
    private MsgPage page;

    //get && set ---------------------------------

    public List<MessageVo> getNewsDTOList() {
        return newsDTOList;
    }

    public void setNewsDTOList(List<MessageVo> newsDTOList) {
        this.newsDTOList = newsDTOList;
    }

    public MsgPage getPage() {
        return page;
    }

    public void setPage(MsgPage page) {
        this.page = page;
    }
}
