/*
 * Builds a bar and panel around the soft keyboard that switches between the system keyboard and a
 * voice dictation panel. Dictation uses the iFlytek SpeechRecognizer, and the bar also offers an
 * OCR image picker and, for long-article hosts, add-picture and add-video buttons. The host calls
 * setKeyboardHeight and setFromType and registers listeners. It then drives the layout through
 * showDictationButtons, showStartLayout, showMacDisabledLayout or showLongArticleMode, while
 * onClick flips the `state` field between 0 (system keyboard) and 1 (dictation). Pressing record
 * swaps in the recognition panel, builds a recognizer and streams each parsed result to
 * DictationListener, and the final result returns the view to the start panel. The host class
 * name, captured at construction, chooses the long-article styling.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.analytics.AnalyticsManager;
import net.dravator.brilenor.app.utils.HToast;
import net.dravator.brilenor.app.utils.AppSettingsUtils;
import net.dravator.brilenor.app.utils.SpeechResultParser;
import net.dravator.brilenor.app.utils.KeyboardUtils;

/**
 * 语音输入控件
 */
public class DictationView extends FrameLayout implements View.OnClickListener {

    /**
     * Set true when the dictation panel is entered from a keyboard button, and false whenever the
     * panel is left, retracted, finished or the settings screen is opened.
     */
    public boolean keyboardOpened = false;
    private Context context;
    private View rootView;                   // 控件顶层布局
    private ConstraintLayout dictationBtnLayout;  // 听写按钮布局，包括键盘图标和OCR图标
    private ConstraintLayout startLayout;         // 开始录音布局
    private ConstraintLayout recognitionLayout;   // 语音识别（听写）布局
    private ConstraintLayout macDisabledLayout;   // 麦克风权限被禁用的提示布局
    private ConstraintLayout dictationLayout;     // 听写键盘总布局
    private ImageView keyboardBtn;                // 键盘图标
    private ImageView ocrBtn;                     // 图片转文字图标
    private ImageView dictationStartBtn;          // 按住录音图标
    private ImageView retractBtn;                 // 收缩按钮图标
    private ImageView keyboardPointGuide;         // 提示点
    private ImageView ocrPointGuide;              // 提示点
    private TextView bigTipText;                  // 识别结果为空时的动画提示
    private TextView macDisabledToOpen;           // 点击该文字，可跳转到应用详情界面开启录音权限
    private SoundWaveView soundWaveView;          // 声音跳动控件

    private View addLine;                         // 长文编辑界面属性
    private ImageView longArticleOcrGuidePoint;
    private ImageView longArticleDictationGuidePoint;
    private ImageView addPictureBtn;
    private ImageView addVideoBtn;
    private ImageView longArticleDictationBtn;
    private ImageView longArticleOcrBtn;
    private View longArticleAddLayout;
    private TextView longArticleAddDone;

    /**
     * Holds String.valueOf(context.getClass()), e.g. "class ...LongArticleEditsActivity", so
     * showStartLayout and showMacDisabledLayout can test it with contains().
     */
    private final String className; // 控件使用所在的类名去区分长文布局和一般TextView输入用布局

    /**
     * Flipped by both keyboard buttons and reset to 0 by the retract and done buttons.
     */
    private int state = 0; // 0：系统键盘状态   1：听写键盘状态
    /**
     * Pixel height added to panel heights; it stays 0 until setKeyboardHeight is called, which
     * would give the recognition panel zero height.
     */
    private int keyboardHeight = 0;
    /**
     * Only the values 1, 2 and 4 select an analytics event name in the shared-layout buttons; any
     * other value logs nothing there.
     */
    private int fromType; // 使用区域，用于区分统计事件

    private DictationListener dictationListener;
    private OnDictationListener longArticleListener;

    /**
     * Null until the first record press; initRecognizer replaces it with a new instance on every
     * press.
     */
    private SpeechRecognizer recognizer;          // 语音识别
    private String engineType = "cloud";

    private boolean showDictationGuide;
    private boolean showOcrGuide;

    /**
     * Sent as event parameters only with the fromType 1 OCR event; setStatisticsProperties swaps
     * in a new map.
     */
    private ArrayMap<String, String> statisticsProperties = new ArrayMap<>();

    /**
     * Set by the final recognition result and reset to false by the next showStartLayout, which
     * plays the empty-result tip once.
     */
    private boolean emptyResult = false; // 识别结果是否为空

    public DictationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        this.context = context;
        className = String.valueOf(context.getClass());
        // Stored first-use flags, default true; each is written false the first time its button is
        // tapped, so later constructions hide the guide dot.
        showDictationGuide = SpUtils.getBoolean(this.context, "SP_DICTATION_VIEW_POINT_GUIDE", true);
        showOcrGuide = SpUtils.getBoolean(this.context, "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE", true);

        // initViews must run first because setClickListeners dereferences the views it looks up.
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        keyboardBtn.setOnClickListener(this);
        ocrBtn.setOnClickListener(this);
        dictationStartBtn.setOnClickListener(this);
        retractBtn.setOnClickListener(this);
        macDisabledToOpen.setOnClickListener(this);

        // 长文编辑界面
        addPictureBtn.setOnClickListener(this);
        addVideoBtn.setOnClickListener(this);
        longArticleDictationBtn.setOnClickListener(this);
        longArticleOcrBtn.setOnClickListener(this);
        longArticleAddLayout.setOnClickListener(this);
        longArticleAddDone.setOnClickListener(this);
    }

    /**
     * 初始化各Views
     */
    private void initViews() {
        // Inflated with no parent and then added with addView, so the child gets this
        // FrameLayout's default layout params.
        rootView = ConstraintLayout.inflate(context, R.layout.include_dictation_view, null);
        dictationBtnLayout = rootView.findViewById(R.id.cl_dictation_btn_layout);
        startLayout = rootView.findViewById(R.id.cl_start_layout);
        recognitionLayout = rootView.findViewById(R.id.cl_recognition_layout);
        macDisabledLayout = rootView.findViewById(R.id.cl_mac_disabled_layout);
        dictationLayout = rootView.findViewById(R.id.cl_dictation_layout);
        keyboardBtn = rootView.findViewById(R.id.iv_jianpan_btn);
        ocrBtn = rootView.findViewById(R.id.iv_ocr_btn);
        dictationStartBtn = rootView.findViewById(R.id.iv_dictation_start_btn);
        retractBtn = rootView.findViewById(R.id.iv_retract_btn);
        keyboardPointGuide = rootView.findViewById(R.id.iv_jianpan_point_guide);
        ocrPointGuide = rootView.findViewById(R.id.iv_ocr_point_guide);
        bigTipText = rootView.findViewById(R.id.tv_dictation_big_tip);
        macDisabledToOpen = rootView.findViewById(R.id.tv_mac_disabled_to_open);
        soundWaveView = rootView.findViewById(R.id.speed_sw_view);

        longArticleOcrGuidePoint = rootView.findViewById(R.id.iv_long_article_ocr_guide_point);
        longArticleDictationGuidePoint = rootView.findViewById(R.id.iv_long_article_dictation_guide_point);
        addPictureBtn = rootView.findViewById(R.id.iv_long_article_add_picture);
        addVideoBtn = rootView.findViewById(R.id.iv_long_article_add_video);
        longArticleDictationBtn = rootView.findViewById(R.id.iv_long_article_dictation_btn);
        longArticleOcrBtn = rootView.findViewById(R.id.iv_long_article_ocr_btn);
        longArticleAddLayout = rootView.findViewById(R.id.include_long_article_add_layout);
        addLine = rootView.findViewById(R.id.v_long_article_add_line);
        longArticleAddDone = rootView.findViewById(R.id.iv_long_article_add_done);


        // 首次使用时显示提示点
        longArticleOcrGuidePoint.setVisibility(showOcrGuide ? VISIBLE : GONE);
        ocrPointGuide.setVisibility(showOcrGuide ? VISIBLE : GONE);
        longArticleDictationGuidePoint.setVisibility(showDictationGuide ? VISIBLE : GONE);
        // Guide dots show only while their first-use flags are still true.
        keyboardPointGuide.setVisibility(showDictationGuide ? VISIBLE : GONE);

        addView(rootView);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jianpan_btn: // 键盘图标点击事件
                //若当前状态参数为0（调用系统键盘状态），则隐藏系统键盘，并打开听写键盘，及状态参数设为1
                //若当前状态参数为1（调用听写键盘），则打开系统键盘，同时关闭听写键盘，及状态参数设为0

                if (state == 0) {
                    keyboardOpened = true;
                    // Both branches run the fade-out, so the dictation layout's alpha goes to 0 in
                    // either direction.
                    fadeOutDictationLayout();

                    // The cast requires the host context to be an Activity; any other Context
                    // throws ClassCastException here.
                    KeyboardUtils.hideSoftInput((Activity) context);
                    state = 1;

                    if (1 == fromType) {
                        AnalyticsManager.getInstance().onEvent("edit_keyboard_voice");
                    } else if (2 == fromType) {
                        AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_voice");
                    } else if (4 == fromType) {
                        AnalyticsManager.getInstance().onEvent("articleedit_keyboard_voice");
                    }

                    if (showDictationGuide) {
                        SpUtils.putBoolean(context, "SP_DICTATION_VIEW_POINT_GUIDE", false);
                        keyboardPointGuide.setVisibility(GONE);
                    }
                } else {
                    keyboardOpened = false;
                    fadeOutDictationLayout();

                    KeyboardUtils.showSoftInput((Activity) context);
                    state = 0;
                }

                break;
            case R.id.iv_ocr_btn: // 图片转文字图标点击事件
                if (context instanceof Activity) {
                    // Opens a single-image gallery with camera and OCR enabled; the result goes to
                    // the host Activity's onActivityResult under request code 188, which the
                    // Activity must match.
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(1)
                            .isGif(false)
                            .isCamera(true)
                            .enableOCR(true)
                            .forResult(188);
                }

                if (showOcrGuide) {
                    SpUtils.putBoolean(context, "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE", false);
                    ocrPointGuide.setVisibility(GONE);
                }

                if (fromType == 1) {
                    AnalyticsManager.getInstance().onEventWithParams("edit_keyboard_OCR", statisticsProperties);
                } else if (fromType == 2) {
                    AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_OCR");
                }

                break;
            case R.id.iv_dictation_start_btn: // 按住录音图标按钮

                if (1 == fromType) {
                    AnalyticsManager.getInstance().onEvent("edit_keyboard_voice_start");
                } else if (2 == fromType) {
                    AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_keyboard_voice_start");
                }

                // The recognition panel is shown before the recognizer starts; if creation or
                // startListening throws, the exception is only printed.
                showRecognitionLayout();
                try {
                    FlowerCollector.onEvent(context, "iat_recognize");
                    // A new recognizer is built on each press, so parameters from initRecognizer
                    // apply to every session.
                    initRecognizer();
                    recognizer.startListening(recognizerListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_retract_btn: // 收缩按钮图标点击事件
                // Hides the whole panel and resets state to 0 without calling KeyboardUtils, so
                // the system keyboard is not reopened here.
                dictationLayout.setVisibility(GONE);
                keyboardOpened = false;
                state = 0;
                break;
            case R.id.tv_mac_disabled_to_open: // 点击跳转到应用详情界面开启录音权限
                keyboardOpened = false;
                // Opens the app's system details screen so the microphone permission can be
                // granted; the keyboard icon is reset to the recording image.
                context.startActivity(AppSettingsUtils.getAppDetailsSettingsIntent(context.getPackageName()));
                keyboardBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_luyin));
                break;

            // 长文布局

            case R.id.iv_long_article_add_picture: // 添加图片
                // longArticleListener must be set through setDictationLongArticleListener before
                // these buttons can be tapped; a null listener throws NullPointerException.
                longArticleListener.addPicture();
                break;
            case R.id.iv_long_article_add_video: // 添加视频
                longArticleListener.addVideo();
                break;
            case R.id.iv_long_article_dictation_btn: // 键盘
                // Same toggle as the shared keyboard button, but it also hides dictationLayout
                // outright and always logs the articleedit event whatever fromType is.
                if (state == 0) {
                    keyboardOpened = true;
                    dictationLayout.setVisibility(GONE);
                    fadeOutDictationLayout();

                    KeyboardUtils.hideSoftInput((Activity) context);
                    state = 1;

                    if (showDictationGuide) {
                        SpUtils.putBoolean(context, "SP_DICTATION_VIEW_POINT_GUIDE", false);
                        longArticleDictationGuidePoint.setVisibility(GONE);
                    }

                    AnalyticsManager.getInstance().onEvent("articleedit_keyboard_voice");
                } else {
                    keyboardOpened = false;
                    dictationLayout.setVisibility(GONE);
                    fadeOutDictationLayout();

                    KeyboardUtils.showSoftInput((Activity) context);
                    state = 0;
                }
                break;
            case R.id.iv_long_article_ocr_btn: // OCR
                if (context instanceof Activity) {
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(1)
                            .isGif(false)
                            .isCamera(true)
                            .enableOCR(true)
                            .forResult(188);
                }
                keyboardOpened = false;

                if (showOcrGuide) {
                    SpUtils.putBoolean(context, "SP_IS_FIRST_SHOW_OCR_POINT_GUIDE", false);
                    longArticleOcrGuidePoint.setVisibility(GONE);
                }
                // OCR also ends the add session through finishAdd once the picker has been
                // launched.
                longArticleListener.finishAdd();

                AnalyticsManager.getInstance().onEvent("articleedit_keyboard_OCR");
                break;
            case R.id.iv_long_article_add_done: // 完成
                // Done resets to the system-keyboard state without calling KeyboardUtils.
                state = 0;
                keyboardOpened = false;
                longArticleListener.finishAdd();
                break;
            default:
                break;
        }

    }

    /**
     * 听写布局淡入动画
     */
        private void fadeInDictationLayout() {
        // Animates alpha 0 to 1 over 200 ms; callers set the view VISIBLE first so the fade can be
        // seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dictationLayout, "alpha", 0, 1);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 听写布局淡出动画
     */
    private void fadeOutDictationLayout() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(dictationLayout, "alpha", 1, 0);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * 收起听写布局
     */
    public void collapse() {
        // Zero width and height hide the panel without changing its visibility; any show method
        // sets a real height again.
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
    }

    /**
     * 长文编辑布局
     */
    public void showLongArticleMode() {
        dictationLayout.setVisibility(VISIBLE);
        fadeInDictationLayout();
        // A 52 dp bar with no keyboard area; showStartLayout and showMacDisabledLayout add
        // keyboardHeight on top of this.
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IntentUtils.dp2px(context, 52)));
        longArticleDictationBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_luyin_gray));
        longArticleAddLayout.setVisibility(VISIBLE);
        startLayout.setVisibility(GONE);
        macDisabledLayout.setVisibility(GONE);
        recognitionLayout.setVisibility(GONE);
        dictationBtnLayout.setVisibility(GONE);
        addLine.setVisibility(GONE);
    }

    /**
     * 显示键盘图标及OCR图标
     */
    public void showDictationButtons() {
        dictationLayout.setVisibility(VISIBLE);
        fadeInDictationLayout();
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IntentUtils.dp2px(context, 52)));
        keyboardBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_luyin));
        startLayout.setVisibility(GONE);
        macDisabledLayout.setVisibility(GONE);
        recognitionLayout.setVisibility(GONE);
        dictationBtnLayout.setVisibility(VISIBLE);
    }

    /**
     * 显示开始录音布局
     */
    public void showStartLayout() {
        dictationLayout.setVisibility(VISIBLE);
        fadeInDictationLayout();
        // Example: if dp2px returns 156 for 52 and keyboardHeight is 600, the panel is 756 px
        // tall, the bar plus the area standing in for the keyboard.
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IntentUtils.dp2px(context, 52) + keyboardHeight));
        startLayout.setVisibility(VISIBLE);
        bigTipText.setVisibility(GONE);
        macDisabledLayout.setVisibility(GONE);
        recognitionLayout.setVisibility(GONE);
        // Long-article hosts keep the add-media row, a gray keyboard icon and a divider line, and
        // hide the retract button; other hosts show the dictation button row with a blue keyboard
        // icon.
        if (className.contains("LongArticleEditsActivity")) {
            longArticleAddLayout.setVisibility(VISIBLE);
            longArticleDictationBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_jianpan_gray));
            startLayout.setBackgroundColor(getResources().getColor(R.color.white));
            addLine.setVisibility(VISIBLE);
            retractBtn.setVisibility(GONE);
        } else {
            dictationBtnLayout.setVisibility(VISIBLE);
            keyboardBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_jianpan_blue));
            startLayout.setBackgroundColor(getResources().getColor(R.color.dictation_bg));
        }

        if (emptyResult) {
            bigTipText.setVisibility(VISIBLE);
            // Four evenly spaced keyframes over 2000 ms fade the tip in for about 667 ms, hold it
            // fully visible, then fade it out; the flag is then cleared so the tip plays once per
            // empty result.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bigTipText, "alpha", 0f, 1f, 1f, 0f);
            animator.setDuration(2000);
            animator.start();
            emptyResult = false;
        }
    }

    /**
     * 显示语音识别控件
     */
    public void showRecognitionLayout() {
        // Uses keyboardHeight alone, with no bar height, and sets no visibility or fade on
        // dictationLayout, so that layout must already be visible from an earlier show call.
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        recognitionLayout.setBackgroundColor(getResources().getColor(R.color.dictation_layout_bg));
        startLayout.setVisibility(GONE);
        macDisabledLayout.setVisibility(GONE);
        recognitionLayout.setVisibility(VISIBLE);
        dictationBtnLayout.setVisibility(GONE);
        longArticleAddLayout.setVisibility(GONE);
    }

    /**
     * 显示麦克风权限被禁用的提示
     */
    public void showMacDisabledLayout() {
        dictationLayout.setVisibility(VISIBLE);
        fadeInDictationLayout();
        dictationLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IntentUtils.dp2px(context, 52) + keyboardHeight));
        startLayout.setVisibility(GONE);
        macDisabledLayout.setVisibility(VISIBLE);
        recognitionLayout.setVisibility(GONE);
        if (className.contains("LongArticleEditsActivity")) {
            longArticleDictationBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_jianpan_gray));
            longArticleAddLayout.setVisibility(VISIBLE);
            macDisabledLayout.setBackgroundColor(getResources().getColor(R.color.white));
            addLine.setVisibility(VISIBLE);
            dictationBtnLayout.setVisibility(GONE);
            retractBtn.setVisibility(GONE);
        } else {
            keyboardBtn.setImageDrawable(getResources().getDrawable(R.mipmap.xcy_jianpan_blue));
            dictationBtnLayout.setVisibility(VISIBLE);
            macDisabledLayout.setBackgroundColor(getResources().getColor(R.color.dictation_bg));
        }
    }

    /**
     * 设置键盘的高度
     *
     * @param keyboardHeight 键盘的高度
     */
    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    /**
     * 设置当前的功能所属区域
     *
     * @param fromType 区域所属
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * 初始化语音识别引擎，及各参数
     */
    public void initRecognizer() {
        // The outcome of engine creation is reported to initListener; parameters are set at once
        // on the returned instance.
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        // 设置听写参数
        // 清空语法和领域参数
        recognizer.setParameter("cloud_grammar", null);
        // Passing null clears any grammar or domain setting so plain dictation is used.
        recognizer.setParameter("subject", null);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");
        // 设置听写引擎
        recognizer.setParameter("engine_type", engineType);

        //设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        recognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "2500");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "1");
    }

    /**
     * 语音听写回调接口
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Passes the SDK's volume level straight to the sound-wave view; the byte array is not
            // used.
            updateVolume(i);
        }

        @Override
        public void onBeginOfSpeech() {
            HToast.showShort("请开始说话...");
            // Starts the wave at level 1 so it shows activity before the first volume callback.
            updateVolume(1);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            String result = recognizerResult.getResultString();
            // Each callback carries one JSON segment (result_type is json) which is parsed to
            // plain text, so the listener receives text piece by piece.
            String textResult = SpeechResultParser.parseResult(result);

            // 判断识别结果是否为空
            if (isLast) {
                // Only the last segment decides emptiness: segments "你好" then "" set emptyResult
                // true even though earlier text arrived.
                if ("".equals(textResult)) {
                    emptyResult = true;
                } else {
                    emptyResult = false;
                }
                // Returns to the start panel before the final segment is delivered below.
                showStartLayout();
            }
            try {
                // Every segment, including an empty final one, is passed on; a
                // NullPointerException from an unset listener is caught and printed.
                dictationListener.onDictated(textResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            HToast.showShort(speechError.getErrorDescription());
            // Shows the SDK's error description and returns to the start panel, leaving
            // emptyResult as it was.
            showStartLayout();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * 语音听写引擎初始化监听器
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any nonzero code counts as failure and is shown with the code; success is silent.
            if (code != 0) {
                HToast.showShort("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 动态改变“语音录入”控件录音后的识别振幅动画显示大小
     *
     * @param volume 振幅系数
     */
    private void updateVolume(int volume) {
        soundWaveView.setSoundVolume(volume);
    }

    /**
     * The raw ArrayMap replaces the current map and is later passed as event parameters.
     */
    public void setStatisticsProperties(ArrayMap properties) {
        statisticsProperties = properties;
    }

    /**
     * 语音录入更新接口
     */
    public interface DictationListener {
        /**
         * 语音录入更新
         *
         * @param content 实时更新内容
         */
        void onDictated(String content);
    }

    /**
     * 长文添加接口
     */
    public interface OnDictationListener {
        void addVideo();

        void addPicture();

        /**
         * Called by both the OCR and Done buttons of the long-article row.
         */
        void finishAdd();
    }

    /**
     * 语音录入更新接口的引入
     *
     * @param listener 语音录入更新监听
     */
    public void setDictationListener(DictationListener listener) {
        // Receives every recognized segment from recognizerListener.onResult.
        this.dictationListener = listener;
    }

    /**
     * 长文添加接口的引入
     *
     * @param listener 长文添加监听
     */
    public void setDictationLongArticleListener(OnDictationListener listener) {
        this.longArticleListener = listener;
    }

    /**
     * 通过反射设置输入框获取焦点时是否弹出系统软键盘
     *
     * @param et   输入框
     * @param show 是否弹出软键盘
     */
    public void setSoftInputShownOnFocus(EditText et, boolean show) {
        try {
            // Looks up the public EditText method setShowSoftInputOnFocus by reflection and
            // invokes it with show; a lookup or call failure is printed and ignored, leaving the
            // field's focus behavior as it was.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
            method.setAccessible(!show);
            method.invoke(et, new Object[]{show});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
