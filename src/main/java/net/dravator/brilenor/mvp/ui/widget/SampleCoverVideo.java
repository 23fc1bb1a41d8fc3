package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ucap.xcycompanies.R;

//继承StandardGSYVideoPlayer
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView thumbImage;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void a(Context context) {
        super.a(context);

        //增加封面
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        if (aK != null) {
            if (bb == -1
                    || bb == 0 || bb == 7) {
                aK.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * 代码中修改封面
     */
    public void loadCover(String url, int defaultId) {

        this.coverUrl = url;
        this.coverSize = defaultId;
        Glide
                .with(getContext().getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .frame(1000000L)
                        .centerCrop()
                        .error(defaultId)
                        .placeholder(defaultId))

                .load(url)//图片的url
                .into(thumbImage);
    }

    String coverUrl;
    int coverSize;

    @Override
    public GSYBaseVideoPlayer a(Context context, boolean fullFlag, boolean similarFull) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.a(context, fullFlag, similarFull);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCover(coverUrl, coverSize);
        return gsyBaseVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer a(Point originSize, boolean actionBar, boolean statusBar) {

        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.a(originSize, actionBar, statusBar);

        sampleCoverVideo.ay.setVisibility(View.GONE);
        sampleCoverVideo.ay = null;

        return sampleCoverVideo;
    }

    @Override
    protected void a(View view, int visibility) {
        if (view == aK && visibility != VISIBLE) {
            return;
        }
        super.a(view, visibility);
    }

    @Override
    protected void y() {
        // After the base handling, aJ is made invisible.
        super.y();

        a(aJ, View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

}
