/*
 * Request holder for a live id, set through a chainable method that returns this.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class LongArticleParam {
   private long liveId;

    public LongArticleParam liveId(long liveId) {
        this.liveId = liveId;
        return this;
    }

}
