/*
 * Holds the paging details of a list response in public fields. The list screen reads only
 * pageNum, to remember the current page, and isEnd, which it passes to setNoMore.
 */
package com.oblabex.broker.message.messagecenter.data.model;

import java.io.Serializable;

public class MsgPage implements Serializable {

    /**
     * isEnd : false
     * nextPage : 0
     * pageNum : 0
     * pageSize : 0
     * pid : ""
     * total : 0
     * totalPage : 0
     */


    public boolean isEnd;
    public int nextPage;
    public int pageNum;
    public int pageSize;
    public String pid;
    public int total;
    public int totalPage;
}
