/*
 * Enumerates six video call states, from calling and answering through on, off, error and
 * connection.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * <pre>
 *     desc  : 视频通话状态
 * </pre>
 */
public enum VideoCallStatus {

    CALL_ING,
    ANSWER_ING,
    Call_ON,
    Call_Off,
    Call_Error,
    Call_Connection
}
