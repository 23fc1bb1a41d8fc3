package net.dravator.brilenor.mvp.model.entity;

/**
 * Paging request with a page number and an item count.
 */
public class SimpleListParam {

    private int page = 1;
    private int count = 20;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
