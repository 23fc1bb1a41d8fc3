// Stand-in for the Aliyun short-video recorder SDK (com.aliyun.svideo.sdk.external.struct.common.VideoQuality), not served on
// Maven Central.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}
