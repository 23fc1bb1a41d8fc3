/*
 * Callback for one asynchronous storage delete. It reports the outcome for its file through
 * FramePool.notifyFileEvent, with RESULT_OK on success and the service error code on a service
 * failure.
 */
package com.cydarex.qkrecorduploadsdk.record;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.frame2.FramePool;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

final class DeleteCompletedListener implements OSSCompletedCallback {
    private FileInfo fileInfo;

    DeleteCompletedListener(FileInfo fi) {
        fileInfo = fi;
    }

    @Override
	public final void onSuccess(OSSRequest request, OSSResult result) {
		Logger2.debug("asyncCopyAndDelObject", "success!");
        FramePool.notifyFileEvent(Code.RESULT_OK, fileInfo);
	}

	/**
	 * A client-side failure only prints its stack trace, and an event is sent only when a
	 * ServiceException is present.
	 */
	@Override
    public final void onFailure(OSSRequest request, ClientException cie, ServiceException se) {
		if (cie != null) {
			cie.printStackTrace();
		}
		if (se != null) {
			Logger2.warn("ErrorCode", se.getErrorCode());
			Logger2.warn("RequestId", se.getRequestId());
			Logger2.warn("HostId", se.getHostId());
			Logger2.warn("RawMessage", se.getRawMessage());
            FramePool.notifyFileEvent(se.getErrorCode(), fileInfo);
		}
	}
}
