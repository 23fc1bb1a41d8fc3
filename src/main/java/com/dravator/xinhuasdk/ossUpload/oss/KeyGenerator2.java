package com.dravator.xinhuasdk.ossUpload.oss;

/**
 * Derives one string, such as a bucket name, endpoint or object key, from a local file path.
 */
public interface KeyGenerator2 {
    /**
     * 根据上传文件地址（绝对路径），生成指定Key
     *
     * @param localPath 相册,网络,拍照文件的绝对路径
     */
    String generate(String localPath);
}
