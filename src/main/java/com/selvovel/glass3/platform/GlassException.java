/*
 * Wraps an ErrorCode value in a BaseException whose message is the text ErrorCode.getErrorMessage
 * gives for that code in the given Context, optionally with a cause.
 */
package com.selvovel.glass3.platform;

import android.content.Context;

import com.selvovel.glxss.common.exception.BaseException;

public class GlassException extends BaseException {

    public GlassException(Context context, @ErrorCode.ErrorCodeDef int code) {
        super(code, ErrorCode.getErrorMessage(context, code));

    }

    public GlassException(Context context, @ErrorCode.ErrorCodeDef int code, Throwable throwable) {
        super(code, ErrorCode.getErrorMessage(context, code), throwable);
    }
}
