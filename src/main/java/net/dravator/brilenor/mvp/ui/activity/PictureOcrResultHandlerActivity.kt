/*
 * Shows an OCR result, with the captured image above an editable field that holds the recognized
 * text, and lets the user finish, retake or exit. The image path and text come in as intent extras
 * and are stored in initBundle. initData then reads them to load the bitmap off the main thread
 * and fill the text field. The done button posts the edited text on EventBus under the tag
 * "TAG_OCR_TEXT_HANDLER_RESULT" and closes the OCR screens. Tapping the image instead returns the
 * path to the caller as an activity result.
 */
package net.dravator.brilenor.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.luck.picture.lib.PictureSelectorActivity
import com.shizhefei.view.largeimage.LargeImageView
import com.ucap.xcycompanies.R
import com.brilenor.imageloader.core.ImageLoader
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity
import com.dravator.xinhuasdk.di.AppComponent
import com.dravator.xinhuasdk.mvp.Presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.dravator.brilenor.app.utils.ColorUtils
import net.dravator.brilenor.app.utils.LoggingObserver
import net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog

import org.simple.eventbus.EventBus

import app.analytics.AnalyticsManager

class PictureOcrResultHandlerActivity<P : Presenter> : HBaseTitleActivity<P>() ,View.OnClickListener{

    /**
     * Set from IMAGE_PATH_EXTRA in initBundle; stays null if the activity was started without that
     * extra, and is passed unchanged to the image loader and to retakePicture.
     */
    var imgPath: String? = null
    var handlerText: String? = null

    var mEtResultText: EditText? = null
    var mLongImageView: LargeImageView? = null

    companion object {
        val IMAGE_PATH_EXTRA = "IMAGE_PATH_EXTRA"
        val TEXT_EXTRA = "TEXT_EXTRA"

        val IMAGE_PATH_REQUEST = 2
        /**
         * Launches only when context is an Activity, because startActivityForResult needs one; any
         * other context starts nothing. The result set by retakePicture comes back to that
         * activity under request code 2.
         */
        fun showActivity(context: Context, imgPath: String, text: String) {
            val intent = Intent(context, PictureOcrResultHandlerActivity::class.java)
            intent.putExtra(IMAGE_PATH_EXTRA, imgPath)
            intent.putExtra(TEXT_EXTRA, text)
            if (context is Activity) {
                context.startActivityForResult(intent, IMAGE_PATH_REQUEST)
            }
        }
    }


    /**
     * Only copies the extras into fields; the view work that uses them happens in initData.
     */
    override fun initBundle(bundle: Bundle?): Boolean {
        if (intent != null) {
            imgPath = intent.getStringExtra(IMAGE_PATH_EXTRA)
            handlerText = intent.getStringExtra(TEXT_EXTRA)
        }
        return super.initBundle(bundle)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // The back button does not close directly. It opens a two-choice dialog: the top choice
        // retakes through exitOcr(true), the bottom one exits through exitOcr(false), and
        // cancelling only logs an event.
        titleBar.setLeftBtn(null, com.luck.picture.lib.R.drawable.picture_back) { view ->
            val bottomChooseDialog = net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog(this@PictureOcrResultHandlerActivity)
            bottomChooseDialog.setButtonTexts(getString(R.string.ocr_retake), getString(R.string.ocr_exit))
            bottomChooseDialog.setBottomTextColor(R.color.dialog_light_btn_color)
            bottomChooseDialog.setChooseListener(object : net.dravator.brilenor.mvp.ui.dialog.BottomChooseDialog.OnChooseListener {
                override fun onTopClick() {
                    exitOcr(true)
                    AnalyticsManager.getInstance().onEvent("OCRresult_back_reshoot")
                }

                override fun onBottomClick() {
                    exitOcr(false)
                    AnalyticsManager.getInstance().onEvent("OCRresult_back_exit")
                }
            })
            bottomChooseDialog.setCancelListener(object : BottomChooseDialog.OnCancelListener {
                override fun onCancel() {
                    AnalyticsManager.getInstance().onEvent("OCRresult_back_cancle")
                }
            })
            bottomChooseDialog.show()
            AnalyticsManager.getInstance().onEvent("OCRresult_back")
        }

        // The done text gets two trailing spaces appended. On click, the current text of the
        // field, including any user edits, is posted before the screens are closed.
        titleBar.setRightBtn(getString(R.string.complete)+"  ", 0
        ) { view ->

            EventBus.getDefault().post(mEtResultText?.text.toString(), "TAG_OCR_TEXT_HANDLER_RESULT")
            exitOcr(false)
            AnalyticsManager.getInstance().onEvent("OCRresult_done")
        }
        titleBar.setRightBtnTextColor(ColorUtils.getColor(R.color.white))
        titleBar.setTitleColor(ColorUtils.getColor(R.color.white))
        titleBar.setTitleBarBackgroundColor(ColorUtils.getColor(R.color.black))
        // The click handlers above read mEtResultText when they run, not when they are created, so
        // binding the views after setting up the title bar still works.
        mEtResultText = findViewById<EditText>(R.id.et_result_text)
        mLongImageView = findViewById<LargeImageView>(R.id.longPic)
        mLongImageView?.setOnClickListener(this@PictureOcrResultHandlerActivity)
    }

    /**
     * With isShowSelector true, the picture selector stays open so the user lands back on image
     * choice. With false, the selector is finished as well. Both paths always finish the
     * take-picture and preview screens, and then this one.
     */
    fun exitOcr(isShowSelector:Boolean){
        val appComponent = (applicationContext as com.dravator.xinhuasdk.base.ComponentProvider).appComponent
        if(!isShowSelector){
            // 关闭图片选择器
            appComponent.cacheService.finishActivity(PictureSelectorActivity::class.java)
        }
        // 关闭拍照界面
        appComponent.cacheService.finishActivity(TakePictureOcrActivity::class.java)
        // 关闭图片预览
        appComponent.cacheService.finishActivity(PicturePreviewOcrActivity::class.java)
        finish()
    }

    override fun injectComponent(appComponent: AppComponent?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ocr_result_handler
    }

    /**
     * The text is set right away, while the bitmap arrives later. Loading runs on the io scheduler
     * and the result is delivered on the main thread, where the view is updated.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mLongImageView?.setEnabled(true)
        mLongImageView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Int.MIN_VALUE for both sizes loads the image at its original size
        Observable.create<Bitmap> { e -> e.onNext(ImageLoader.with(this@PictureOcrResultHandlerActivity).asBitmap().load(imgPath).submit(Int.MIN_VALUE, Int.MIN_VALUE).get() as Bitmap) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<Any>() {
            override fun onNext(value: Any) {
                showBitmap(value as Bitmap)
            }

            // A failed load leaves the image view empty; the recognized text is still shown and
            // stays editable.
            override fun onError(throwable: Throwable) {
            }

            fun showBitmap(bitmap: Bitmap) {
                mLongImageView?.setImage(bitmap)
            }
        })
        mEtResultText?.setText(handlerText)
    }

    override fun getTitleText(): String {
        return  getString(R.string.ocr_result_handler_title)
    }

    override fun onClick(v: View?) {
        // Only taps on the image are handled; any other view routed here is ignored.
        if(v == mLongImageView){
            retakePicture()
            AnalyticsManager.getInstance().onEvent("OCRresult_pic")
        }
    }

    /**
     * Hands the current image path back to the caller under
     * TakePictureOcrActivity.PICTURE_PATH_EXTRA with RESULT_OK. Unlike exitOcr, it closes no other
     * screens.
     */
    fun retakePicture(){
        var intent = Intent()
        intent.putExtra(TakePictureOcrActivity.PICTURE_PATH_EXTRA, imgPath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
