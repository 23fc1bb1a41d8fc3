/*
 * Paging parameter of page, count and state, all set by the constructor; NotifyKeyWordListParam
 * extends it.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

public class PageCountParam {
    public int page;
    public int count;
    public int state;

    public PageCountParam(int page, int count, int state) {
        this.page = page;
        this.count = count;
        this.state = state;
    }
}
