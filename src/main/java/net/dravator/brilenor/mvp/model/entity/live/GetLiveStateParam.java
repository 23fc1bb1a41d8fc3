/*
 * Request body with the id of the live broadcast whose state is fetched.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class GetLiveStateParam {
    public long id;
}
