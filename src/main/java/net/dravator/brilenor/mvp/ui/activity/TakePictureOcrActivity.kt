/*
 * Shows a back-camera preview through the Aliyun recorder, lets the user tap to focus, and turns a
 * captured photo into a saved file that is passed to the OCR preview screen. onCreate binds the
 * views, then initData starts the recorder preview on the SurfaceView, routes touches into a
 * GestureDetector for tap-to-focus, and hides the guidance image after four seconds. initPerview
 * creates the recorder once; onResume and onPause start and stop its preview, and onDestroy
 * releases it. Captured photos return through the RecordCallback method onPictureBack. The tap
 * handler and the delayed runnable share the focus indicator view and the handler.
 */
package net.dravator.brilenor.mvp.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.recorder.supply.AliyunIRecorder
import com.aliyun.recorder.supply.RecordCallback
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo
import com.luck.picture.lib.tools.ScreenUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.ucap.xcycompanies.R
import com.brilenor.imageedit.util.BitmapUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.dravator.brilenor.app.utils.LoggingObserver

import java.util.concurrent.TimeUnit

class TakePictureOcrActivity : RxAppCompatActivity(), View.OnClickListener, RecordCallback {

    companion object {
        val PICTURE_PATH_EXTRA = "PICTURE_PATH_EXTRA"

        /**
         * The activity is started only when the given context is an Activity; for any other
         * context this call does nothing.
         */
        fun showActivity(context: Context) {
            val i = Intent(context, TakePictureOcrActivity::class.java)
            if (context is Activity)
                context.startActivity(i)
        }
    }

    private lateinit var mSurfaceView: SurfaceView
    private lateinit var mIvTakePhoto: ImageView
    private lateinit var mIvClose: ImageView
    private lateinit var mIvTakePhotoGuidance: ImageView
    /**
     * Created on the first tap and then reused, so only one focus indicator is ever in the layout.
     */
    private var mIvFocus: ImageView? = null

    /**
     * 拍摄实例
     */
    private var mAliyunIRecorder: AliyunIRecorder? = null

    /**
     * 手势操作的检测器
     */
    private var mGestureDetector: GestureDetector? = null
    private var mRlContent: FrameLayout? = null
    /**
     * Built with no explicit Looper, so it posts to the thread that creates the activity, which is
     * the main thread. The focus-hiding runnable therefore touches views safely from there.
     */
    private var handler = Handler()


    /**
     * 手动聚焦的隐藏任务
     */
    private var runnable = Runnable { mRlContent?.removeView(mIvFocus) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_picture_ocr)
        initWidget()
        initData()
    }

    fun initWidget() {
        mSurfaceView = findViewById<SurfaceView>(R.id.surface_view)!!
        mIvTakePhoto = findViewById<ImageView>(R.id.iv_take_photo)!!
        mIvClose = findViewById<ImageView>(R.id.iv_close)!!
        mRlContent = findViewById(R.id.fl_content)
        mIvTakePhotoGuidance = findViewById<ImageView>(R.id.iv_take_photo_guidance)!!
        initListener()
    }

    fun initListener() {
        mIvTakePhoto.setOnClickListener(this)
        mIvClose.setOnClickListener(this)
    }

    fun initData() {
        initPerview(mSurfaceView)
        // 初始化手势操作检测,主要检测单击实现手动对焦
        mSurfaceView.setOnTouchListener(mOnTouchListener)
        mGestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The tap is turned into a fraction of the surface size for the recorder, for
                // example a tap at x=540 on a 1080-pixel-wide surface gives 0.5.
                val xRatio = e.x / mSurfaceView.width
                val yRatio = e.y / mSurfaceView.height
                // 进行手动对焦
                manualFocus(xRatio, yRatio)
                // 对焦效果的视图显示
                if (mIvFocus == null) {
                    mIvFocus = ImageView(this@TakePictureOcrActivity)
                } else {
                    // On a repeat tap the old indicator is detached and its pending removal
                    // cancelled. Otherwise addView would get a view that already has a parent, and
                    // the earlier timer would remove the new indicator early.
                    mRlContent?.removeView(mIvFocus)
                    handler.removeCallbacks(runnable)
                }
                mIvFocus?.setImageResource(R.mipmap.live_record_focus)
                val params = mSurfaceView.layoutParams as FrameLayout.LayoutParams
                // The indicator is 130 px square and is shifted back by 60 px, so it sits near the
                // tap point. The surface margins are added because the tap is relative to the
                // surface, while the indicator is placed inside fl_content. A tap at (300, 400)
                // with zero margins puts its top-left corner at (240, 340).
                val focusParams = FrameLayout.LayoutParams(130, 130)
                focusParams.setMargins(
                        e.x.toInt() + params.leftMargin - 60,
                        e.y.toInt() + params.topMargin - 60, 0, 0)
                mIvFocus?.layoutParams = focusParams
                mRlContent?.addView(mIvFocus)
                val scaleY = ObjectAnimator.ofFloat(mIvFocus, "scaleY", 1.3f, 1.0f)
                val scaleX = ObjectAnimator.ofFloat(mIvFocus, "scaleX", 1.3f, 1.0f)
                val animationSet = AnimatorSet()
                animationSet.playTogether(scaleY, scaleX)
                animationSet.duration = 700
                animationSet.start()
                // The indicator is removed 2000 ms after the latest tap, because each new tap
                // cancels the earlier removal.
                handler.postDelayed(runnable, 2000)
                return false
            }
        })

        // The timer emits a single value after 4 seconds, and observeOn moves it to the main
        // thread so the view can be changed.
        Observable.timer(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<Any>() {
                override fun onError(e: Throwable) {

                }

                override fun onNext(t: Any) {
                    // The emitted value reaches hideGuidance but does not affect it; only the
                    // visibility change matters.
                    hideGuidance((t as Number).toLong())
                }

                fun hideGuidance(l: Long) {
                    mIvTakePhotoGuidance.visibility = View.GONE
                }
            })
    }


    override fun onClick(view: View?) {
        if (view!! == mIvClose) {
            finish()
        } else if (view == mIvTakePhoto) {
            takePhoto()
        }
    }

    /**
     * 触摸焦点控件监听，
     */
    private val mOnTouchListener = View.OnTouchListener { _, event ->
        mGestureDetector?.onTouchEvent(event)
        // The listener consumes every touch, including ACTION_DOWN, so the detector gets the whole
        // gesture and onSingleTapUp can fire.
        true
    }

    // ------------------------ 拍照页面逻辑处理 -----------------------------//
    /**
     * 创建拍摄对象
     */
    fun initPerview(surfaceView: SurfaceView) {
        val mediaInfo = MediaInfo()
        mAliyunIRecorder = AliyunRecorderCreator.getRecorderInstance(this)
        mAliyunIRecorder?.setDisplayView(surfaceView) // 设置预览窗口
        mAliyunIRecorder?.setCamera(CameraType.BACK) // 设置相机
        mAliyunIRecorder?.setFocusMode(1) //设置对焦模式
        mAliyunIRecorder?.setRecordCallBack(this)
        // The requested media size matches the screen's pixel height and width.
        mediaInfo.videoHeight = ScreenUtils.getScreenHeight(this)
        mediaInfo.videoWidth = ScreenUtils.getScreenWidth(this)
        mAliyunIRecorder?.setMediaInfo(mediaInfo) // 设置视频尺寸
        mAliyunIRecorder?.startPreview() // 开始预览
    }

    fun takePhoto() {
        // The captured image comes back through onPictureBack.
        mAliyunIRecorder?.takePhoto(true)
    }

    fun recorderResume() {
        mAliyunIRecorder?.startPreview()
    }

    fun recorderPause() {
        mAliyunIRecorder?.stopPreview()
    }

    override fun onPictureBack(bitmap: Bitmap?) {
        // The bitmap is written under the "OcrPictures" name, and only the resulting absolute path
        // goes to the next screen.
        val file = BitmapUtils.generateFile(this, bitmap, "OcrPictures")
        PicturePreviewOcrActivity.showActivity(this, file.absolutePath)
    }

    /**
     * 手动聚焦。
     */
    fun manualFocus(focusX: Float, focusY: Float) {
        mAliyunIRecorder?.setFocus(focusX, focusY)
    }

    /**
     * 重写生命周期方法
     */
    override fun onPause() {
        super.onPause()
        // Stopping the preview here pairs with startPreview in onResume, so the camera does not
        // keep previewing while the activity is not in the foreground.
        recorderPause()
    }

    override fun onResume() {
        super.onResume()
        recorderResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder is released last, after the activity's own teardown; no preview calls
        // follow this point.
        mAliyunIRecorder?.destroy()
    }

    // ----------------------- 视频录制回调 -------------------------//
    /**
     * 拍摄画面绘制完成回调
     */
    override fun onDrawReady() {

    }

    override fun onInitReady() {

    }

    /**
     * 拍摄中的进度
     */
    override fun onProgress(duration: Long) {

    }

    /**
     * 拍摄到最大时长
     */
    override fun onMaxDuration() {

    }

    override fun onComplete(validClip: Boolean, clipDuration: Long) {

    }

    override fun onFinish(outputPath: String?) {

    }

    /**
     * 拍摄过程回调错误
     *
     * @param errorCode  错误码
     */
    override fun onError(errorCode: Int) {

    }

    override fun onPictureDataBack(data: ByteArray?) {

    }
}
