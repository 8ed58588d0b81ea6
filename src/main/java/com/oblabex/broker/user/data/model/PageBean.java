/*
 * Read-only paging numbers (nextPage, pageNum and totalPage), exposed through getters with no
 * setters.
 */
package com.oblabex.broker.user.data.model;

public class PageBean {

    private int nextPage;
    private int pageNum;
    private int totalPage;

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

}
