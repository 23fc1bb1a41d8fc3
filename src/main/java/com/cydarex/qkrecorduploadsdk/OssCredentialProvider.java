/*
 * Supplies temporary storage credentials on demand. Each call fetches fresh storage info for the
 * upload id held by InitTask, saves it in RecordSdkInfo, and wraps its key id, secret, security
 * token and expiration in a federation token.
 */
package com.cydarex.qkrecorduploadsdk;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.OssRes;
import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;

final class OssCredentialProvider extends OSSFederationCredentialProvider {
    private InitTask initTask;

    OssCredentialProvider(InitTask initTask) {
        this.initTask = initTask;
    }

    public final OSSFederationToken getFederationToken() {
        try {
        	Code<OssRes> resCode = UploadApiClient.getOssInfo(this.initTask.uploadId);
            if ("0".equals(resCode.getCode())) {
            	OssRes ossInfo = resCode.getValue();

                RecordSdkInfo.instance().setOssRes(ossInfo);

                String accessKeyId = ossInfo.getAccessKeyId();
                String secret = ossInfo.getAccessKeySecret();
                String secretToken = ossInfo.getSecurityToken();

                // String.valueOf turns the expiration value into its text form for the token
                // constructor.
                String expiration = String.valueOf(ossInfo.getExpiration());
                return new OSSFederationToken(accessKeyId, secret, secretToken,
                        expiration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the code is not "0" or the request throws; the error is only printed, and
        // the caller gets null instead of a token.
        return null; 
    }
}
