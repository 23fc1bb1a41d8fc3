/*
 * Request holder for an article id and type; articleId sets both and returns this for chaining.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class LongArticleDetailParam {
   private long articleId;
   private int type;

    public LongArticleDetailParam articleId(long articleId,int type) {
        this.articleId = articleId;
        this.type=type;
        return this;
    }

}
