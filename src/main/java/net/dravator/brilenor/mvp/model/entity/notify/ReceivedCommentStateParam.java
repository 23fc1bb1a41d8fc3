/*
 * Holds a single state code; with no constructor, state starts at 0.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

/**
 * 用户接受评论参数
 */
public class ReceivedCommentStateParam {
    public int state;
}
