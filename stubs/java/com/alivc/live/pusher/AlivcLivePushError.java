// Stand-in for the Alivc live-push SDK (com.alivc.live.pusher.AlivcLivePushError), not served on Maven Central:
// an error code with its message.
package com.alivc.live.pusher;

public final class AlivcLivePushError {
    public static final AlivcLivePushError ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED =
            new AlivcLivePushError(-268455940, "camera open failed");
    public static final AlivcLivePushError ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED =
            new AlivcLivePushError(-268455939, "microphone open failed");

    private final int code;
    private final String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AlivcLivePushError{code=" + code + ", msg='" + msg + "'}";
    }
}
