/*
 * Bundles a message id, a processing result code, a user id and a display role string, each stored
 * exactly as passed to the constructor.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

public class CorrespondentApplicationParam {
    public long id;   //消息id
    public int state ;//处理结果
    public long userId;
    public String role;//展示身份
    public CorrespondentApplicationParam(long id, int state, long userId, String role) {
        this.id = id;
        this.state = state;
        this.userId = userId;
        this.role = role;
    }


}
