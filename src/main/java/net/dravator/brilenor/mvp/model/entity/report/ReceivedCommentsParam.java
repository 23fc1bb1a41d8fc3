package net.dravator.brilenor.mvp.model.entity.report;

/**
 * Paging request for the comments the user has received.
 */
public class ReceivedCommentsParam {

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
