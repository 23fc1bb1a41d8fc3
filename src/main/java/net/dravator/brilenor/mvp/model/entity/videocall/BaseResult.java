/*
 * Generic response holding a status code, a message and a payload of type T. The is- methods
 * compare Status against the named constants, so callers can test outcomes without raw numbers.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

/**
 * <pre>
 *     desc  : 返回数据的基类
 * </pre>
 */
public class BaseResult<T> {

    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = -100;
    public static final int STATUS_ILLEGAL = -200;
    public static final int STATUS_ERRORS = -300;
    public static final int STATUS_ALARM = -400;
    public static final int STATUS_DATA_IS_NULL = -1;
    public static final int STATUS_IS_EXIST = -10;
    public static final int STATUS_IS_NOT_EXIST = -11;
    public String Message;
    public int Status;

    private T Data;

    public T getData() {
        return Data;
    }


    public String getMessage() {
        return Message;
    }

    /**
     * Only status 1 counts as success. Codes such as -200 or -1 have no method here and need a
     * direct comparison of Status.
     */
    public boolean isSuccess() {
        return Status == STATUS_SUCCESS;
    }

    public boolean isExist() {
        return Status == STATUS_IS_EXIST;
    }

    public boolean isFailure() {
        return Status == STATUS_FAILURE;
    }

    public boolean isAlarm() {
        return Status == STATUS_ALARM;
    }
}
