/*
 * Request holder for the id of an article to delete, set through a chainable method.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class LongArticleDeleteParam {
   private long id;

    public LongArticleDeleteParam Id(long id) {
        this.id = id;
        return this;
    }

}
