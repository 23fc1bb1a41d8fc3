/*
 * Request body naming, by id, the live broadcast to delete.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class DeleteLiveParam {
    public long id;

    public DeleteLiveParam(long id) {
        this.id = id;
    }
}
