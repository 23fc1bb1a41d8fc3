/*
 * Request for a page of a report's comments. It adds a count, a page number and a page size
 * (default 20) to the report and live ids, and its setters return this so calls can be chained.
 */
package net.dravator.brilenor.mvp.model.entity.report;

/*
 * Function:报道评论请求参数
 */
public class CommentListParam extends CommentBaseParam {
    /*
     *评论条目
     *@param count
     * */
    public int count;
    /*
     *查询页数
     *@param page
     * */
    public int page;
    /*
     *查询页数每页条数
     *@param pageCount
     * */
    public int pageCount = 20;

    /**
     * Takes the report id first, following CommentBaseParam, and leaves page at 0 and count at 0
     * until the setters are called.
     */
    public CommentListParam(long reportId, long liveId) {
        super(reportId, liveId);
    }

    public CommentListParam page(int page) {
        this.page = page;
        return this;
    }

    /**
     * Sets both pageCount and count to the same value. Without this call, count stays 0 while
     * pageCount is 20. After pageCount(10), both fields are 10.
     */
    public CommentListParam pageCount(int pageCount) {
        this.pageCount = pageCount;
        this.count = pageCount;
        return this;
    }

}
