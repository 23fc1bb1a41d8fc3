/*
 * Shows a long article read-only as a list of typed blocks, and each block's view type picks the
 * layout registered in the constructor. convert sends text, picture, video and live blocks to
 * their bind methods. Video and live both go through bindVideo, which sets up the player and
 * passes fullscreen and back taps to the DetailListener given through setListener. Cover areas are
 * registered as child clicks, so the screen handles those taps through the base adapter's child
 * click listener. Type 0 blocks get their layout but no data binding.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;

public class LongArticleDetailAdapter extends BaseMultiItemQuickAdapter<LongArticleContentData, BaseViewHolder> {
    public LongArticleDetailAdapter(List<LongArticleContentData> data) {
        super(data);
        addItemType(32, R.layout.item_long_article_detail_text);
        addItemType(1, R.layout.item_long_article_detail_picture);
        addItemType(8, R.layout.item_long_article_detail_video);
        addItemType(4, R.layout.item_long_article_detail_live);
        addItemType(0, R.layout.item_long_article_default);

    }

    @Override
    protected void convert(BaseViewHolder holder, LongArticleContentData item) {
        // Video (8) and live (4) share one binder; the flag only switches the player's live mode
        // and its start icon.
        switch (holder.getItemViewType()) {
            case 32:
                bindText(holder, item);
                break;
            case 1:
                bindPicture(holder, item);
                break;
            case 8:
                bindVideo(holder, item, false);
                break;
            case 4:
                bindVideo(holder, item, true);
                break;
        }
    }

    private void bindVideo(BaseViewHolder holder, LongArticleContentData item, boolean isLive) {
        holder.addOnClickListener(R.id.rl_video_cover);
        // The remark is written on every bind, cleared when empty, so a recycled holder does not
        // keep the previous item's remark.
        if (!TextUtils.isEmpty(item.remark)) {
            holder.setText(R.id.et_edit_remark, item.remark);
        } else {
            holder.setText(R.id.et_edit_remark, "");
        }
        //这里是普通播放器的使用
        CustomStandardVideoPlayer videoPlayer = holder.getView(R.id.video_view);
        videoPlayer.setUp(item.videoUrl, true, item.remark);
        videoPlayer.setLooping(false);
        videoPlayer.setNeedShowWifiTip(true);
        videoPlayer.setIsShowControlView(true);
        videoPlayer.setIsLive(isLive);
        // A new thumbnail view is created on every bind and handed to the player before the cover
        // is loaded. The load therefore targets the view the player now holds, and the placeholder
        // shows until the cover arrives.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        ImageLoaderFacade.newRequest(mContext)
                .load(item.coverUrl)
                .placeholder(R.drawable.common_list_video_default_background)
                .into(videoPlayer.getThumbImageView());

        // The listener is told first. Landscape lock and both rotation modes are then turned off
        // before window fullscreen starts, so the fullscreen view does not rotate by itself.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (listener != null) {
                listener.onFullscreenClick();
            }
            videoPlayer.setLockLand(false);
            videoPlayer.setRotateWithSystem(false);
            videoPlayer.setRotateViewAuto(false);
            videoPlayer.startWindowFullscreen(mContext, true, true);
        });
        // Back only notifies the listener; the adapter does nothing else on back.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        // Live rows swap the start button image, which requires the player's start button to be an
        // ImageView.
        if (isLive) {
            ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.item_comment_adapter_live_image);

        }

    }

    private void bindPicture(BaseViewHolder holder, LongArticleContentData item) {
        holder.addOnClickListener(R.id.rl_img_cover);
        ImageView cover = holder.getView(R.id.iv_cover);
        // The remark is written only when the block has a picture URL; otherwise the field keeps
        // whatever text it already had.
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            holder.setText(R.id.et_edit_remark, item.remark);
        }

        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        // The picture width is the screen width minus 28dp. For example, at density 3 on a 1080px
        // screen: 1080 - 84 = 996px.
        int dpToPx = IntentUtils.getScreenWidth(mContext)
                - IntentUtils.dp2px(mContext, 28.0F);
        if (!TextUtils.isEmpty(item.pictureUrl)) {
            float ratio = (float) item.width / item.height;
            layoutParams.width = dpToPx;
            // Images narrower than 9:16 get a fixed 195dp height and loader scale type 1; all
            // others keep their aspect ratio. For example, 1200x900 gives ratio 1.333 and height
            // 996 / 1.333 = 747px, while 600x1200 gives ratio 0.5 and so a height of 195dp (585px
            // at density 3).
            if (ratio < 9f / 16f) {
                layoutParams.height = IntentUtils.dp2px(mContext, 195);
                ImageLoaderFacade.newRequest(mContext)
                        .load(item.pictureUrl)
                        .scaleType(1)
                        .into(cover);
            } else {
                layoutParams.height = (int) (dpToPx / ratio);
                ImageLoaderFacade.newRequest(mContext)
                        .load(item.pictureUrl)
                        .into(cover);
            }
            // Layout params are reassigned only when a picture URL exists, so a block without one
            // keeps its earlier size.
            cover.setLayoutParams(layoutParams);
        }
    }

    private void setWidthForRatio(ViewGroup.LayoutParams layoutParams, float ratio) {
        int width = IntentUtils.dp2px(mContext, 195);
        if (ratio <= 9f / 16f) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (ratio <= 3f / 4f) {
            layoutParams.width = width * 3 / 4;
        } else if (ratio > 3f / 4f & ratio <= 1f) {
            layoutParams.width = width;
        } else if (ratio <= 4f / 3f) {
            layoutParams.width = width * 4 / 3;
        } else if (ratio <= 16f / 9f & ratio > 4f / 3f) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * The text is always written, and blank when there is no remark, so a recycled text row shows
     * no old content.
     */
    private void bindText(BaseViewHolder holder, LongArticleContentData item) {
        if (!TextUtils.isEmpty(item.remark)) {
            holder.setText(R.id.et_edit_text, item.remark);
        } else {
            holder.setText(R.id.et_edit_text, "");
        }
    }

    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private DetailListener listener;

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {
        void onFullscreenClick();

        void onBackClick();
    }
}
