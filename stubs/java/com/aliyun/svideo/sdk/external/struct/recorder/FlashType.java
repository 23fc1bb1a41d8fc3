// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.svideo.sdk.external.struct.recorder.FlashType), not served on
// Maven Central.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO, TORCH
}
