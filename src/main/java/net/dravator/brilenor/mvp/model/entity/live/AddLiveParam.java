/*
 * Creation request for a live broadcast: all shared BaseAddParam fields plus the topic.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class AddLiveParam extends BaseAddParam {

    public String topic;

}
