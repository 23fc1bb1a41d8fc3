/*
 * Collects the inputs for starting a live broadcast or a report (title, digest, cover image,
 * orientation, location and linked task), then submits them through the presenter and opens the
 * recording screen on success. The start button runs length checks, then a runtime permission
 * request, then a sensitive-word check on the presenter; the presenter answers through
 * onSensitiveWordsPassed or one of the dialogs, and each path that goes ahead reaches
 * trackAndPublish and publish. Text entry goes through a DictationPopupWindow instead of the
 * system keyboard, and a global layout listener keeps it pinned above the visible area as the
 * window resizes. Event-bus subscribers deliver a selected task, a newly created task and
 * recognised text back into the shared fields that publish reads.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.EditTextUtils;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.NavigationBarUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.di.component.DaggerPrepareLiveFragmentComponent;
import net.dravator.brilenor.injection.HistoryModule;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.presenter.LiveCreatePresenter;
import net.dravator.brilenor.mvp.model.entity.live.AddLiveData;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.task.AddTaskData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.ui.activity.CreateTaskActivity;
import net.dravator.brilenor.mvp.ui.activity.LiveRecordActivity;
import net.dravator.brilenor.mvp.ui.activity.TaskListActivity;
import net.dravator.brilenor.mvp.ui.activity.TaskSpecificationActivity;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.LoadingDialog;
import net.dravator.brilenor.mvp.ui.dialog.RadioDialog;
import net.dravator.brilenor.mvp.ui.widget.DictationPopupWindow;
import net.dravator.brilenor.cydarex.DisplayUtils;

import org.simple.eventbus.Subscriber;

/**
 * 准备直播界面，填写标题、摘要、选择位置等
 */

public class PrepareLiveFragment extends BaseFragment<LiveCreatePresenter>
        implements LiveAddContract.LiveAddView, TextWatcher, View.OnFocusChangeListener {
    private static final int MAX_COUNT = 999;

    /**
     * 运行时权限请求
     */
    private RxPermissions permissions;

    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.edt_digest)
    EditText mEdtDigest;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.tvLocate)
    TextView tvLocate;
    @BindView(R.id.tvCover)
    TextView tvCover;
    @BindView(R.id.tv_title_length)
    TextView mTvTitleLength;
    @BindView(R.id.tv_digest_length)
    TextView mTvDigestLength;
    @BindView(R.id.ckb_open_address)
    CheckBox mCkbOpenAddress;
    /**
     * Set in onCreateView and released in onDestroyView, so bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.rlTitleLayout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.rl_associated_task)
    RelativeLayout rlAssociatedTask;
    @BindView(R.id.tv_task_associated)
    TextView tvTaskAssociated;


    @BindView(R.id.tv_switch)
    TextView mTvSwitch;

    @BindView(R.id.lyt_cover)
    FrameLayout mLytCover;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.ll_prepare_live_location)
    LinearLayout mLlPrepareLiveLocation;

    @BindView(R.id.lyt_digest)
    RelativeLayout mLytDigest;

    /**
     * Built lazily by showLocationDialog and rebuilt there when a showing instance belongs to a
     * live activity.
     */
    private RadioDialog addressDialog;

    private LoadingDialog loadingDialog;

    /**
     * Told true by trackAndPublish just before submitting and false by hideLoading; null means
     * nobody listens.
     */
    public LoadingCallback callback;

    /**
     * Path of the cropped gallery image from onActivityResult; stays null until a cover is chosen
     * and is passed as is to submitLive.
     */
    private String coverPath;

    /**
     * Restored from saved state (default 0) and used as the news id in analytics, the task list
     * screen and submitLive.
     */
    private long liveId;

    /**
     * True for portrait; it selects the crop ratio, the cover box size and the "end"/"sideway"
     * analytics state.
     */
    private boolean vertical = true;
    /**
     * 1 means live: the title row is shown and onAddLiveSuccess treats the new id as a live id; 2
     * is flagged as a report, and every value other than 1 stores the id as a report id.
     */
    private int mode = 1;

    /**
     * When the located city contains one of these names, the province prefix is dropped from both
     * location labels in onLocationResult.
     */
    private String[] municipalities = {"北京", "天津", "上海", "重庆"};
    /**
     * The two location labels offered by the address dialog; trackAndPublish compares the shown
     * address text with them to derive addressType.
     */
    private String provinceCity = "";
    private String cityAddress = "";
    private Manuscript manuscript;

    /**
     * trackAndPublish overwrites this before every publish it starts, so the initial 2 only
     * reaches submitLive if publish is called directly.
     */
    private int addressType = 2;//0代表不显示，1代表显示省市，2代表显示地址
    /**
     * Read once when the fragment object is constructed, so the application must already hold user
     * info at that point; used only in analytics parameters.
     */
    private String userId = String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id);
    //文本输入
    private DictationPopupWindow keyboardPanel;
    /**
     * Visible window height from the previous layout pass; the layout listener compares each new
     * height with it and then replaces it, so every difference is relative to the last pass, not
     * to the first measurement.
     */
    private int initialWindowHeight;
    /**
     * Passed only to the DictationPopupWindow constructor.
     */
    private int panelHeight = 2;
    /**
     * Set when either text field is tapped; until then the layout listener ignores every resize,
     * and once set it stays true.
     */
    private boolean inputActive = false;
    /**
     * 0 means no keyboard height has been measured; it is recorded on the first shrink below two
     * thirds of the screen and reset when the visible area grows by more than 200 px. The click
     * and focus handlers only ask for the system keyboard while it is 0.
     */
    private int keyboardHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen on the view created by the base class so the @BindView fields and
        // @OnClick handler point into this layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the view references so they do not outlive the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component with a HistoryModule wrapping this fragment and injects this
        // fragment's fields, which include the presenter used throughout.
        DaggerPrepareLiveFragmentComponent.builder()
                .applicationComponent(appComponent)
                .module(new HistoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        // Without a saved state the fields keep their defaults: liveId 0, mode 1 and no
        // manuscript.
        if (null != savedInstanceState) {
            liveId = savedInstanceState.getLong("liveId", 0);
            mode = savedInstanceState.getInt("mode", 1);
            //直播对象
            manuscript = (Manuscript) savedInstanceState.getSerializable("data");
        }
        // Super runs after the fields are restored, so anything it triggers already sees the
        // restored mode and manuscript.
        super.initArguments(savedInstanceState);
    }

    @Override
    public void setData(Object o) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Focus on either field no longer pops the system keyboard, leaving room for the dictation
        // panel; the keyboard is requested explicitly in onViewClicked and onFocusChange instead.
        setSoftInputShowOnFocus(mEdtTitle, false);
        setSoftInputShowOnFocus(mEdtDigest, false);
        //创建键盘面板
        keyboardPanel = new DictationPopupWindow(getActivity(), panelHeight);
        //初始化可见区域高度
        Rect r = new Rect();
        // The baseline height is measured before the layout listener is registered, so its first
        // pass compares against the layout as first shown.
        Objects.requireNonNull(getActivity()).findViewById(android.R.id.content).getWindowVisibleDisplayFrame(r);
        initialWindowHeight = r.bottom - r.top;
        setupKeyboardListeners();
        // RxPermissions is created once and reused by checkPermissionsThenPublish.
        if (permissions == null) {
            permissions = new RxPermissions(getActivity());
        }
        mEdtTitle.addTextChangedListener(this);
        mEdtDigest.addTextChangedListener(this);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);

        // Checked shows the located address and hides the locate prompt; unchecked hides the
        // address, which makes trackAndPublish send addressType 0.
        mCkbOpenAddress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvLocate.setVisibility(View.GONE);
                mTvAddress.setVisibility(View.VISIBLE);
            } else {
                tvLocate.setVisibility(View.VISIBLE);
                mTvAddress.setVisibility(View.GONE);
            }
        });
        // Live mode shows the title row and hides the associated-task row; other modes hide the
        // title row and decide task visibility from the manuscript below.
        boolean isTitle = mode == 1;
        if (isTitle) {
            rlTitleLayout.setVisibility(View.VISIBLE);
            rlAssociatedTask.setVisibility(View.GONE);
            UserInfoData userInfoData = ((MainApplication) MainApplication.getInstance()).getUserInfo();
            if (!"admin".equals(userInfoData.role) && !"approver".equals(userInfoData.role)) {
                "sysadmin".equals(userInfoData.role);
            }
        } else {
            rlTitleLayout.setVisibility(View.GONE);
        }
        if (manuscript != null) {
            if (!isTitle) {
                // Outside live mode the task row appears only when the manuscript says a task
                // exists.
                rlAssociatedTask.setVisibility(manuscript.isExistTask() ? View.VISIBLE : View.GONE);
            }
            // A non-zero task id preloads taskId and jointCreatorId and styles the task label the
            // same way getTaskData does after a selection.
            if (manuscript.getTaskId() != 0) {
                taskId = manuscript.getTaskId();
                jointCreatorId = manuscript.getJointLiveCreaterId();
                tvTaskAssociated.setText(manuscript.getTaskDescribes());
                tvTaskAssociated.setTextColor(getResources().getColor(R.color.white));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTaskAssociated.setCompoundDrawables(null, null, drawable, null);
            }
        }
        // Both the granted and the denied path start location; the result comes back through
        // onLocationResult.
        new PermissionCallback(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) {

            @Override
            public void onGranted() {
                presenter.startLocation();
            }

            @Override
            public void onDenied() {
                presenter.startLocation();
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Labels are set for the initial portrait state here because switchOrientation returns
        // early when the orientation does not change.
        mTvSwitch.setText(context.getString(R.string.create_live_switch_vertical));
        tvCover.setText(context.getString(R.string.create_live_cover_horizontal));

        if (manuscript != null) {
            // Statistics parameters for the panel are only set when there is a manuscript to take
            // the resource type from.
            keyboardPanel.setStatParams(EventParams.buildNewsType(String.valueOf(liveId), manuscript.getResourcesType()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prepare_live;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.llContainer, R.id.edt_digest, R.id.edt_title, R.id.lyt_cover, R.id.btn_start,
            R.id.tv_create, R.id.tv_task_associated, R.id.tv_address, R.id.tv_switch})
    public void onViewClicked(View view) {
        // Each tapped view id is handled by exactly one case; unknown ids do nothing.
        switch (view.getId()) {
            case R.id.edt_title:
                // Tapping the title marks input as active and focuses it; the system keyboard is
                // asked for only while no keyboard height is recorded and the panel's popup height
                // is under 300 px.
                inputActive = true;
                mEdtTitle.setFocusableInTouchMode(true);
                mEdtTitle.requestFocus();
                if (keyboardHeight == 0 && keyboardPanel.getPopupHeight() < 300) {
                    KeyboardUtils.showSoftInput((Activity) context);
                }
                break;
            case R.id.edt_digest:
                // Same focus and keyboard rule as the title field, applied to the digest field.
                inputActive = true;
                mEdtDigest.setFocusableInTouchMode(true);
                mEdtDigest.requestFocus();
                if (keyboardHeight == 0 && keyboardPanel.getPopupHeight() < 300) {
                    KeyboardUtils.showSoftInput((Activity) context);
                }
                break;
            case R.id.tv_address: {
                // The dialog is skipped while the address text holds the failure text written by
                // onLocationResult.
                if (!mTvAddress.getText().toString().contains("定位失败")) {
                    showLocationDialog();
                }
                break;
            }
            case R.id.tv_create: {
                // The preference defaults to true, so the first tap ever clears it, logs an event
                // and opens the task specification screen; every later tap opens task creation,
                // prefilled with the last created task when there is one.
                if (SpUtils.getBoolean(getActivity(), "SP_IS_FIRST_PUBLISH_CREATE_TASK", true)) {
                    SpUtils.putBoolean(getActivity(), "SP_IS_FIRST_PUBLISH_CREATE_TASK", false);
                    AnalyticsManager.getInstance().onEvent("createdseeding_live_mainnews_addtask");
                    TaskSpecificationActivity.start(getActivity(), TaskSpecificationActivity.SOURCE_TYPE_TASK, 0L);

                } else {
                    if (addTaskData != null) {
                        CreateTaskActivity.start(getActivity(), CreateTaskActivity.TYPE_CREATE, 0L, addTaskData);
                    } else {
                        CreateTaskActivity.start(getActivity(), CreateTaskActivity.TYPE_CREATE, 0L, null);
                    }
                }
                break;
            }
            case R.id.tv_task_associated:
                ArrayMap<String, String> param = new ArrayMap<>();
                param.put("user_id", userId);
                param.put("news_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("createdseeding_live_tracknews_associatetask", param);
                // -10 is passed as the position when no task has been picked from the list yet.
                int posion = taskListData != null ? taskListData.getSelectedIndex() : -10;
                TaskListActivity.start(getActivity(), liveId, 2, posion, manuscript.getTaskId(), false);

                break;
            case R.id.lyt_cover:
                //图片选取
                KeyboardUtils.hideSoftInput(getActivity());
                // Single image from the gallery, camera and GIFs off, with cropping on so the
                // result has a cropped path for onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .scaleEnabled(true)
                        .isGif(false)
                        .enableCrop(true)
                        .withAspectRatio(vertical ? 16 : 9, !vertical ? 16 : 9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.btn_start:
                // Uses the same 30 and 500 limits that afterTextChanged colours the counters with;
                // typing past them is allowed, but starting is blocked with a toast.
                if (mEdtTitle.getText().length() > 30) {
                    HToast.showCustomLayout(R.layout.toast_tanhao,R.mipmap.xcy_tanhao,getString(R.string.publish_title_number_exceed), Toast.LENGTH_LONG);
                } else if (mEdtDigest.getText().length() > 500) {
                    HToast.showCustomLayout(R.layout.toast_tanhao,R.mipmap.xcy_tanhao,getString(R.string.publish_content_number_exceed), Toast.LENGTH_LONG);
                } else {
                    checkPermissionsThenPublish();
                }
                break;
            case R.id.llContainer:
                // Tapping the background container hides the keyboard.
                KeyboardUtils.hideSoftInput(context, mEdtDigest);
                break;
            case R.id.tv_switch:
                // Toggling goes through switchOrientation so labels, box size and crop ratio stay
                // in step.
                switchOrientation(!vertical);
                break;
            default:
                break;
        }
    }

    /**
     * Calls EditText.setShowSoftInputOnFocus through reflection by name; when the method is
     * missing or the call fails, the exception is printed and the field keeps its default focus
     * behaviour.
     */
    public void setSoftInputShowOnFocus(EditText editText, boolean show) {
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(!show);
            method.invoke(editText, show);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensitiveWordsPassed() {
        // Called by the presenter when the check finds no sensitive words, so publishing continues
        // directly.
        trackAndPublish();
    }

    @Override
    public void showForbiddenWordsDialog(String message) {
        // Content text is left-aligned, capped at 139 dp and scrollable so long word lists stay
        // inside the dialog. No listener is set, so unlike the other two check dialogs this one
        // has no path to trackAndPublish.
        ConfirmDialog noDialog = new ConfirmDialog(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.LEFT;
        params1.leftMargin = DisplayUtils.dpToPx(16);
        params1.rightMargin = DisplayUtils.dpToPx(24);
        params1.bottomMargin = DisplayUtils.dpToPx(14);
        params1.topMargin = DisplayUtils.dpToPx(14);
        noDialog.getContentText().setLayoutParams(params1);
        noDialog.getContentText().setGravity(Gravity.LEFT);
        noDialog.getContentText().setMaxHeight(DisplayUtils.dpToPx(139));
        noDialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        noDialog.getTitleText().setVisibility(View.VISIBLE);
        noDialog.setup(getString(R.string.sensitive_words_dialog_kp_title), message, getString(R.string.sensitive_words_dialog_cancel), null);
        noDialog.show();
    }

    @Override
    public void showError(String errorMsg) {
        ConfirmDialog noDialog = new ConfirmDialog(context);
        noDialog.getTitleText().setVisibility(View.VISIBLE);
        noDialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        noDialog.setTexts(getString(R.string.prompt), errorMsg, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        // Confirming goes ahead with trackAndPublish despite the error; cancelling does nothing.
        noDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                trackAndPublish();
            }

            @Override
            public void onCancel() {

            }
        });
        noDialog.show();
    }

    @Override
    public void showSensitiveWordsDialog(String message) {
        // Same scrolling content layout as the forbidden-words dialog, but confirming continues to
        // trackAndPublish, so flagged words here are a warning rather than a block.
        ConfirmDialog noDialog = new ConfirmDialog(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.LEFT;
        params1.leftMargin = DisplayUtils.dpToPx(16);
        params1.rightMargin = DisplayUtils.dpToPx(24);
        params1.bottomMargin = DisplayUtils.dpToPx(14);
        params1.topMargin = DisplayUtils.dpToPx(14);
        noDialog.getContentText().setLayoutParams(params1);
        noDialog.getContentText().setGravity(Gravity.LEFT);
        noDialog.getContentText().setMaxHeight(DisplayUtils.dpToPx(139));
        noDialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        noDialog.getTitleText().setVisibility(View.VISIBLE);
        noDialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        noDialog.setTexts(getString(R.string.sensitive_words_dialog_title), message, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        noDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                trackAndPublish();
            }

            @Override
            public void onCancel() {

            }
        });
        noDialog.show();
    }

    /**
     * Joins the non-empty parts with ";;": title "A" and digest "B" give "A;;B", only a title
     * gives "A", only a digest gives "B".
     */
    private void checkSensitiveWordsAndSubmit() {
        String title_Text = mEdtTitle.getText().toString();
        String content_Text = mEdtDigest.getText().toString();
        StringBuilder sb = new StringBuilder();
        if (!title_Text.isEmpty()) {
            sb.append(title_Text);
        }
        if (!content_Text.isEmpty()) {
            if (title_Text.isEmpty()) {
                sb.append(content_Text);
            } else {
                sb.append(";;" + content_Text);
            }

        }

        //发布直播前先调用检测敏感词接口
        if (sb.length() > 0) {
            presenter.checkSensitiveWords(sb.toString());
        } else {
            trackAndPublish();
        }

    }

    private void checkPermissionsThenPublish() {
        // The subscriber receives one boolean that is true only when all four permissions are
        // granted; otherwise a toast is shown and nothing is submitted.
        permissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        checkSensitiveWordsAndSubmit();
                    } else {
                        HToast.showResShort(R.string.permission_not_open_tips);
                    }
                });
    }


    /**
     * Returns early when the orientation is unchanged. Portrait uses a 177 x 100 dp cover box with
     * 14 sp text, landscape a 100 x 177 dp box with 12 sp text, and the image is then given the
     * box's size.
     */
    public void switchOrientation(boolean orientation) {
        if (vertical == orientation) {
            return;
        }
        vertical = orientation;
        KeyboardUtils.hideSoftInput(getActivity());
        if (vertical) {
            mTvSwitch.setText(context.getString(R.string.create_live_switch_vertical));
            tvCover.setText(context.getString(R.string.create_live_cover_horizontal));
            tvCover.setTextSize(14);
            mLytCover.getLayoutParams().width = DensityUtils.dp2px(context, 177);
            mLytCover.getLayoutParams().height = DensityUtils.dp2px(context, 100);
        } else {
            mTvSwitch.setText(context.getString(R.string.create_live_switch_horizontal));
            tvCover.setText(context.getString(R.string.create_live_cover_vertical));
            tvCover.setTextSize(12);
            mLytCover.getLayoutParams().width = DensityUtils.dp2px(context, 100);
            mLytCover.getLayoutParams().height = DensityUtils.dp2px(context, 177);
        }
        mImgCover.getLayoutParams().width = mLytCover.getLayoutParams().width;
        mImgCover.getLayoutParams().height = mLytCover.getLayoutParams().height;
    }

    @Override
    public void showLoading() {
        // Disabling the start button while the dialog shows stops a second submit; hideLoading
        // enables it again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            mBtnStart.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        // Also reports loading false to the callback and re-enables start even when the dialog was
        // not showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback != null) {
            callback.onLoadingChanged(false);
        }
        mBtnStart.setEnabled(true);
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Null is rejected before the message is shown.
        ActivityUtils.checkNotNull(msg);
        IntentUtils.showMessage(msg);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Null is rejected before the activity is started.
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    /**
     * Last task picked in the task list; its selected index is passed back when the list is
     * reopened.
     */
    private TaskListData taskListData;

    /**
     * Receives the task chosen in the task list through the event bus under this tag.
     */
    @Subscriber(tag = "TAG_SELECT_TASK")
    public void getTaskData(TaskListData data) {
        // A task id of -1 keeps the previous taskId while the label and stored selection still
        // change.
        if (data.getTaskId() != -1) {
            //任务id
            taskId = data.getTaskId();
        }
        tvTaskAssociated.setText(data.getDescribe());
        tvTaskAssociated.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTaskAssociated.setCompoundDrawables(null, null, drawable, null);
        this.taskListData = data;
    }


    //任务id
    private long taskId = 0;
    //联合创建主持人id
    private long jointCreatorId = 0;

    /**
     * Task created in the task creation screen; it prefills that screen when reopened, is sent
     * with submitLive and enables the success analytics event.
     */
    private AddTaskData addTaskData;

    /**
     * Receives a newly created task through the event bus and shows its description in the create
     * label.
     */
    @Subscriber(tag = "TAG_ADD_TASK_DATA")
    public void getTaskData(AddTaskData data) {
        HToast.showText(context.getString(R.string.create_task_success));
        this.addTaskData = data;
        tvCreate.setText(this.addTaskData.getDescribes());
        tvCreate.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCreate.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    public void onLocationResult(AMapLocation location) {
        // A null location shows the failure text and keeps the previous location and labels.
        if (location == null) {
            mTvAddress.setText("定位失败");
            return;
        }
        this.location = location;
        String city = location.getCity();
        String province = location.getProvince();
        String address = location.getAddress();
        // With province "P", city "C" and address "A", provinceCity is "PC" and cityAddress is
        // "C·A"; when C contains a listed municipality, provinceCity becomes "C" and cityAddress
        // "A".
        provinceCity = province + city;
        cityAddress = city + "·" + address;
        if (!TextUtils.isEmpty(city)) {
            for (String municipality : municipalities) {
                if (city.contains(municipality)) {
                    provinceCity = city;
                    cityAddress = location.getAddress();
                }
            }
        }
        mTvAddress.setText(cityAddress);
    }

    @Override
    public void showLoadingMessage(String message) {
        // Turns on the progress area of the loading dialog and shows the given text there.
        loadingDialog.setProgressVisible(true);
        loadingDialog.setProgressText(message);
    }

    /**
     * Stores mode, id and manuscript under the keys "mode", "liveId" and "data".
     */
    public static PrepareLiveFragment newInstance(int mode, long id, Manuscript data) {
        PrepareLiveFragment fragment = new PrepareLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putLong("liveId", id);
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Formats epoch milliseconds with the device's default time zone and locale.
     */
    public static String formatDate(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }


    /**
     * Returns false so the host handles back when both fields are empty; otherwise it shows a
     * discard prompt and returns true, and only confirming finishes the activity.
     */
    public boolean onBackPressedSupport() {
        if (TextUtils.isEmpty(getLiveTitle()) && TextUtils.isEmpty(getDigestText())) {
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTexts(getString(R.string.prompt), getString(R.string.give_up_operating), getString(R.string.ensure), getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                getActivity().finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    @Override
    public String getLiveTitle() {
        return mEdtTitle.getText().toString();
    }

    private String getDigestText() {
        return mEdtDigest.getText().toString();
    }

    /**
     * The address checkbox state decides whether the location is public.
     */
    @Override
    public boolean isPublic() {
        return mCkbOpenAddress.isChecked();
    }

    /**
     * Last non-null location from onLocationResult; null until the first fix and passed as is to
     * submitLive.
     */
    private AMapLocation location;

    /**
     * Hides the keyboard and hands every collected field to the presenter in one submitLive call.
     */
    public void publish() {
        KeyboardUtils.hideSoftInput(getActivity());
        presenter.submitLive(coverPath, mEdtTitle.getText().toString(), mEdtDigest.getText().toString(), location, addressType, mode, liveId, vertical, addTaskData, taskId, jointCreatorId);
    }

    /**
     * 根据所选地址确定地址类型，发布直播并上报统计
     */
    private void trackAndPublish() {
        // Hidden address gives 0; shown text equal to provinceCity gives 1, equal to cityAddress
        // gives 2, and any other text, such as the failure text, stays 0. If both labels are
        // equal, 1 wins.
        addressType = 0;
        if (mTvAddress.getVisibility() == View.VISIBLE) {
            if (mTvAddress.getText().toString().equals(provinceCity)) {
                addressType = 1;
            } else if (mTvAddress.getText().toString().equals(cityAddress)) {
                addressType = 2;
            }
        }
        // The callback hears loading true before the submit starts.
        if (callback != null) {
            callback.onLoadingChanged(true);
        }
        publish();
        // Analytics sends "-1" when no address is attached and "1" otherwise.
        ArrayMap<String, String> param = EventParams.buildNewsTitle(mEdtTitle.getText().toString(), addressType == 0 ? "-1" : "1");
        param.put("state", vertical ? "end" : "sideway");
        AnalyticsManager.getInstance().onEventWithParams("createdseeding_live", param);
    }


    @Override
    public void onAddLiveSuccess(AddLiveData data, boolean vertical, String coverUrl) {
        // The local liveId hides the field: mode 1 stores data.id there and leaves reportId 0, any
        // other mode stores data.id in reportId and leaves the local liveId 0, which is also the
        // news id sent in the analytics below.
        boolean isLive = mode == 1;
        boolean isReport = mode == 2;
        long liveId = 0;
        long reportId = 0;
        if (mode == 1) {
            liveId = data.id;
        }
        if (mode != 1) {
            reportId = data.id;
        }
        Manuscript manuscript = new Manuscript();
        manuscript.setShareUrl(data.appShortUrl);
        manuscript.setShareThumb(data.shareThumb);
        if (isLive) {
            manuscript.setLiveTitle(data.topic);
        } else {
            manuscript.setLiveTitle("");
        }
        // The digest falls back to reportContent when remark is empty.
        manuscript.setLiveDigest(TextUtils.isEmpty(data.remark) ? data.reportContent : data.remark);
        manuscript.setShareTitleExtension("现场云企业版");
        manuscript.setShowShare(data.allowShare);
        manuscript.setAuditStatus(data.state);

        // finish only schedules the activity's end, so the analytics block below still runs.
        LiveRecordActivity.start(context, data.liveStreamUrl, liveId, reportId, vertical, isLive, isReport, manuscript);
        ((Activity) context).finish();

        if (addTaskData != null) {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("user_id", userId);
            param.put("news_id", String.valueOf(liveId));
            param.put("task_id", String.valueOf(taskId));
            // The executor count is the size of the created task's user id list.
            param.put("executor_num", String.valueOf(addTaskData.getUserIdList().size()));
            AnalyticsManager.getInstance().onEventWithParams("createdseeding_live_mainnews_live", param);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both counters are updated on every change because this watcher is attached to both
        // fields.
        mTvTitleLength.setText(String.valueOf(mEdtTitle.getText().length()));
        mTvDigestLength.setText(String.valueOf(mEdtDigest.getText().length()));

        // Over 30 title characters or 500 digest characters, the counter changes to the overflow
        // colour; at or under the limit it returns to grey.
        if (mEdtTitle.getText().length() > 30) {
            mTvTitleLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
        } else {
            mTvTitleLength.setTextColor(getResources().getColor(R.color.color_999));
        }

        if (mEdtDigest.getText().length() > 500) {
            mTvDigestLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
        } else {
            mTvDigestLength.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        // Same keyboard rule as the click handlers, applied only when a field gains focus.
        if (keyboardHeight == 0 && keyboardPanel.getPopupHeight() < 300 && hasFocus) {
            KeyboardUtils.showSoftInput((Activity) context);
        }
    }

    public void setCallback(LoadingCallback callback) {
        // Replaces any earlier listener; null turns notifications off.
        this.callback = callback;
    }

    /**
     * Lets the host follow the publish loading state: true before submitting, false when loading
     * ends.
     */
    public interface LoadingCallback {
        void onLoadingChanged(boolean loading);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Single selection mode means the first item is the picked image, and with cropping on its
        // cut path is the cropped file; it is loaded with 6 px rounded corners.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            coverPath = media.getCutPath();
            ImageLoaderFacade.newRequest(getActivity()).load(coverPath)
                    .cornerRadius(6)
                    .into(mImgCover);
        }
    }

    private void showLocationDialog() {
        // A showing dialog is dismissed only when its owning activity is still alive, then dropped
        // so a new one is built; this relies on the dialog context being a ContextWrapper. A
        // dialog that is not showing is reused with the labels it was built with.
        if (addressDialog != null && addressDialog.isShowing()) {
            final Context context = addressDialog.getContext();
            final Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                final Activity activity = (Activity) baseContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    addressDialog.dismiss();
                }
                addressDialog = null;
            }
        }
        if (addressDialog == null) {
            addressDialog = new RadioDialog(context);
            addressDialog.setCancelable(false);
            // Offers cityAddress and provinceCity as the two choices; confirming writes the chosen
            // text into the address view, which trackAndPublish later maps to addressType.
            addressDialog.setTexts("所在位置", cityAddress, provinceCity, "确定", "取消");
            addressDialog.setListener(new RadioDialog.RadioListener() {
                @Override
                public void onConfirm(String address) {
                    mTvAddress.setText(address);
                    addressDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    addressDialog.dismiss();
                }
            });
        }
        addressDialog.show();
        // Preselects the option whose text matches the address currently shown.
        addressDialog.selectOption(mTvAddress.getText().toString());
    }

    /**
     * 设置布局变化监听以跟随软键盘调整输入面板，并设置输入结果监听
     */
    private void setupKeyboardListeners() {
        // Focus changes on either field go to onFocusChange, which may request the system
        // keyboard.
        mEdtDigest.setOnFocusChangeListener(this);
        mEdtTitle.setOnFocusChangeListener(this);
        //添加布局变化监听器
        Objects.requireNonNull(getActivity()).getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Previous baseline minus current visible height: positive means the visible
                    // area shrank, negative means it grew.
                    int heightDiff;

                    int visibleHeight;

                    int panelOffset;

                    //可见高度小于屏幕高度2/3时，将面板显示到当前可见区域底部
                    //heightDiff大于0：可见区域变小；heightDiff小于0：可见区域变大
                    @Override
                    public void onGlobalLayout() {
                        // Resizes before any field has been tapped are ignored, so the baseline
                        // does not move until input starts.
                        if (inputActive) {
                            Rect r = new Rect();
                            //获取当前窗口实际的可见区域
                            Objects.requireNonNull(getActivity())
                                    .findViewById(android.R.id.content).getWindowVisibleDisplayFrame(r);
                            visibleHeight = r.bottom - r.top;
                            // Example: a baseline of 2000 px and a visible height of 1200 px give
                            // heightDiff 800, a shrink.
                            heightDiff = initialWindowHeight - (visibleHeight);
                            // Growth of more than 200 px is treated as the keyboard closing: the
                            // recorded height is cleared and the panel hides if it is shorter than
                            // 52 dp.
                            if (heightDiff < -200) {
                                keyboardHeight = 0;
                                if (keyboardPanel.getPopupHeight() < DensityUtils.dp2px(Objects.requireNonNull(getActivity()), 52)) {
                                    keyboardPanel.hide();
                                }
                                int popupHeight = keyboardPanel.getPopupHeight();
                            } else if (heightDiff == 0) { // 可见高度未变化
                            } else if (heightDiff > 0) { //可见区域变小
                                // When the visible height falls below two thirds of the screen
                                // height, the keyboard is treated as open. The panel is then pinned
                                // to the bottom of the visible area.
                                if (visibleHeight < CommonUtil.getScreenHeight(getActivity()) * 2 / 3) {
                                    if (keyboardHeight == 0) {
                                        keyboardHeight = initialWindowHeight - (visibleHeight);
                                        keyboardPanel.setKeyboardHeight(keyboardHeight);
                                    }
                                    // The panel's y offset is the visible height minus its button
                                    // bar height, plus the status bar height on devices without a
                                    // navigation bar; for example 1200 - 150 = 1050.
                                    if (NavigationBarUtils.hasNavigationBar(getActivity())) {
                                        panelOffset = visibleHeight - keyboardPanel.getButtonLayoutHeight();
                                    } else {
                                        panelOffset = visibleHeight - keyboardPanel.getButtonLayoutHeight() + ScreenUtils.getStatusBarHeight(context);
                                    }
                                    keyboardPanel.resize(r.right - r.left, panelOffset);
                                    keyboardPanel.show(getActivity().getWindow().getDecorView(), 0, panelOffset);
                                } else {
                                    // When the area shrinks but stays above two thirds, the panel
                                    // is only moved if it is taller than 52 dp, and the recorded
                                    // keyboard height is also subtracted from the offset.
                                    if (keyboardPanel.getPopupHeight() > DensityUtils.dp2px(Objects.requireNonNull(getActivity()), 52)) {
                                        if (NavigationBarUtils.hasNavigationBar(getActivity())) {
                                            panelOffset = visibleHeight - keyboardHeight - keyboardPanel.getButtonLayoutHeight();
                                        } else {
                                            panelOffset = visibleHeight - keyboardHeight - keyboardPanel.getButtonLayoutHeight() + ScreenUtils.getStatusBarHeight(context);
                                        }
                                        keyboardPanel.resize(r.right - r.left, panelOffset);
                                    }
                                }
                            } else {//可见区域变大
                                // Smaller growth that still leaves the area under two thirds
                                // re-pins the panel to the new bottom without showing it again.
                                if (visibleHeight < CommonUtil.getScreenHeight(getActivity()) * 2 / 3) {
                                    if (NavigationBarUtils.hasNavigationBar(getActivity())) {
                                        panelOffset = visibleHeight - keyboardPanel.getButtonLayoutHeight();
                                    } else {
                                        panelOffset = visibleHeight - keyboardPanel.getButtonLayoutHeight() + ScreenUtils.getStatusBarHeight(context);
                                    }
                                    keyboardPanel.resize(r.right - r.left, panelOffset);
                                } else {
                                    // Growth that leaves the area above two thirds uses the same
                                    // keyboard-height offset as the shrinking case, again only for
                                    // a panel taller than 52 dp.
                                    if (keyboardPanel.getPopupHeight() > DensityUtils.dp2px(Objects.requireNonNull(getActivity()), 52)) {
                                        if (NavigationBarUtils.hasNavigationBar(getActivity())) {
                                            panelOffset = visibleHeight - keyboardHeight - keyboardPanel.getButtonLayoutHeight();
                                        } else {
                                            panelOffset = visibleHeight - keyboardHeight - keyboardPanel.getButtonLayoutHeight() + ScreenUtils.getStatusBarHeight(context);
                                        }
                                        keyboardPanel.resize(r.right - r.left, panelOffset);
                                    }
                                }
                            }
                            // The baseline moves to the current height on every active pass, so
                            // the next pass measures only the newest change.
                            initialWindowHeight = visibleHeight;
                        }
                    }
                });

        //添加输入数据监听器
        keyboardPanel.setResultListener(new DictationPopupWindow.OnTextResultListener() {
            @Override
            public void onTextResult(String result) {
                // Dictated text goes to whichever field has focus; with neither focused it is
                // dropped.
                if (mEdtDigest.isFocused()) {
                    int selectionStart = mEdtDigest.getSelectionStart();//获取光标位置，在光标处插入，否则追加到末尾
                    Editable editable = mEdtDigest.getEditableText();
                    // A cursor strictly inside the text inserts there; a cursor at the end or a
                    // missing cursor (-1) appends, which puts the text in the same place as an end
                    // insert.
                    if (selectionStart >= 0 && selectionStart < editable.length()) {
                        editable.insert(mEdtDigest.getSelectionStart(), result);  //光标所在位置插入文字
                    } else {
                        editable.append(result);
                    }
                } else if (mEdtTitle.isFocused()) {
                    // Same insert-or-append rule as the digest field.
                    int selectionStart = mEdtTitle.getSelectionStart();//获取光标位置，在光标处插入，否则追加到末尾
                    Editable editable = mEdtTitle.getEditableText();
                    if (selectionStart >= 0 && selectionStart < editable.length()) {
                        editable.insert(mEdtTitle.getSelectionStart(), result);  //光标所在位置插入文字
                    } else {
                        editable.append(result);
                    }
                }

            }
        });
    }

    /**
     * 接收识别出的文本，插入到当前获得焦点的输入框
     *
     * @param data
     */
    @Subscriber(tag = "TAG_OCR_TEXT_HANDLER_RESULT")
    public void setOcrText(String data) {
        if (mEdtTitle.hasFocus()) {
            EditTextUtils.insertText(mEdtTitle, data);
        } else if (mEdtDigest.hasFocus()) {
            EditTextUtils.insertText(mEdtDigest, data);
        }
    }


}
