/*
 * Starts the SDK by authenticating the upload id and app key, then loading the native libraries,
 * initializing the native context and fetching storage info to build the shared OSS client in
 * RecordSdkInfo. A network failure at either request loops back to authentication after a 100 ms
 * pause. Any other result ends the loop and is reported once through FramePool.notifyCode as
 * message 200.
 */
package com.cydarex.qkrecorduploadsdk;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSSClient;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.OssRes;
import com.cydarex.qkrecorduploadsdk.util.AppContext;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;

final class InitTask implements Runnable {
    /**
     * Package-visible because OssCredentialProvider reads it every time it refreshes credentials.
     */
    final String uploadId;
    private String appKey;

    InitTask(String uploadId, String appKey) {
        this.uploadId = uploadId;
        this.appKey = appKey;
    }

    public final void run() {
        // Starts over after a short pause whenever the network request fails
        boolean retry = true;
        while (retry) {
        	Code rtlCode = UploadApiClient.requestAuth(this.uploadId, this.appKey);
            String codeState = rtlCode.getCode();
            Log.d("jdoe", "codeState " + codeState);
            if (!"0".equals(codeState)) {
                if (codeState.equals("RESULT_NET_FAILED")) {
                    try {
                        Thread.sleep(100L);
                        retry = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        retry = true;
                    }
                    continue;
                }
                FramePool.notifyCode(codeState);
                retry = false;
            } else {
            	// Called as soon as authentication returns "0": before the libraries load and
            	// whatever the later storage result.
            	RecordSdk.markInitialized();
                System.loadLibrary("qkffmpeg");
                System.loadLibrary("qkrecord");

                CydarexLiveJni.initContext(RecordSdk.logLevel);

                Code ossCode = UploadApiClient.getOssInfo(this.uploadId);
                if (ossCode.getCode().equals("RESULT_NET_FAILED")) {
                    Log.d("jdoe", "res.getCode() " + ossCode.getCode());
                    try {
                        Thread.sleep(100L);
                        retry = true;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        retry = true;
                    }
                    // Restarts at the authentication request, not at getOssInfo, so
                    // authentication, markInitialized, library loading and initContext all run
                    // again on each retry.
                    continue;
                }
                if ("0".equals(ossCode.getCode())) {
                	OssRes ossRes = (OssRes)ossCode.getValue();

                    RecordSdkInfo.instance().setOssRes(ossRes);

                    String endpoint = ossRes.getEndpoint();
                    OssCredentialProvider credentialProvider = new OssCredentialProvider(this);
                    OSSClient oss = new OSSClient(AppContext.getContext(), endpoint, credentialProvider);
                    
                    RecordSdkInfo.instance().setOss(oss);
                }

                // A failure code from the storage request is still reported here, but in that case
                // no OssRes or client has been stored.
                FramePool.notifyCode(ossCode.getCode());
                retry = false;
            }
        }
    }
}
