/*
 * Request body for list queries; LiveListParam and SearchLiveParam inherit these three fields. A
 * fresh object asks for page 1 with 20 items and sort 0.
 */
package net.dravator.brilenor.mvp.model.entity;

/**
 * Paging request: page number, page size and sort order.
 */
public class BaseListParam {

    /**
     * Setters accept any value, including 0 or negatives, without checking.
     */
    private int page = 1;
    private int pageCount = 20;
    private int sort;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
