/*
 * Binds rows of a background upload list. Each row shows a cover image, a status title and a
 * progress bar. Refresh and delete controls appear only when the upload failed, and taps on them
 * go to the adapter's child click listener.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.report.SilentUploadParam;

public class WindowUploadAdapter extends BaseQuickAdapter<SilentUploadParam, BaseViewHolder> {

    public WindowUploadAdapter() {
        super(R.layout.item_window_upload);
    }

    @Override
    protected void convert(BaseViewHolder helper, SilentUploadParam item) {
        bindUploadItem(helper, item);
    }

    protected void bindUploadItem(BaseViewHolder helper, SilentUploadParam item) {
        helper.addOnClickListener(R.id.iv_refresh);
        helper.addOnClickListener(R.id.iv_delete);
        //封面
        if (TextUtils.isEmpty(item.getBaseParam().videoUrl)) {
            ImageLoaderFacade.newRequest(mContext)
                    .errorRenderType(2)
                    .load(item.upLoadMediaList.get(0).getPath())
                    .cacheMode(1)
                    .into(helper.getView(R.id.iv_cover));
        } else {
            ImageLoaderFacade.newRequest(mContext)
                    .errorRenderType(2)
                    .load(item.upLoadMediaList.get(0).getCoverPath())
                    .cacheMode(1)
                    .into(helper.getView(R.id.iv_cover));
        }
        //标题
        helper.setText(R.id.tv_title, item.isUpload ? "正在发布报道 ..." : (item.isAllUploadFinish ? "发布报道成功" : "发布报道失败！"));
        //进度条
        helper.setProgress(R.id.progress_upload, item.uploadProgress);
        //失败后显示的文字
        helper.setGone(R.id.tv_content, item.isFailed);
        //重试
        helper.setGone(R.id.iv_refresh, item.isFailed);
        // Retry, delete and the failure text all follow isFailed, while the progress bar shows
        // only during upload.
        helper.setGone(R.id.iv_delete, item.isFailed);
        helper.setGone(R.id.progress_upload, item.isUpload);
    }
}
