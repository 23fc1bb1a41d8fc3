/*
 * Dispatches article save, update and draft requests to AppService by an article-state code,
 * uploads files through OssUploader, and sends live audit operations. getOperationData and
 * getOperationList branch on the same three LongArticleData constants but map them to different
 * endpoints. Both return null for any other code, so callers must check the result before
 * subscribing.
 */
package net.dravator.brilenor.mvp.model;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dravator.xinhuasdk.config.AppConfig;
import com.dravator.xinhuasdk.di.scope.ActivityScope;
import com.dravator.xinhuasdk.mvp.BaseModel;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;

import javax.inject.Inject;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.OssUploader;
import net.dravator.brilenor.mvp.contract.LiveOperationContract;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponseWithData;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleData;

@ActivityScope
public class ArticlePublishModel extends BaseModel implements LiveOperationContract.LiveOperationModel {
    private Gson gson;
    private Application application;

    @Inject
    public ArticlePublishModel(AppConfig sdk, Gson gson, Application application) {
        super(sdk);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponseWithData> getOperationData(JSONObject param, int type) {
        if (type == LongArticleData.TYPE_PUBLISHED_ARTICLE) {
            return model.obtainService(AppService.class).updateArticle(param);
        } else if (type == LongArticleData.TYPE_CREATED_ARTICLE) {
            return model.obtainService(AppService.class).saveArticle(param);
        } else if (type == LongArticleData.TYPE_SAVED_DRAFT) {
            return model.obtainService(AppService.class).publishArticleDraft(param);
        }
        return null;
    }

    @Override
    public Observable<BaseResponseWithData> getOperationList(JSONObject param, int type) {
        if (type == LongArticleData.TYPE_PUBLISHED_ARTICLE
                || type == LongArticleData.TYPE_CREATED_ARTICLE) {
            return model.obtainService(AppService.class).saveArticleDraft(param);
        } else if (type == LongArticleData.TYPE_SAVED_DRAFT) {
            return model.obtainService(AppService.class).updateArticleDraft(param);
        }
        return null;
    }

    @Override
    public Observable<OssUploader.UploadProgress> uploadFile(String fileName, String path) {
        // The bucket name is read through SpUtils under a fixed key on every call, using
        // MainApplication's context rather than the injected Application; the upload runs through
        // the OssUploader singleton.
        return OssUploader.getInstance().upload(fileName, path, SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_LIVE_OSS_BUCKET_NAME"));
    }

    @Override
    public Observable<ResponseEntity> operateLive(OperationLiveParam data) {
        // Sends the operation to auditLive, unlike the other models' operateLive methods.
        return model.obtainService(AppService.class).auditLive(data);
    }
}
