/*
 * Manages a full-width popup bar docked above the soft keyboard. Its button row switches between
 * typing and a voice-dictation panel, opens an image picker with OCR, or dismisses the bar. The
 * window's height doubles as its mode: equal to collapsedHeight means only the row shows. Tapping
 * the keyboard button hides soft input and grows the window by keyboardHeight, showing either the
 * dictation panel or, without audio permission, a panel that links to app settings. The start
 * button builds a new iFlytek SpeechRecognizer, swaps to a recording layout fed by volume
 * callbacks and forwards each parsed text chunk to the OnTextResultListener; the final chunk or an
 * error restores the idle layout.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.SpUtils;

import app.analytics.AnalyticsManager;

import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.PermissionChecker;
import net.dravator.brilenor.app.utils.SpeechResultParser;
import net.dravator.brilenor.cydarex.DensityUtils;

/**
 * Acts as the single click listener for five views and dispatches on view id.
 */
public class DictationPopupWindow implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final View dictationLayout;
    private ConstraintLayout dictationContainer;
    private ConstraintLayout disabledLayout, buttonLayout;
    /**
     * Pixel height of the button row alone; onClick and resize treat a window height equal to this
     * value as the collapsed state.
     */
    private int collapsedHeight;
    private RxPermissions permissions;
    private ImageView startBtn, retractBtn;
    private TextView dictationTips, startText;
    private TextView disabledToOpenText, bigTipText;
    private TextView soundWaveTips;
    private SoundWaveView soundWaveView;
    /**
     * Height given to the expanded panel. Callers must set it through setKeyboardHeight before the
     * keyboard button expands the bar, or the panel gets height 0.
     */
    private int keyboardHeight;
    private Activity activity;
    private ImageView keyboardBtn, ocrBtn;
    /**
     * Replaced by initRecognizer on every tap of the start button.
     */
    private SpeechRecognizer recognizer;
    private String engineType = SpeechConstant.TYPE_CLOUD;
    private OnTextResultListener resultListener;
    /**
     * Sent as event parameters only with the OCR event for sourceType 1; setStatParams replaces
     * the map.
     */
    private ArrayMap<String, String> statParams = new ArrayMap<>();
    private boolean showKeyboardGuide;
    private ImageView keyboardPointGuide;
    //是否为无语音输入
    private boolean noSpeech;
    /**
     * Selects analytics event names: 1 and 2 each have their own, and any other value logs
     * nothing.
     */
    private int sourceType;
    private ImageView ocrPointGuide;
    private boolean showOcrGuide;


    /**
     * Builds the window at screen width and collapsed height, binds the views from
     * dictation_pop_layout and reads both guide flags. The flags default to true, so the dots show
     * on first use; only the keyboard dot is made visible here, and the OCR dot keeps the
     * visibility set in the layout.
     */
    public DictationPopupWindow(Activity activity, int sourceType) {
        this.activity = activity;
        this.sourceType = sourceType;
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        popupWindow = new PopupWindow();
        // The window is as wide as the screen, and the width is recomputed each time the window
        // is updated.
        popupWindow.setWidth(CommonUtil.getScreenWidth(this.activity));
        //键盘折叠高度
        collapsedHeight = DensityUtils.dp2px(51.0F);
        popupWindow.setHeight(collapsedHeight);
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dictation_pop_layout, null);
        popupWindow.setContentView(contentView);
        keyboardBtn = contentView.findViewById(R.id.iv_jianpan_btn);
        ocrBtn = contentView.findViewById(R.id.iv_ocr_btn);
        ocrPointGuide = contentView.findViewById(R.id.iv_ocr_point_guide);
        startBtn = contentView.findViewById(R.id.iv_dictation_start_btn);
        dictationLayout = contentView.findViewById(R.id.ll_dictation_layout);
        soundWaveView = contentView.findViewById(R.id.speed_sw_view);
        soundWaveTips = contentView.findViewById(R.id.sound_wave_tips);
        dictationTips = contentView.findViewById(R.id.tv_dictation_tips);
        startText = contentView.findViewById(R.id.tv_dictation_start);
        retractBtn = contentView.findViewById(R.id.iv_retract_btn);
        disabledLayout = contentView.findViewById(R.id.cl_dictation_disabled_layout);
        disabledToOpenText = contentView.findViewById(R.id.tv_dictation_disabled_to_open);
        keyboardPointGuide = contentView.findViewById(R.id.iv_jianpan_point_guide);
        buttonLayout = contentView.findViewById(R.id.cl_dictation_btn_layout);
        bigTipText = contentView.findViewById(R.id.tv_dictation_big_tip);
        dictationContainer = contentView.findViewById(R.id.cl_dictation_layout);

        keyboardBtn.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        retractBtn.setOnClickListener(this);
        disabledToOpenText.setOnClickListener(this);
        ocrBtn.setOnClickListener(this);
        soundWaveView.init();
        showKeyboardGuide = SpUtils.getBoolean(this.activity, "SP_DICTATION_VIEW_POINT_GUIDE", true);
        showOcrGuide = SpUtils.getBoolean(this.activity, "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE", true);
        if (showKeyboardGuide) {
            keyboardPointGuide.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gravity.TOP makes x and y offsets from the top of the display area; the button row that hide
     * made invisible is shown again.
     */
    public void show(View parent, int x, int y) {
        popupWindow.showAtLocation(parent, Gravity.TOP, x, y);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repositions the bar at y = h with width w and keeps its mode. Collapsed, it stays
     * collapsedHeight tall; expanded, it is laid out at keyboardHeight + collapsedHeight, so a 150
     * px row and an 800 px keyboard give a 950 px window.
     */
    public void resize(int w, int h) {
        if (popupWindow.getHeight() == collapsedHeight) {
            popupWindow.setHeight(collapsedHeight);
            popupWindow.update(0, h, w, collapsedHeight);
        } else {
            popupWindow.setHeight(keyboardHeight);
            popupWindow.update(0, h, w, keyboardHeight + collapsedHeight);
        }
    }

    /**
     * Resets the keyboard icon and hides the row even when the window is not showing; a showing
     * window is resized to screen width by collapsedHeight before it is dismissed.
     */
    public void hide() {
        keyboardBtn.setImageResource(R.mipmap.xcy_luyin);
        buttonLayout.setVisibility(View.INVISIBLE);
        if (popupWindow.isShowing()) {
            popupWindow.update(CommonUtil.getScreenWidth(activity), collapsedHeight);
            popupWindow.dismiss();
        }
    }

    public int getPopupHeight() {
        return popupWindow.getHeight();
    }

    /**
     * Returns the row's layout-param height, which is a negative constant such as MATCH_PARENT or
     * WRAP_CONTENT unless the layout gives a fixed size.
     */
    public int getButtonLayoutHeight() {
        return buttonLayout.getLayoutParams().height;
    }

    /**
     * Stores the magnitude, so -800 and 800 both give an 800 px panel.
     */
    public void setKeyboardHeight(int h) {
        this.keyboardHeight = Math.abs(h);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jianpan_btn: {
                // At collapsed height the bar is closed, so this branch opens a panel; the else
                // branch closes it and brings the keyboard back.
                if (popupWindow.getHeight() == collapsedHeight) {
                    KeyboardUtils.hideSoftInput(activity);
                    if (1 == sourceType) {
                        AnalyticsManager.getInstance().onEvent("edit_keyboard_voice");
                    } else if (2 == sourceType) {
                        AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_voice");
                    }
                    keyboardBtn.setImageResource(R.mipmap.xcy_jianpan_blue);
                    if (showKeyboardGuide) {
                        SpUtils.putBoolean(activity, "SP_DICTATION_VIEW_POINT_GUIDE", false);
                        keyboardPointGuide.setVisibility(View.GONE);
                    }
                    // The permission check picks which panel fills the space. Either panel is
                    // sized to keyboardHeight and the window to collapsedHeight plus that, e.g.
                    // 150 + 800 = 950 px.
                    if (PermissionChecker.hasAudioPermission(activity)) {
                        disabledLayout.setVisibility(View.GONE);
                        dictationLayout.getLayoutParams().height = keyboardHeight;
                        popupWindow.setHeight(collapsedHeight + dictationLayout.getLayoutParams().height);
                        dictationLayout.setVisibility(View.VISIBLE);
                    } else {
                        dictationLayout.setVisibility(View.GONE);
                        disabledLayout.setVisibility(View.VISIBLE);
                        disabledLayout.getLayoutParams().height = keyboardHeight;
                        popupWindow.setHeight(collapsedHeight + disabledLayout.getLayoutParams().height);
                    }
                    // setHeight alone does not resize a window already on screen, so update
                    // applies the new size 170 ms after hideSoftInput was issued.
                    new Handler().postDelayed(() -> {
                        popupWindow.update(CommonUtil.getScreenWidth(activity), popupWindow.getHeight());
                    }, 170);
                } else {
                    // The window shrinks at once, while the dictation panel stays visible for 170
                    // ms before it is removed.
                    keyboardBtn.setImageResource(R.mipmap.xcy_luyin);
                    KeyboardUtils.showSoftInput(activity);
                    popupWindow.setHeight(collapsedHeight);
                    popupWindow.update(CommonUtil.getScreenWidth(activity), popupWindow.getHeight());
                    new Handler().postDelayed(() -> {
                        dictationLayout.setVisibility(View.GONE);
                    }, 170);

                }
                // Both branches fade the container in from transparent.
                fadeInContainer();
                break;
            }
            case R.id.iv_dictation_start_btn: {
                if (1 == sourceType) {
                    AnalyticsManager.getInstance().onEvent("edit_keyboard_voice_start");
                } else if (2 == sourceType) {
                    AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_voice_start");
                }
                // A new recognizer is built on every tap, so each session uses the parameters set
                // in initRecognizer.
                showRecordingState();
                try {
                    FlowerCollector.onEvent(activity, "iat_recognize");
                    initRecognizer();
                    recognizer.startListening(recognizerListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_retract_btn: {
                hide();
                keyboardBtn.setImageResource(R.mipmap.xcy_luyin);
                break;
            }
            case R.id.tv_dictation_disabled_to_open: {
                // Opens this app's system details screen, where the audio permission can be
                // granted, then collapses the bar.
                activity.startActivity(AppSettingsUtils.getAppDetailsSettingsIntent(activity.getPackageName()));
                hide();
                keyboardBtn.setImageResource(R.mipmap.xcy_luyin);
                break;
            }
            case R.id.iv_ocr_btn: {
                // The picked image goes to the host activity's onActivityResult under request code
                // 188, not to this class: a single image, no GIFs, with a camera entry and OCR
                // enabled.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .isGif(false)
                        .isCamera(true)
                        .enableOCR(true)
                        .forResult(188);
                // Tapping OCR removes its guide dot for good by saving false.
                if (showOcrGuide) {
                    SpUtils.putBoolean(activity, "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE", false);
                    ocrPointGuide.setVisibility(View.GONE);
                }
                if (sourceType == 1) {
                    AnalyticsManager.getInstance().onEventWithParams("edit_keyboard_OCR", statParams);
                } else if (sourceType == 2) {
                    AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_OCR");
                }
                KeyboardUtils.hideSoftInput(activity);
                hide();
                break;
            }
        }
    }

    /**
     * Fades the dictation container from alpha 0 to 1 over 200 ms.
     */
    private void fadeInContainer() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(dictationContainer, "alpha", 0f, 1f);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Clears cloud grammar and subject, asks for JSON results for SpeechResultParser and uses
     * engineType. A failed init is reported only through initListener's toast with the error code.
     */
    public void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        recognizer.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        recognizer.setParameter(SpeechConstant.SUBJECT, null);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语音识别引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置语音识别语种
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音识别普通话
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 最大语音前端点时间
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点
        recognizer.setParameter(SpeechConstant.VAD_EOS, "2500");
        // 设置听写结果是否包含标点符号
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
    }

    /**
     * Handles the session's callbacks: volume changes feed the wave view, and onBeginOfSpeech
     * shows a toast and sets the wave to volume 1.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            updateSoundVolume(volume);
        }

        @Override
        public void onBeginOfSpeech() {
            HToast.showText("请开始说话...");
            updateSoundVolume(1);
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each chunk, partial or final, is parsed and passed on, so the listener gets several
            // pieces per session and must join them itself; only the final chunk returns the panel
            // to idle.
            String text = SpeechResultParser.parseResult(recognizerResult.getResultString());
            if (isLast) {
                // Only the final chunk is tested for emptiness.
                if ("".equals(text)) {
                    noSpeech = true;
                }
                showIdleState();
            }
            // If no listener was set, the exception is caught and printed and the text is dropped.
            try {
                resultListener.onTextResult(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Any recognition error shows its description and restores the idle layout, so the
            // start button can be used again.
            HToast.showText(speechError.getErrorDescription());
            showIdleState();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    private InitListener initListener=new InitListener() {
        @Override
        public void onInit(int code) {
            // Only a non-success code produces a toast; success is silent.
            if(code!=ErrorCode.SUCCESS){
                HToast.showText("初始化失败，错误码："+code);
            }
        }
    };

    private void updateSoundVolume(int volume) {
        soundWaveView.setSoundVolume(volume);
    }

    /**
     * Hides the start controls and button row, shows the wave view and its tip, and tints the
     * panel; showIdleState reverses each of these changes.
     */
    private void showRecordingState() {
        startBtn.setVisibility(View.GONE);
        startText.setVisibility(View.GONE);
        dictationTips.setVisibility(View.GONE);
        retractBtn.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        soundWaveView.setVisibility(View.VISIBLE);
        soundWaveTips.setVisibility(View.VISIBLE);
        dictationLayout.setBackgroundColor(activity.getResources().getColor(R.color.dictation_layout_bg));
    }

    private void showIdleState() {
        startBtn.setVisibility(View.VISIBLE);
        startText.setVisibility(View.VISIBLE);
        dictationTips.setVisibility(View.VISIBLE);
        retractBtn.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        // When noSpeech is set, the big tip appears and, after 1 s, fades from alpha 1 to 0 over
        // 500 ms.
        if (noSpeech) {
            bigTipText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(bigTipText, "alpha", 1f, 0f);
                animator.setDuration(500);
                animator.start();
            }, 1000);
        }
        soundWaveView.setVisibility(View.GONE);
        soundWaveTips.setVisibility(View.GONE);
        dictationLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }


    /**
     * Should be set before dictation starts; it receives each text chunk from onResult.
     */
    public void setResultListener(OnTextResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnTextResultListener {
        void onTextResult(String text);
    }

    /**
     * Takes a raw ArrayMap; its entries are sent only with the OCR event for sourceType 1.
     */
    public void setStatParams(ArrayMap statParams) {
        this.statParams = statParams;
    }
}
