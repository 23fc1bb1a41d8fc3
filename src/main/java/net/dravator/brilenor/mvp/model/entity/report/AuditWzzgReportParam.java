/*
 * Paging body for the review queue. page starts at 1 and limit at 10, while type goes out as 0
 * unless setType is called.
 */
package net.dravator.brilenor.mvp.model.entity.report;

/**
 * Paging request for WZZG items awaiting review, of one content type.
 */
public class AuditWzzgReportParam {

    private int page = 1;
    /**
     * This default is smaller than the 20 used by the other list parameter classes.
     */
    private int limit = 10;
    private int type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
