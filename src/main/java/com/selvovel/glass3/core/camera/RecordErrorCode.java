/*
 * Defines negative integer codes for recording failures and turns a code into a localized message.
 * getErrorMessage maps the video encoder, audio encoder, muxer start and renderer codes to this
 * module's string resources. Every other code, OTHER_ERROR included, goes to ResultCode's general
 * lookup. Instances only wrap one code.
 */
package com.selvovel.glass3.core.camera;

import android.content.Context;

import com.selvovel.glass3.core.R;
import com.selvovel.glass3.library.ResultCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecordErrorCode {
    public static final int VIDEO_ENCODER_ERROR = -10601;
    public static final int AUDIO_ENCODER_ERROR = -10602;
    public static final int MUXER_START_ERROR = -10603;
    public static final int RENDERER_ERROR = -10604;
    public static final int OTHER_ERROR = -10605;


    /**
     * Runtime-retained marker with no members; it tags int parameters as record error codes but
     * checks no values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface ErrorCodeValue {
    }

    private final int errorCode;

    public RecordErrorCode(@ErrorCodeValue int errorCode) {
        this.errorCode = errorCode;
    }

    public static String getErrorMessage(Context context, @ErrorCodeValue int errorCode) {
        String errorMessage;
        switch (errorCode) {
            case VIDEO_ENCODER_ERROR:
                errorMessage = context.getString(R.string.selvovel_core_video_encoder_error);
                break;
            case AUDIO_ENCODER_ERROR:
                errorMessage = context.getString(R.string.selvovel_core_audio_encoder_error);
                break;
            case MUXER_START_ERROR:
                errorMessage = context.getString(R.string.selvovel_core_muxer_start_error);
                break;
            case RENDERER_ERROR:
                errorMessage = context.getString(R.string.selvovel_core_renderer_error);
                break;
            default:
                // OTHER_ERROR has no case of its own, so it lands here together with any code
                // defined outside this class.
                errorMessage = ResultCode.getErrorMessage(context, errorCode);
                break;
        }
        return errorMessage;
    }
}
