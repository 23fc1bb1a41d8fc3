/*
 * Adds a search key to PageCountParam's page, count and state; key(...) returns this, so it can
 * chain after the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

public class NotifyKeyWordListParam extends PageCountParam {
    public String key;

    public NotifyKeyWordListParam(int page, int count, int state) {
        super(page, count, state);
    }

    public NotifyKeyWordListParam key(String key) {
        this.key = key;
        return this;
    }
}
