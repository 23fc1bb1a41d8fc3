/*
 * Binds each row of a long article preview list to one of five layouts chosen by item type: text
 * paragraphs, pictures sized from the item's own width and height, recorded videos, live streams
 * that share the video layout, and a default row left blank. Video rows set up a player with its
 * cover, thumbnail, fullscreen and back buttons, and send those clicks to the registered
 * VideoActionListener. They also write the list index of the most recently prepared video into
 * playingPosition. Tall pictures are fetched as a bitmap on an io thread, and the pending
 * subscription is kept as a view tag so a recycled row can cancel it before new data is bound.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.core.ImageLoader;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleContentData;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.cydarex.StringUtils;

public class LongArticlePreviewAdapter extends BaseMultiItemQuickAdapter<LongArticleContentData, BaseViewHolder> {

    /**
     * List index of the row whose player last reported onPrepared. It stays -1 until a video
     * prepares, and callers read it through getPlayingPosition.
     */
    protected int                      playingPosition = -1;
    /**
     * Live rows compare showPlayView against these values. 4 (ended) disables the start button and
     * 32 (starting) keeps it enabled; both show the live icon and the status label. 8, 16 and 64
     * show the play icon and hide the label.
     */
    private   int                      stateLiveEnded  = 4;
    private   int                      stateVideoReady = 8;
    private   int                      stateVideoPlaying = 16;
    private   int                      stateLiveStarting = 32;
    private   int                      stateVideoPaused = 64;
    /**
     * May be null; each place that calls it checks first.
     */
    private   LongArticlePreviewAdapter.VideoActionListener videoActionListener;

    public interface VideoActionListener {

        void onFullscreenClick();

        void onBackClick();
    }

    /**
     * Types 8 and 4 share the video layout, and convert tells them apart by passing isLive true
     * only for type 4.
     */
    public LongArticlePreviewAdapter(List<LongArticleContentData> data) {
        super(data);
        addItemType(32, R.layout.item_long_article_detail_text);
        addItemType(1, R.layout.item_long_article_detail_picture);
        addItemType(8, R.layout.item_long_article_detail_video);
        addItemType(4, R.layout.item_long_article_detail_video);
        addItemType(0, R.layout.item_long_article_default);
    }


    @Override
    protected void convert(BaseViewHolder helper, LongArticleContentData item) {
        // Type 0 binds nothing, and any type not registered falls into the empty default branch.
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 32:
                bindTextItem(helper, item);
                break;
            case 4:
                bindVideoItem(helper, item, true);
                break;
            case 8:
                bindVideoItem(helper, item, false);
                break;
            case 1:
                bindPictureItem(helper, item);
                break;
            default:
        }
    }

    /**
     * Sizes the cover box, fills the cover, remark, player source and thumbnail, wires the button
     * and player callbacks, and for live rows sets the status label and start button from
     * showPlayView.
     */
    private void bindVideoItem(BaseViewHolder helper, final LongArticleContentData itemData, final boolean isLive) {
        int width = IntentUtils.getScreenWidth(mContext);
        final RelativeLayout coverLayout = helper.getView(R.id.rl_video_cover);
        // Screen width minus 14dp of margin on each side. For example, a 1080px screen at 3x
        // density gives 1080 - 84 = 996px wide and (int)(996 * 0.5625) = 560px tall.
        int realWidth = width - IntentUtils.dp2px(mContext, 14 * 2);
        ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
        params.width = realWidth;
        params.height = (int) (realWidth * 0.5625);
        coverLayout.setLayoutParams(params);
        // Only type 4 rows are compared with the string resource; every other row loads coverUrl
        // from the network.
        if (itemData.type == 4 && itemData.coverUrl.equals(mContext.getString(R.string.default_live_cover_no_ping))) {
            //是直播没有封面图
            coverLayout.setBackgroundResource(R.mipmap.xcy_bg1);
        } else {
            // The loaded drawable becomes the layout's background rather than an ImageView source,
            // so it fills the box sized above.
            ImageLoaderFacade.newRequest(mContext).quality(90)
                             .load((Object) itemData.coverUrl)
                             .into(new SimpleTarget<Drawable>() {
                                 @Override
                                 public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                     coverLayout.setBackground(resource);
                                 }
                             });
        }

        // In this holder, setGone with true makes the view visible; the remark is shown with the
        // 注： prefix, and a null or empty remark hides it.
        if (!TextUtils.isEmpty(itemData.remark)) {
            helper.setGone(R.id.et_edit_remark, true);
            helper.setText(R.id.et_edit_remark, "注：" + itemData.remark);
        } else {
            helper.setGone(R.id.et_edit_remark, false);
        }
        final CustomStandardVideoPlayer videoPlayer = helper.getView(R.id.video_view);
        // An empty live stream URL is replaced by a single space before it reaches setUp.
        if (isLive) {
            //直播视频
            videoPlayer.setUp(StringUtils.isEmpty(itemData.playStreamUrl) ? " " : itemData.playStreamUrl, true, itemData.remark);
        } else {
            //普通视频
            if (TextUtils.isEmpty(itemData.videoUrl)) {
                // Writing a non-null value back into the item means the startsWith check below
                // never runs on null, and the value stays on the item for later binds.
                itemData.videoUrl = "  ";
            }
            videoPlayer.setUp(itemData.videoUrl, true, itemData.remark);
        }
        videoPlayer.setLooping(false);
        //设置播放加载时候：设置是否需要wifi提示
        videoPlayer.setNeedShowWifiTip(true);

        videoPlayer.setIsShowControlView(true);
        // Live mode is passed as true only when the row is live and streamState is 1.
        videoPlayer.setIsLive(isLive && itemData.streamState == 1);
        // A new thumbnail view is built on every bind, sized to match the cover, and handed to the
        // player.
        ImageView thumbImageView = new ImageView(mContext);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbImageView.setLayoutParams(new ViewGroup.LayoutParams(realWidth, params.height));
        // Live rows and http video URLs take the thumbnail from coverUrl. For other video URLs,
        // coverUrl is used when present, and otherwise videoUrl itself is handed to the image
        // loader.
        if (isLive) {
            ImageLoaderFacade.newRequest(mContext)
                             .load((Object) itemData.coverUrl)
                             .placeholder(R.drawable.common_list_video_default_background)
                             .into(thumbImageView);
        } else if (itemData.videoUrl.startsWith("http")) {
            ImageLoaderFacade.newRequest(mContext)
                             .load((Object) itemData.coverUrl)
                             .placeholder(R.drawable.common_list_video_default_background)
                             .into(thumbImageView);
        } else {
            if (!StringUtils.isEmpty(itemData.coverUrl)) {
                ImageLoaderFacade.newRequest(mContext)
                                 .load((Object) itemData.coverUrl)
                                 .placeholder(R.drawable.common_list_video_default_background)
                                 .into(thumbImageView);
            } else {
                ImageLoaderFacade.newRequest(mContext)
                                 .load((Object) itemData.videoUrl)
                                 .placeholder(R.drawable.common_list_video_default_background)
                                 .into(thumbImageView);
            }
        }
        videoPlayer.setThumbImageView(thumbImageView);

        // The listener is notified first. Landscape lock, system rotation and auto rotation are
        // then all switched off before the player enters fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (videoActionListener != null) {
                videoActionListener.onFullscreenClick();
            }
            videoPlayer.setLockLand(false);
            videoPlayer.setRotateWithSystem(false);
            videoPlayer.setRotateViewAuto(false);
            videoPlayer.startWindowFullscreen(mContext, true, true);
        });
        // indexOf returns the first element equal to itemData, so duplicate entries would all
        // report the first index.
        videoPlayer.setPlayPosition(mData.indexOf(itemData));
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoActionListener != null) {
                    videoActionListener.onBackClick();
                }
            }
        });
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Every prepared player overwrites this, so it holds the index of the row prepared
                // most recently.
                playingPosition = mData.indexOf(itemData);
                videoPlayer.isIfCurrentIsFullscreen();

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // After playback completes, the player seeks to 1 ms.
                videoPlayer.seekTo(1L);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // A stop click reuses the back callback, so the listener receives the same call
                // for both.
                if (videoActionListener != null) {
                    videoActionListener.onBackClick();
                }
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }
        });
        // Types 4 and 8 are separate view types, so a recorded-video holder has never been bound
        // as live and needs no reset of the state set below.
        if (isLive) {
            if (itemData.showPlayView == stateLiveEnded) {
                helper.setGone(R.id.tv_live_status_other, true);
                // An ended stream keeps the live icon but the start button no longer responds.
                videoPlayer.getStartButton().setEnabled(false);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.item_comment_adapter_live_image);
            } else if (itemData.showPlayView == stateLiveStarting){
                helper.setGone(R.id.tv_live_status_other, true);
                videoPlayer.getStartButton().setEnabled(true);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.item_comment_adapter_live_image);
            } else if (itemData.showPlayView == stateVideoReady) {
                helper.setGone(R.id.tv_live_status_other, false);
                videoPlayer.getStartButton().setEnabled(true);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.ic_video_play);
            } else if (itemData.showPlayView == stateVideoPlaying) {
                videoPlayer.getStartButton().setEnabled(true);
                helper.setGone(R.id.tv_live_status_other, false);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.ic_video_play);
            } else if (itemData.showPlayView == stateVideoPaused) {
                videoPlayer.getStartButton().setEnabled(true);
                helper.setGone(R.id.tv_live_status_other, false);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.ic_video_play);
            } else {
                helper.setGone(R.id.tv_live_status_other, false);
                videoPlayer.getStartButton().setEnabled(true);
                ((ImageView) videoPlayer.getStartButton()).setImageResource(R.mipmap.item_comment_adapter_live_image);
            }
            helper.setText(R.id.tv_live_status_other, itemData.showState);
            final TextView textView = helper.getView(R.id.tv_live_status_other);
            // Expects the label's left compound drawable to be a GradientDrawable. Its fill takes
            // stateBGColor, or fully transparent when that is empty; parseColor throws on text it
            // cannot parse.
            final Drawable drawable = textView.getCompoundDrawables()[0];
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(itemData.stateBGColor) ? "#00000000" : itemData.stateBGColor));
        }
    }


    /**
     * Cancels any bitmap fetch left on a recycled view, shows the remark, and sizes the image to
     * the padded screen width. The height comes from the item's own aspect ratio, or is 0.5625 of
     * the width when height is not positive.
     */
    private void bindPictureItem(BaseViewHolder helper, final LongArticleContentData itemData) {
        final ImageView imageView = helper.getView(R.id.iv_cover);
        // A recycled holder may still carry the subscription from its previous item; disposing it
        // stops that bitmap from landing on this row.
        Object pendingLoad = imageView.getTag(R.id.iv_cover);
        if (pendingLoad instanceof Disposable) {
            ((Disposable) pendingLoad).dispose();
        }
        // Cleared so a later bind does not dispose a subscription that belongs to nothing.
        imageView.setTag(R.id.iv_cover, null);
        // Clicks on the image go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_cover);
        if (!TextUtils.isEmpty(itemData.remark)) {
            helper.setGone(R.id.et_edit_remark, true);
            helper.setText(R.id.et_edit_remark, "注：" + itemData.remark);
        } else {
            helper.setGone(R.id.et_edit_remark, false);
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int realWidth = IntentUtils.getScreenWidth(mContext) - IntentUtils.dp2px(mContext, 14 * 2);
        layoutParams.width = realWidth;
        if (!TextUtils.isEmpty(itemData.pictureUrl)) {
            if (itemData.height > 0) {
                // Example: width 1000 and height 2000 give a ratio of 0.5, so a 996px row gets a
                // height of 1992px. Because 0.5 is at or below the threshold, the image takes the
                // background path.
                float aspectRatio = (float) itemData.width / itemData.height;
                layoutParams.height = (int) (realWidth / aspectRatio);
                // very tall images are decoded at original size off the main thread
                if (aspectRatio <= 0.5627198F) {
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                            try {
                                e.onNext(ImageLoader.with(mContext).asBitmap().load(itemData.pictureUrl)
                                                    .dontAnimate()
                                                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                                    .get());
                            } catch (Exception ex) {
                                // The emitter may already be disposed when the row was rebound, so
                                // the error is only sent while the subscription is still live.
                                if (!e.isDisposed()) {
                                    e.onError(ex);
                                }
                            }
                        }
                    })
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .doOnSubscribe(d -> imageView.setTag(R.id.iv_cover, d))
                              .subscribe(new LoggingObserver<Bitmap>() {
                                  // A failed decode leaves the view showing whatever it had
                                  // before.
                                  @Override
                                  public void onError(Throwable e) {

                                  }

                                  @Override
                                  public void onNext(Bitmap bitmap) {
                                      imageView.setImageBitmap(bitmap);
                                  }
                              });
                } else {

                    // Wider images go through the normal loader with a placeholder.
                    ImageLoaderFacade.newRequest(mContext)
                                     .load((Object) (itemData.pictureUrl))
                                     .placeholder(R.drawable.common_list_video_default_background)
                                     .into(imageView);
                }
            } else {
                // Without a positive height the box falls back to the video ratio; for example,
                // 996px wide becomes 560px tall.
                layoutParams.height = (int) (realWidth * 0.5625);
                ImageLoaderFacade.newRequest(mContext)
                                 .load((Object) (itemData.pictureUrl))
                                 .scaleType(1)
                                 .into(imageView);
            }
            // The new size is applied only inside the non-empty URL branch, so a row without a
            // pictureUrl keeps whatever size its view already had.
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the remark as the paragraph text, or hides the view when the remark is null or empty.
     */
    private void bindTextItem(BaseViewHolder helper, LongArticleContentData itemData) {
        if (!TextUtils.isEmpty(itemData.remark)) {
            helper.setText(R.id.et_edit_text, itemData.remark);
            helper.setGone(R.id.et_edit_text, true);
        } else {
            helper.setGone(R.id.et_edit_text, false);
        }
    }

    /**
     * Stored once and read on every later click; passing null turns the callbacks off.
     */
    public void setVideoActionListener(LongArticlePreviewAdapter.VideoActionListener videoActionListener) {
        this.videoActionListener = videoActionListener;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }
}
