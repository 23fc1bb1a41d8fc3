/*
 * A horizontal strip of video thumbnails with a draggable play marker and tappable time-range
 * overlays. Construction inflates the layout, starts a background HandlerThread, sizes the strip
 * and allocates two ARGB_4444 bitmaps that the overlay and thumbnail layouts show as their
 * backgrounds. setupPlayControl has to run after a SeekVideoCallback is set: it sums the clip
 * durations into totalDuration, which every time-to-pixel conversion divides by, sends the
 * marker's changes to onSeek and queues frame extraction. Frames are read on the draw thread,
 * scaled and center-cropped into slots on the background canvas, and the UI thread is then asked
 * to redraw.
 */
package net.dravator.brilenor.cydarex.music;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarex.playclipsdk.QLog;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.bean.AudioChange;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

/**
 * seekbar List with selection views
 *
 */
public class VideoThumbBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Its background is the thumbnail bitmap; click = true registers this view's onClick on it.
     */
    @InjectView(click = true, id = R.id.rl_draw_back)
    private RelativeLayout backLayout;
    /**
     * Shows progressBitmap as its background and holds the range ImageViews; its measured size is
     * the pixel space used by highlightRange and addRangeView.
     */
    @InjectView(id = R.id.rl_draw_rect)
    private RelativeLayout rectLayout;
    /**
     * Draggable marker whose position is a fraction of totalDuration; tapping it calls
     * onPlayClick.
     */
    @InjectView(click = true, id = R.id.iv_play_control)
    private MovePlayControl playControl;
    @InjectView(id = R.id.tv_time)
    private TextView timeText;
    @InjectView(id = R.id.rlRectContanier)
    private RelativeLayout rectContainer;

    private Context context;

    /**
     * Sum of all clip durations in milliseconds, set in setupPlayControl.
     */
    private long totalDuration;

    /**
     * Side length of one square thumbnail: screen width minus 20dp, divided by thumbCount.
     */
    private int thumbWidth;
    SeekVideoCallback seekCallback;

    /**
     * Range chosen by tapping a range view; clearSelection and highlightRange set it back to 0..0.
     */
    AudioChange currentAudioChange;

    public void setSeekVideoCallback(SeekVideoCallback callback) {
        seekCallback = callback;
    }

    /**
     * getVideoList must return the clips in playback order, because offsets are accumulated in
     * list order.
     */
    public interface SeekVideoCallback {
        List<VideoProcessBean> getVideoList();

        void onPlayClick();

        /**
         * time is in milliseconds on the combined timeline; fromUser is passed through from the
         * marker.
         */
        void onSeek(int time, boolean fromUser);
    }

    public VideoThumbBarView(Context context) {
        this(context, null);
    }

    public VideoThumbBarView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Inflation must come first because initDrawing reads the injected views.
        inflateLayout();
        initDrawing();
    }

    public AudioChange getMAudioChange() {
        return currentAudioChange;
    }

    /**
     * 初始化视图
     */
    private void inflateLayout() {
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_seek_video, null);
        // Fills the @InjectView fields from this layout and registers the click listeners; until
        // then every view field is null.
        Injector.inject(layout, this);
        addView(layout);
    }

    /**
     * 初始化标尺的图形
     */
    private void initDrawing() {
        playControl.setImageResource(R.mipmap.select_cover_point);

        // Create a new thread to extract video frames
        drawThread = new HandlerThread("drawThumb");
        // The thread is started before getLooper, which returns null for a thread that is not yet
        // running.
        drawThread.start();

        drawHandler = new Handler(drawThread.getLooper());
        //获取缩略图的高度
        thumbWidth = (getWindowWidth() - DensityUtils.dp2px(20.0F)) / thumbCount;
        //重新设置视图的高度
        rectContainer.getLayoutParams().height = thumbWidth + DensityUtils.dp2px(8.0F);
        maskPaint = new Paint();
        maskPaint.setColor(getResources().getColor(R.color.seekbar_mask));
        maskPaint.setStyle(Paint.Style.FILL);

        currentAudioChange = new AudioChange();
        //初始化每个缩率图的Bitmap
        initBitmaps();
    }

    /**
     * 初始化截取图的Bitmap
     */
    private void initBitmaps() {
        // Create bitmaps and relative objects
        thumbHeight = thumbWidth;
        // The bar is 30dp narrower than the screen while thumbWidth subtracts 20dp. For example,
        // at 1080 px and 3 px per dp, thumbWidth is 127 and the bar is 990.
        thumbBarWidth = getWindowWidth() - DensityUtils.dp2px(30.0F);
        progressBitmap = Bitmap.createBitmap(thumbBarWidth, thumbHeight,
                Bitmap.Config.ARGB_4444);
        backgroundBitmap = Bitmap.createBitmap(thumbBarWidth,
                thumbHeight, Bitmap.Config.ARGB_4444);

        // The drawables wrap the same bitmaps, so anything drawn on the canvases appears once the
        // layouts are invalidated.
        progressDrawable = new BitmapDrawable(progressBitmap);
        backgroundDrawable = new BitmapDrawable(backgroundBitmap);

        progressCanvas = new Canvas(progressBitmap);
        backgroundCanvas = new Canvas(backgroundBitmap);

        rectLayout.setBackground(progressDrawable);
        backLayout.setBackground(backgroundDrawable);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filtering and dithering smooth the scaled frames drawn onto the thumbnail layer.
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    public void setThumbImg(int resId) {
        playControl.setImageResource(resId);
    }

    public void setPosition(long time) {
        // Converts milliseconds to a marker fraction; for example, 15000 of a 60000 total gives
        // 0.25.
        float r = (float) time / (float) totalDuration;
        playControl.setPosition(r);
        QLog.d("Position-set time1=%s", time);
    }

    public long getPosition() {
        float r = playControl.getPosition();
        // The inverse of setPosition: 0.25 of 60000 returns 15000, with the fraction truncated to
        // a whole millisecond.
        long time = (long) (totalDuration * r);
        QLog.d("Position-get time2=%s", time);
        return time;
    }

    private long getAllDuration() {
        // Recomputed on every call from the list the callback returns at that moment.
        long allTime = 0;
        List<VideoProcessBean> allList = getVideoProcessBeanList();
        for (VideoProcessBean bean : allList) {
            allTime += bean.getDurationTime();
        }
        return allTime;
    }

    private List<VideoProcessBean> getVideoProcessBeanList() {
        if (seekCallback != null) {
            return seekCallback.getVideoList();
        }
        // Returns null when no callback is set.
        return null;
    }

    public void setupPlayControl() {
        List<VideoProcessBean> allList = getVideoProcessBeanList();
        // A null or empty list leaves totalDuration, the time text and the thumbnails unchanged.
        if (allList == null || allList.isEmpty()) {
            return;
        }
        totalDuration = getAllDuration();
        //设置视频的总时长
        timeText.setText(DensityUtils.formatTime(totalDuration, 0));

        playControl.setMWidth(5);
        // The marker moves across the same width as the thumbnail bitmaps.
        playControl.setParentWidth(thumbBarWidth);
        playControl.setOnChangeListener(new MovePlayControl.OnChangeListener() {
            @Override
            public boolean onPositionChanged(MovePlayControl view, float newPosition, boolean fromUser) {
                // Converts the fraction to milliseconds; for example, 0.5 of 60000 gives 30000.
                int time = (int) (totalDuration * newPosition);
                timeText.setText(DensityUtils.formatTime(time, 0));
                if (seekCallback != null) {
                    seekCallback.onSeek(time, fromUser);
                }
                return true;
            }
        });
        // Thumbnails are queued only once totalDuration and thumbBarWidth are known.
        drawBackgroundThumbs();
    }

    public void clearSelection() {
        // Clear everything
        progressCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        currentAudioChange.setStartTime(0);
        currentAudioChange.setEndTime(0);
        rectLayout.removeAllViews();
        rectLayout.invalidate();
    }

    /**
     * 高亮显示区域
     */
    public void highlightRange(long startTime, long endTime) {
        // Deselects any tapped range and repaints every range view in the mask color before the
        // new span is painted.
        currentAudioChange.setStartTime(0);
        currentAudioChange.setEndTime(0);
        for (int i = 0; i < rectLayout.getChildCount(); i++) {
            ImageView img = (ImageView) rectLayout.getChildAt(i);
            img.setBackgroundColor(context.getResources().getColor(R.color.seekbar_mask));
        }
        // Times become fractions of the timeline; for example, 10000..20000 of 40000 gives
        // 0.25..0.5.
        float a = startTime / (float) totalDuration;//开始时间
        float b = endTime / (float) totalDuration;//结束时间
        QLog.d("onProgress-->startTime=%s,endTime=%s,allTime=%s", startTime, endTime, totalDuration);
        int w = rectLayout.getWidth();
        int h = rectLayout.getHeight();
        //左右两边的位置
        float left = a * w;
        // With rectLayout 800 px wide, that example spans 200..400 px; the width is a measured
        // value, so it is 0 before layout.
        float right = b * w;
        // Painted into progressBitmap; earlier rectangles stay until clearSelection clears the
        // canvas.
        progressCanvas.drawRect(left, 0, right, h, maskPaint);
        rectLayout.invalidate();
        QLog.d("onProgressChanged-->left=%s,right=%s", left, right);
    }

    /**
     * 跟高亮选中效果一样，有唯一区别，就是加了一个点击时间
     */
    public void addRangeView(long startTime, long endTime) {
        // Uses the same pixel mapping as highlightRange, but here the span becomes a tappable
        // ImageView that carries its own AudioChange as its tag.
        float a = startTime / (float) totalDuration;//开始时间
        float b = endTime / (float) totalDuration;//结束时间
        QLog.d("onProgress-->startTime=%s,endTime=%s,allTime=%s", startTime, endTime, totalDuration);
        int w = rectLayout.getWidth();
        int h = rectLayout.getHeight();
        //左右两边的位置
        float left = a * w;
        float right = b * w;

        ImageView img = new ImageView(context);
        AudioChange change = new AudioChange();
        change.setStartTime(startTime);
        change.setEndTime(endTime);
        // The click handler reads this tag back to fill currentAudioChange.
        img.setTag(change);
        img.setBackgroundColor(context.getResources().getColor(R.color.seekbar_mask));
        // The width is the span in pixels truncated to int, so a zero-length range gives a
        // zero-width view.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (right - left), RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is placed by its left margin from rectLayout's left edge.
        p.setMargins((int) left, 0, 0, 0);
        img.setLayoutParams(p);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one range is selected at a time: all range views are reset before the
                // tapped one gets the selected color.
                for (int i = 0; i < rectLayout.getChildCount(); i++) {
                    ImageView img = (ImageView) rectLayout.getChildAt(i);
                    img.setBackgroundColor(context.getResources().getColor(R.color.seekbar_mask));
                }
                view.setBackgroundColor(context.getResources().getColor(R.color.seekbar_selected));
                AudioChange change = (AudioChange) view.getTag();
                // Values are copied into the shared currentAudioChange, so callers holding the
                // object returned by getMAudioChange see the new range.
                currentAudioChange.setStartTime(change.getStartTime());
                currentAudioChange.setEndTime(change.getEndTime());
                rectLayout.invalidate();
                QLog.d("onClick--imageView-StartTime=%s,EndTime=%s", change.getStartTime(), change.getEndTime());
            }
        });
        rectLayout.addView(img);
    }

    Bitmap progressBitmap;
    Bitmap backgroundBitmap;

    Drawable progressDrawable;
    Drawable backgroundDrawable;

    Canvas progressCanvas;
    Canvas backgroundCanvas;

    Paint maskPaint;

    /**
     * 获取窗口的宽度
     */
    private int getWindowWidth() {
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(context);
        return metrics.widthPixels;
    }

    //缩略条宽度
    int thumbBarWidth;
    //高
    int thumbHeight;
    //分为多少列
    final int thumbCount = 8;
    //每个Bitmap的宽度
    int eachBackBitmapWidth;

    public void drawBackgroundThumbs() {
        // For example, a 990 px bar gives 123 px slots, leaving 6 px unused at the right.
        eachBackBitmapWidth = thumbBarWidth / thumbCount;
        QLog.d("setSeekBarBack-nubBitmap=%s,mWeight=%s,eachBackBitmapWeight=%s", thumbCount, thumbBarWidth, eachBackBitmapWidth);

        // Spacing between sampled frames in seconds; for example, a 40000 ms timeline gives 40 / 8
        // = 5, so frames come from 0, 5, … 35 s.
        float distance = getAllDuration() * 1.0f / 1000 / thumbCount;
        // Extraction and canvas drawing run on the draw thread; the UI thread only invalidates.
        drawHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < thumbCount; i++) {
                    float time = i * distance;
                    // Null past the last clip leaves that slot blank.
                    String[] pathAndTime = getVideoByTime(time);
                    if (pathAndTime != null) {
                        // Element 1 holds the time within the clip in milliseconds, as text.
                        Bitmap bitmap = extractFrame(pathAndTime[0], Long.valueOf(pathAndTime[1]));
                        if (bitmap != null) {
                            backgroundCanvas.drawBitmap(bitmap, i * eachBackBitmapWidth, 0, bitmapPaint);
                            if (context != null) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        backLayout.invalidate();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    Paint bitmapPaint;

    @Override
    public void onClick(View view) {
        // Only the marker reacts; clicks on backLayout are registered by injection but ignored
        // here.
        if (view == playControl) {
            if (seekCallback != null) {
                seekCallback.onPlayClick();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The thread is quit when the view leaves its window; a view attached again gets a new one.
        if (drawThread == null) {
            drawThread = new HandlerThread("drawThumb");
            drawThread.start();
            drawHandler = new Handler(drawThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quitting the looper discards frame extractions still queued on the handler.
        drawThread.quit();
        drawThread = null;
    }

    public void onResume() {

    }

    public void onPause() {
    }

    private String[] getVideoByTime(float time) {
        //需要转换
        long timeMs = (long) (time * 1000);
        long startTime = 0;
        List<VideoProcessBean> allList = getVideoProcessBeanList();
        for (VideoProcessBean bean : allList) {
            startTime += bean.getDurationTime();
            QLog.d("getVideoByTime-time=%s,baseTime=%s", timeMs, startTime);
            // With >=, a time exactly on a boundary maps to the end of the earlier clip.
            if (startTime >= timeMs) {
                // For example, with clips of 3000 and 5000 ms, asking for 4 s gives a running sum
                // of 8000 at clip two, so realTime = 4000 - 3000 plus that clip's start time.
                long realTime = timeMs - (startTime - bean.getDurationTime()) + bean.getStartTime();
                String path = bean.getPath();
                QLog.d("getVideoByTime-realTime=%s,path=%s", realTime, path);
                return new String[]{path, realTime + ""};
            }
        }
        return null;
    }

    /**
     * Reads the frame near time ms and scales and crops it to eachBackBitmapWidth by thumbWidth,
     * so drawBackgroundThumbs must have set the slot width first.
     */
    public Bitmap extractFrame(String videoPath, long time) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap frameBitmap;
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, hence the factor of 1000.
            frameBitmap = mediaMetadataRetriever.getFrameAtTime(time * 1000);
        } finally {
            // Release runs even when setDataSource throws; that exception still leaves this
            // method.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frameBitmap == null) {
            return null;
        }
        int width = frameBitmap.getWidth();
        int height = frameBitmap.getHeight();

        float scaleW = thumbWidth / (float) height;
        float scaleH = eachBackBitmapWidth / (float) width;
        // The larger scale makes the frame cover the slot on both axes. A 1920x1080 frame into
        // 123x127 gives 127/1080 ≈ 0.118 against 123/1920 ≈ 0.064, so it becomes about 226x127.
        float scale = Math.max(scaleW, scaleH);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap resizeBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, width, height, matrix, true);

        int x = 0;
        int y = 0;
        // The crop is centered on the overflowing axis; in that example, x = (226 - 123) / 2 = 51
        // and y = 0.
        if (height > width) {
            y = (resizeBitmap.getHeight() - thumbWidth) / 2;
        } else {
            x = (resizeBitmap.getWidth() - eachBackBitmapWidth) / 2;
        }
        return Bitmap.createBitmap(resizeBitmap, x, y, eachBackBitmapWidth, thumbWidth);
    }

    /**
     * Extract frames from media and draw them into bitmaps
     */
    Handler drawHandler;
    HandlerThread drawThread;

    public void resetPosition() {
        // Moves the marker back to fraction 0.
        playControl.setPosition(0);
    }

}
