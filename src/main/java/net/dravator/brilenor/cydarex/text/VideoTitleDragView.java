/*
 * Builds a horizontal timeline strip for a video title. It draws eight frame thumbnails from the
 * clip list across a background bitmap and sizes a highlight rectangle from the title's start time
 * and duration against the summed length of all clips. Dragging the play control resizes the
 * rectangle, writes the new duration into the title objects and notifies a DurationListener.
 * Thumbnails are decoded on a HandlerThread, which is quit when the root view detaches and
 * recreated when it attaches again. Times move between milliseconds and a 0–1 fraction of the
 * total duration.
 */
package net.dravator.brilenor.cydarex.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydarex.playclipsdk.QLog;
import com.ucap.xcycompanies.R;

import java.util.List;

import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.bean.VideoProcessBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleBean;
import net.dravator.brilenor.cydarex.bean.VideoTitleUse;
import net.dravator.brilenor.cydarex.bean.ViewTitleOnePart;
import net.dravator.brilenor.cydarex.music.MovePlayControl;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class VideoTitleDragView {

    /**
     * A drag that leaves the title shorter than this many milliseconds after its start is refused.
     */
    private static final int MIN_DURATION_MS = 1000;

    View rootView;

    @InjectView(id = R.id.rl_draw_rect)
    private RelativeLayout drawRectLayout;

    @InjectView(id = R.id.rl_rect)
    private RelativeLayout rectLayout;

    private RelativeLayout.LayoutParams rectParams;

    @InjectView(id = R.id.iv_play_control)
    private MovePlayControl playControl;

    @InjectView(id = R.id.tv_text1)
    private TextView titleText;


    /**
     * Sum of all clip durations in milliseconds and the denominator of every time/fraction and
     * time/pixel conversion below, so it must be nonzero.
     */
    private long totalDuration;

    private long startTime;

    private VideoTitleUse titleUse;

    private VideoTitleBean titleBean;

    /**
     * Strip width in pixels: screen width minus the side margin on both sides.
     */
    private int totalWidth;

    private int thumbHeight;
    private Bitmap thumbBitmap;
    private Drawable thumbDrawable;
    private Canvas canvas;
    private Paint paint;

    private List<VideoProcessBean> processList;

    /**
     * Number of thumbnail slots drawn across the strip.
     */
    final int segmentCount = 8;

    /**
     * Pixel width of one slot, set in drawThumbnails as totalWidth / segmentCount.
     */
    int eachBackWeight;

    private HandlerThread handlerThread;

    private Handler handler;
    Context context;

    /**
     * All fields used by initView are assigned before it runs, because initView reads the start
     * time, title parts and clip list at once.
     */
    public VideoTitleDragView(Context context, List<VideoProcessBean> processList, VideoTitleUse titleUse, VideoTitleBean videoTitleBean) {
        this.context = context;
        this.processList = processList;
        this.startTime = videoTitleBean.getMStartTime();//视频标题开始于片头的时间
        this.titleUse = titleUse;
        this.titleBean = videoTitleBean;
        initView();
    }

    private int getScreenWidth() {
        return DensityUtils.getDisplayMetrics(context).widthPixels;
    }

    /**
     * Inflates and injects the views, places and sizes the highlight rectangle, sets up the play
     * control and worker thread, starts thumbnail drawing and installs the drag listener, in that
     * order.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.video_drag, null);
        Injector.inject(rootView, this);

        // The displayed title is the concatenated text of every part, with no separator.
        StringBuffer buffer = new StringBuffer();
        for (ViewTitleOnePart part : titleUse.getTitleOnePartList()) {
            String text = part.getText();
            buffer.append(text);
        }
        titleText.setText(buffer.toString());

        int margin = context.getResources().getDimensionPixelSize(R.dimen.seek_view_margin);
        totalWidth = getScreenWidth() - 2 * margin;//控件总宽度
        thumbHeight = context.getResources().getDimensionPixelSize(R.dimen.cg_drag_height);//不同也影响最后的切图
        //获取视频总长度
        totalDuration = getTotalDuration();
        //计算出播放框的左边距
        float leftMargin = totalWidth * ((float) startTime / totalDuration);
        //获取播放框的布局参数，并对leftMargin赋值后重新设置
        rectParams = (RelativeLayout.LayoutParams) rectLayout.getLayoutParams();
        // Example: totalWidth 1000, startTime 2000 and totalDuration 10000 give 1000 * 0.2 = 200
        // pixels, plus the side margin.
        rectParams.leftMargin = (int) leftMargin + margin;
        //获取视频标题时长
        int duration = titleUse.getDurationTime();
        //根据视频标题时长计算播放框的宽度
        long weightWidth = totalWidth * duration / totalDuration;
        // Example: a 3000 ms title on a 1000-pixel strip of 10000 ms gives 1000 * 3000 / 10000 =
        // 300 pixels.
        rectParams.width = (int) weightWidth;
        //重新设置播放框布局参数
        rectLayout.setLayoutParams(rectParams);

        int cgDragWidth = context.getResources().getDimensionPixelSize(R.dimen.cg_drag_width);


        //设置播放按钮的宽度
        playControl.setMWidth(cgDragWidth);
        //设置播放控制View的父View的宽度
        playControl.setParentWidth(totalWidth);
        //设置播放控制View的初始偏移位置，该值为其在播放框中左边View的占比
        playControl.setLeftBound((float) startTime / totalDuration);
        //将播放位置设置到视频标题结束处
        setPlayTime(startTime + duration);

        // The handler must exist before drawThumbnails posts to it further down.
        handlerThread = new HandlerThread("drawThumb");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The thread is quit when the strip leaves its window (a new strip replaces it, or the
        // screen closes); a strip attached again gets a new one.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A thread is made only when a previous detach has quit and cleared the old one.
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("drawThumb");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Quitting the looper discards thumbnail work still queued on it.
                handlerThread.quit();
                handlerThread = null;
            }
        });
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // The thumbnail bitmap spans the whole strip and is wrapped as the layout background, so
        // drawing on its canvas changes what the background shows once the view is invalidated.
        thumbBitmap = Bitmap.createBitmap(totalWidth, thumbHeight, Bitmap.Config.ARGB_4444);
        thumbDrawable = new BitmapDrawable(thumbBitmap);
        canvas = new Canvas(thumbBitmap);
        drawRectLayout.setBackground(thumbDrawable);

        // Runs after the handler, canvas and paint exist, because the posted task uses all three.
        drawThumbnails();


        playControl.setOnChangeListener(new MovePlayControl.OnChangeListener() {
            @Override
            public boolean onPositionChanged(MovePlayControl view, float percent, boolean isMin) {
                // Example: percent 0.5, start fraction 0.2 and 10000 ms in total give current =
                // 500 pixels and duration = (0.5 - 0.2) * 10000 = 3000 ms; at 0.25 the duration is
                // 500 ms and the method returns false without resizing.
                int current = (int) (totalWidth * percent);
                float duration = (percent - (float) startTime / totalDuration) * totalDuration;
                if (duration < MIN_DURATION_MS) {
                    //当选择时间小于1秒则不允许改变
                    return false;
                }
                // The rectangle's right edge follows the control position plus half of the
                // control's width.
                rectParams.width = (current - rectParams.leftMargin + cgDragWidth / 2);
                rectLayout.setLayoutParams(rectParams);
                updateDuration((int) duration);
                QLog.d("onPositionChange-current=%s,percent=%s,mWeight=%s,duration=%s", current, percent, totalWidth, duration);
                return true;
            }
        });
    }

    /**
     * The end time is always recomputed as start + duration before the animation is refreshed and
     * the listener is told.
     */
    public void updateDuration(int duration) {
        titleUse.setDurationTime(duration);
        titleBean.setMEndTime(titleBean.getMStartTime() + duration);
        titleBean.changeAnimation();
        if (listener != null) {
            listener.onDurationChanged(duration);
        }
    }

    /**
     * Example: 5000 ms of a 10000 ms total sets the control to 0.5.
     */
    public void setPlayTime(long time) {
        float percent = (((float) time) / totalDuration);
        playControl.setPosition(percent);
        QLog.d("Position-set time1=%s", time);
    }

    /**
     * Inverse of setPlayTime; the cast truncates, so 0.33333 of 10000 ms gives 3333 ms.
     */
    public long getPlayTime() {
        float position = playControl.getPosition();
        long time = (long) (totalDuration * position);
        QLog.d("Position-get time2=%s", time);
        return time;
    }

    /**
     * Recomputed from the clip list on each call rather than cached.
     */
    private long getTotalDuration() {
        long total = 0;
        for (VideoProcessBean clipBean : processList) {
            total += clipBean.getDurationTime();
        }
        return total;
    }

    public View getRootView() {
        return rootView;
    }

    public void drawThumbnails() {
        // Integer division: 1000 / 8 = 125, and any remainder pixels at the right end stay
        // undrawn.
        eachBackWeight = totalWidth / segmentCount;//得到每张图片的宽
        QLog.d("setSeekBarBack-nubBitmap=%s,mWeight=%s,eachBackBitmapWeight=%s", segmentCount, totalWidth, eachBackWeight);
        // Example: 10000 ms in total gives 10 / 8 = 1.25 seconds per slot, so slot 3 shows the
        // frame at 3.75 s.
        final float secondsPerSegment = getTotalDuration() * 1.0f / 1000.0f / segmentCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int num = 0; num < segmentCount; num++) {
                    // Each slot takes the frame at the start of its time span, so slot 0 is always
                    // at time 0.
                    String[] videoPathAndTime = findVideoByTime(secondsPerSegment * num);
                    if (videoPathAndTime != null) {
                        Bitmap frameBitmap = extractFrame(videoPathAndTime[0], Long.valueOf(videoPathAndTime[1]));
                        // Drawing happens on the worker thread, so the view is refreshed with
                        // postInvalidate. A frame the retriever cannot give leaves its slot empty.
                        if (frameBitmap != null) {
                            // Slots are placed left to right at x = slot index * slot width; a
                            // null result from findVideoByTime also leaves its slot empty.
                            canvas.drawBitmap(frameBitmap, eachBackWeight * num, 0, paint);
                            drawRectLayout.postInvalidate();
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps a time on the joined timeline to a clip path and a time inside that clip, returned as
     * strings, or null when the time is past the last clip.
     */
    private String[] findVideoByTime(float time) {
        // The time arrives in seconds and is compared in milliseconds.
        long timeMs = (long) (time * 1000);
        long baseTime = 0L;
        for (VideoProcessBean clipBean : processList) {
            baseTime += clipBean.getDurationTime();
            QLog.d("getVideoByTime-time=%s,baseTime=%s", timeMs, baseTime);
            // The first clip whose cumulative end reaches the time is chosen, so a time exactly on
            // a boundary maps to the end of the earlier clip.
            if (baseTime >= timeMs) {
                // Example: clips of 4000 ms and 6000 ms and time 5000 select the second clip at
                // 5000 - 4000 = 1000 ms past its own start time.
                long realTime = timeMs - (baseTime - clipBean.getDurationTime()) + clipBean.getStartTime();
                String path = clipBean.getPath();
                QLog.d("getVideoByTime-realTime=%s,path=%s", realTime, path);
                return new String[]{path, realTime + ""};
            }
        }
        return null;
    }

    public Bitmap extractFrame(String path, long timeMs) {
        // The retriever is released in the finally block whether decoding succeeds or throws; an
        // exception from setDataSource still reaches the caller.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            retriever.setDataSource(path);
            // getFrameAtTime takes microseconds, hence the factor of 1000.
            bitmap = retriever.getFrameAtTime(timeMs * 1000);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        int videoWidth = bitmap.getWidth();
        int videoHeight = bitmap.getHeight();
        // 计算缩放比例
        float scale = Math.max((float) thumbHeight / videoHeight, (float) eachBackWeight / videoWidth);
        // The scale is the larger of the two ratios, so the scaled frame covers the whole slot.
        // Example: 1920x1080 into 125x80 gives max(0.074, 0.065) = 0.074, about 142x80.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, videoWidth, videoHeight, matrix, true);
        int x = 0;
        int y = 0;
        // The crop axis is chosen from the frame's orientation: portrait frames are trimmed top
        // and bottom, landscape and square ones left and right, as in (142 - 125) / 2 = 8 above.
        if (videoHeight > videoWidth) {
            y = (bitmap.getHeight() - thumbHeight) / 2;
        } else {
            x = (bitmap.getWidth() - eachBackWeight) / 2;
        }
        // The result is exactly one slot in size.
        bitmap = Bitmap.createBitmap(bitmap, x, y, eachBackWeight, thumbHeight);
        return bitmap;
    }

    /**
     * A single listener; a later call replaces the earlier one.
     */
    public void setDurationListener(DurationListener listener) {
        this.listener = listener;
    }

    private DurationListener listener;

    /**
     * Receives the new title duration in milliseconds after each accepted drag.
     */
    public interface DurationListener {
        void onDurationChanged(int duration);
    }
}
