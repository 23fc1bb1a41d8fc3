/*
 * Parameter object wrapping a single long id, which is set at construction.
 */
package net.dravator.brilenor.mvp.model.entity;

public class CommonIdParam {

    public CommonIdParam(long id) {
        this.id = id;
    }

    public long id;
}
