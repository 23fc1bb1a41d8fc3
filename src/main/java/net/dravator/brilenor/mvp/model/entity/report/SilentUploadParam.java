/*
 * Tracks a background media upload: the media list, the source mode, the ids, the progress
 * counters, and one of two add-request parameter objects. The setters return this so calls can be
 * chained. setBaseParam stores the request under its concrete type, and getBaseParam hands it back
 * with the live one preferred.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.live.AddLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;

public class SilentUploadParam {
    public List<UploadMedia> upLoadMediaList;
    public int fromMode;
    public String objectId;
    public long liveId;

    public int uploadProgress;
    public boolean isFailed;
    public boolean isAllUploadFinish;
    public long currentTime;
    public int uploadCount;
    public boolean isUpload;

    public AddLiveParam addLiveParam;
    public AddReportParam addReportParam;

    public int getUploadProgress(int mediaSize) {
        // The float division keeps the fraction before scaling, and the cast truncates: 1 of 3
        // gives 33.33, which becomes 33. With mediaSize 0, a count of 0 gives NaN, which casts to
        // 0, and any positive count gives infinity, which casts to Integer.MAX_VALUE. The result
        // is also stored in uploadProgress.
        uploadProgress = (int) ((uploadCount / (float) mediaSize) * 100f);
        return uploadProgress;
    }

    public SilentUploadParam setBaseParam(BaseAddParam baseParam) {
        // A null argument or any other subtype stores nothing. Storing one kind does not clear the
        // other field.
        if (baseParam instanceof AddLiveParam) {
            this.addLiveParam = (AddLiveParam) baseParam;
        } else if (baseParam instanceof AddReportParam) {
            this.addReportParam = (AddReportParam) baseParam;
        }
        return this;
    }

    public BaseAddParam getBaseParam() {
        // If both fields were set, the live parameter wins, and null comes back when neither was
        // set.
        if (addLiveParam != null) {
            return addLiveParam;
        }
        return addReportParam;
    }

    public SilentUploadParam setUpLoadMediaList(List<UploadMedia> upLoadMediaList) {
        this.upLoadMediaList = upLoadMediaList;
        return this;
    }

    public SilentUploadParam setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public SilentUploadParam setFromMode(int fromMode) {
        this.fromMode = fromMode;
        return this;
    }

    public SilentUploadParam setLiveId(long liveId) {
        this.liveId = liveId;
        return this;
    }

}
