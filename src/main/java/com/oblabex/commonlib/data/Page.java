/*
 * Holds paging state returned with a list: current page, page size, totals, an end flag stored as
 * an int, the next page and pid.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 分页
 */
public class Page implements Serializable {
    /**
     * 第几页
     */
    public int pageNum;
    /**
     * 每页多少条
     */
    public int pageSize;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 总条数
     */
    public int total;
    /**
     * 是否是最后一条
     */
    public int isEnd;
    /**
     * 下页
     */
    public int nextPage;

    public String pid;

}
