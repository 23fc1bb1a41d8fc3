/*
 * Runs the screen where a user composes and publishes a report made of a title, body text, a
 * location and either pictures, one video or text only. start packs the media list, start mode,
 * live id and manuscript into the intent; initBundle derives mediaType from them, initWidget and
 * updateMediaLayout shape the screen for that type and mode, and initData asks the presenter for a
 * location. Publishing runs from the tvPublish click through checkBeforePublish and
 * checkSensitiveWords to onComplete, which hands everything to the presenter; its answers come
 * back through the View2 callbacks such as showError, showMediaList and onAddLive. EventBus
 * subscribers receive created or selected tasks and OCR text, while the keyboard watcher and
 * DictationView share keyboardHeight to decide when to raise the soft keyboard or the dictation
 * panel.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.widget.text.TagTextView;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.EditTextUtils;
import net.dravator.brilenor.app.utils.ExifTagger;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.PermissionCallback;
import net.dravator.brilenor.app.utils.PermissionChecker;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.di.component.DaggerPublishActivityComponent;
import net.dravator.brilenor.injection.MapModule;
import net.dravator.brilenor.mvp.contract.LiveEditContract;
import net.dravator.brilenor.mvp.model.entity.live.BaseAddParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.task.AddTaskData;
import net.dravator.brilenor.mvp.model.entity.task.TaskListData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;
import net.dravator.brilenor.mvp.model.holder.Marker;
import net.dravator.brilenor.mvp.presenter.PublishPresenter;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.LoadingCancelDialog;
import net.dravator.brilenor.mvp.ui.dialog.RadioDialog;
import net.dravator.brilenor.mvp.ui.dialog.ReportSilentUploadDialog;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.StringUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PublishActivity extends HBaseActivity<PublishPresenter> implements TextWatcher, View.OnFocusChangeListener, SoftKeyboardHeightWatcher.KeyboardListener, ExifTagger.Callback, LiveEditContract.View2, DictationView.DictationListener, PicturesEditorView.PictureSelectListener {
    private static final String KEY_MEDIA_LIST = "key_media_list";
    public static final String KEY_LIVE_ID = "key_live_id";
    public static final int MEDIA_TYPE_PICTURE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_NONE = 3;

    /**
     * Defaults to pictures; initBundle overrides it only for a null list (none) or a non-empty
     * list (type of the first item), so an empty list keeps MEDIA_TYPE_PICTURE. The picker result
     * in onActivityResult can change it again later.
     */
    private int mediaType = MEDIA_TYPE_PICTURE;
    public static final String KEY_START_FROM_MODE = "START_FROM_MODE";
    public static final String EXTRA_LIVE_ID = "LIVE_ID";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final int START_FROM_NONE = 0;
    public static final int START_FROM_MAIN = 1;
    public static final int START_FROM_TRACK = 2;

    /**
     * Recomputed by checkBeforePublish from what mTvAddress shows just before publishing, then
     * passed to the presenter and to analytics, where 0 is reported as "-1" and any other value as
     * "1".
     */
    private int addressType = 2; // 定位信息的类型:1简称,2全称,0关闭

    private int startFromMode;
    private Manuscript manuscript;
    private BaseAddParam addParam;
    /**
     * Shared by the video preview, the EXIF callbacks, the picker result and the video publish
     * path; for a video only index 0 is ever read.
     */
    private ArrayList<UploadMedia> mediaList;
    /* 键盘高度 */
    private int keyboardHeight;
    /**
     * Shown while showLoading(false) is in effect and hidden again by showLoading(true); clicks on
     * it go through onViewClicked, which has no case for it.
     */
    @BindView(R.id.ivMark)
    ImageView ivMark;
    @BindView(R.id.ivVideoCover)
    ImageView ivVideoCover;
    @BindView(R.id.ckb_open_address)
    CheckBox mCkbOpenAddress;
    @BindView(R.id.dv_dictation_layout)
    DictationView mDvDictationLayout;
    @BindView(R.id.edt_digest)
    EditText mEdtDigest;
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.lyt_digest)
    RelativeLayout mLytDigest;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_digest_length)
    TextView mTvDigestLength;
    @BindView(R.id.tv_title_length)
    TextView mTvTitleLength;
    @BindView(R.id.picturesEditorView)
    PicturesEditorView picturesEditorView;
    /**
     * Set only by the TAG_ADD_TASK_DATA subscriber; when non-null it is sent with every publish
     * call and triggers the extra task analytics event in onComplete.
     */
    private AddTaskData addTaskData;
    /**
     * Remembers the last task picked in the task list so its index can be passed back when that
     * list is reopened.
     */
    private TaskListData selectedTaskData;
    @BindView(R.id.rl_associated_task)
    RelativeLayout rlAssociatedTask;
    @BindView(R.id.rlTitleLayout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.rlVideoLayout)
    RelativeLayout rlVideoLayout;
    /**
     * Created lazily on the first address tap and reused afterwards.
     */
    private RadioDialog locationPickDialog;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tvLocate)
    TextView tvLocate;
    @BindView(R.id.tvPublish)
    TagTextView tvPublish;
    @BindView(R.id.tv_task_associated)
    TextView tvTaskAssociated;
    /**
     * Cancelable progress dialog used by showMediaWithUrl for non-picture uploads and closed by
     * hideLoading.
     */
    private LoadingCancelDialog loadingDialog;
    private AMapLocation aMapLocation;
    /**
     * Comes from the intent extras and is reused as the news id in analytics and as the key for
     * the upload task and task list.
     */
    private long liveId;

    /**
     * Passed to requestOverlayPermission and matched in onActivityResult, where it is handled
     * whatever the result code is.
     */
    private final int REQUEST_CODE_AUTH = 22;
    /**
     * 地址
     */
    private String addressShortName = "";
    /**
     * Filled by showLocation together with addressShortName; checkBeforePublish compares the shown
     * address text against both to pick addressType 1 or 2.
     */
    private String addressFullName = "";

    /**
     * Taken from the manuscript in initWidget or from a task chosen through TAG_SELECT_TASK; 0 is
     * sent when no task is linked.
     */
    private long taskId = 0;
    private long jointCreatorId = 0;
    /**
     * Set by updateMediaLayout to the ratio bucket of the video and handed to VideoPlayActivity
     * when the preview is tapped.
     */
    private String videoRatio = "";

    /**
     * Read once when the activity object is constructed, so a later change of the logged-in user
     * is not seen by this screen.
     */
    private String userId = String.valueOf(((MainApplication) MainApplication.getApp()).getUserInfo().id);

    private String[] municipalities = new String[]{"北京", "天津", "上海", "重庆"};

    /**
     * replaceEditedMedia swaps in entries of this list whose path matches a picked picture; when
     * it is empty the swap is skipped entirely.
     */
    private ArrayList<UploadMedia> editedMediaList = new ArrayList<>();

    private int defaultAddressType = 2;

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the injector with a MapModule bound to this activity before injecting, which is
        // what supplies mPresenter for every later presenter call.
        DaggerPublishActivityComponent.builder()
                .applicationComponent(appComponent)
                .module(new MapModule(this))
                .build().inject(this);
    }

    /**
     * Opens the screen for a result under requestCode. When startFromMode is not START_FROM_MAIN
     * the manuscript must not be null, because initWidget calls isExistTask on it in that case.
     */
    public static void start(Activity activity, ArrayList<UploadMedia> mediaList, int requestCode, int startFromMode, long liveId,Manuscript manuscript) {
        Intent intent = new Intent(activity, PublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MEDIA_LIST, mediaList);
        bundle.putInt(KEY_START_FROM_MODE, startFromMode);
        bundle.putLong(EXTRA_LIVE_ID,liveId);
        bundle.putSerializable(EXTRA_DATA,manuscript);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A null bundle leaves every field at its default, including mediaType as pictures and
        // startFromMode as 0.
        if (null != bundle) {
            mediaList = (ArrayList<UploadMedia>) bundle.getSerializable(KEY_MEDIA_LIST);

            if (null == mediaList) {
                mediaType = MEDIA_TYPE_NONE;
            } else if (null != mediaList && 0 != mediaList.size()) {
                // Only the first item decides the type, so a mixed list is treated as all video or
                // all pictures according to its head.
                if (PictureMimeType.isVideo(mediaList.get(0).getPictureType())) {
                    mediaType = MEDIA_TYPE_VIDEO;
                } else {
                    mediaType = MEDIA_TYPE_PICTURE;
                }
            }
            startFromMode = bundle.getInt(KEY_START_FROM_MODE);
            liveId = bundle.getLong(EXTRA_LIVE_ID);
            manuscript = (Manuscript) bundle.getSerializable(EXTRA_DATA);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Focusing either field must not pop the system keyboard on its own; onViewClicked and
        // onFocusChange decide whether to show it, depending on keyboardHeight and the dictation
        // panel height.
        mDvDictationLayout.setSoftInputShownOnFocus(mEdtTitle, false);
        mDvDictationLayout.setSoftInputShownOnFocus(mEdtDigest, false);
        initListeners();
        // Resizing the window keeps the dictation panel above the keyboard, and the keyboard stays
        // hidden until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        tvPublish.setCornerRadius(100).setTagTextColor(getResources().getColor(R.color.white)).setFillColor(getResources().getColor(R.color.main_color)).apply();
        setToolbarVisible(false);

        // Built once here because showMediaWithUrl and hideLoading both call isShowing on it and
        // expect it to exist.
        loadingDialog = new LoadingCancelDialog(this);
        loadingDialog.setCancelable(true);
        // The checkbox swaps which of tvLocate and mTvAddress is visible; checkBeforePublish reads
        // the visibility of mTvAddress, so unchecking it publishes with addressType 0.
        mCkbOpenAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvLocate.setVisibility(View.GONE);
                    mTvAddress.setVisibility(View.VISIBLE);
                } else {
                    tvLocate.setVisibility(View.VISIBLE);
                    mTvAddress.setVisibility(View.GONE);
                }
            }
        });

        // The activity is the watcher for both fields, so afterTextChanged refreshes both counters
        // whichever field changed.
        mEdtTitle.addTextChangedListener(this);
        mEdtDigest.addTextChangedListener(this);

        if (mediaType == MEDIA_TYPE_NONE) {
            mEdtDigest.setHint(getString(R.string.input_content_tip));
        }

        // A manuscript that already carries a task fills in the task id, the joint creator id and
        // the linked task text with a trailing arrow icon; a task id of 0 means no task and leaves
        // the defaults.
        if(manuscript!=null&&manuscript.getTaskId()!=0){
            taskId=manuscript.getTaskId();
            jointCreatorId = manuscript.getJointLiveCreaterId();

            tvTaskAssociated.setText(manuscript.getTaskDescribes());
            tvTaskAssociated.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTaskAssociated.setCompoundDrawables(null, null, drawable, null);
        }

        // The main mode shows the title row and hides task linking; any other mode hides the title
        // and shows task linking only when the manuscript has a task. Each mode uses its own cache
        // key for the picture editor.
        if (startFromMode == START_FROM_MAIN) {
            rlTitleLayout.setVisibility(View.VISIBLE);
            rlAssociatedTask.setVisibility(View.GONE);
            UserInfoData user = ((MainApplication) MainApplication.getApp()).getUserInfo();
            if ("admin".equals(user.role) || "approver".equals(user.role)) {
            } else if ("sysadmin".equals(user.role)) {
            }
            picturesEditorView.setCacheKey("createdseeding_mainnews_edit");
        } else {
            rlTitleLayout.setVisibility(View.GONE);
            rlAssociatedTask.setVisibility(manuscript.isExistTask()?View.VISIBLE:View.GONE);
            picturesEditorView.setCacheKey("createdseeding_tracknews_edit");
        }

        // The callback has to be registered before the reads start so that onAddressResolved and
        // onTimeParsed reach this activity and update the matching entries of mediaList.
        ExifTagger.getInstance(this).setCallback(this);
        if (mediaList != null && mediaList.size() != 0) {
            for (LocalMedia media : mediaList) {
                if (PictureMimeType.isVideo(media.getPictureType())) {
                    ExifTagger.getInstance(this).readVideoMetadata(media.getPath());
                } else {
                    ExifTagger.getInstance(this).readExif(media.getPath());
                }
            }

            // The picker listener is only attached when media arrived with the intent, so onSelect
            // cannot be reached from a screen that started empty.
            picturesEditorView.setOnPictureSelectorClickListener(this);
        }
    }

    private void initListeners() {
        // Reports keyboard height changes to onKeyboardChanged, which stores them in
        // keyboardHeight.
        new SoftKeyboardHeightWatcher(this).setListener(this);
        mDvDictationLayout.setDictationListener(this);
        mEdtTitle.setOnFocusChangeListener(this);
        mEdtDigest.setOnFocusChangeListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after initBundle and initWidget so mediaType and the views are ready; the location
        // request follows, and its outcome is shown through showLocation.
        updateMediaLayout();
        mPresenter.locate();
    }

    @Override
    public void showUploadSuccess(long liveId, String url) {
        // Returns the live id to the caller under KEY_LIVE_ID, then tells listeners about the new
        // report before the screen closes.
        Intent intent = new Intent();
        intent.putExtra(KEY_LIVE_ID, liveId);
        setResult(RESULT_OK, intent);

        Manuscript insertedReport = new Manuscript();

        // The posted Manuscript only carries a start value, 1 for the main mode and 5 otherwise;
        // the non-main path also asks for a head data refresh.
        if (startFromMode == START_FROM_MAIN) {
            insertedReport.setStartFrom(1);
            EventBus.getDefault().post(insertedReport, "TAG_INSERT_REPORT_CALLBACK");
        } else {
            insertedReport.setStartFrom(5);
            EventBus.getDefault().post(insertedReport, "TAG_INSERT_REPORT_CALLBACK");
            EventBus.getDefault().post(1, "TAG_REFRESH_HEAD_DATA");
        }
        finish();
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void showLoading(boolean status) {
        // The status flag enables the publish button and hides ivMark when true; when false the
        // button is disabled and ivMark is shown until onResume enables the button again.
        tvPublish.setEnabled(status);
        if (status) {
            ivMark.setVisibility(View.GONE);
        } else {
            ivMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete() {
        // Reached from checkSensitiveWords, from the confirm button of showError and showWarning,
        // and after the overlay permission check. The analytics map starts from the title and
        // whether an address is attached.
        ArrayMap<String, String> arrayMap = EventParams.buildNewsTitle(mEdtTitle.getText().toString(), addressType == 0 ? "-1" : "1");
        if (mediaType == MEDIA_TYPE_PICTURE) {
            // Picture publishing sends type 1 with no cover data, after swapping in any edited
            // copies of the pictures.
            ArrayList<UploadMedia> paths = picturesEditorView.getPaths();
            replaceEditedMedia(paths);
            mPresenter.publish(paths, mEdtTitle.getText().toString(), mEdtDigest.getText().toString(), aMapLocation, 1, addressType, startFromMode, liveId, 0, "", addTaskData, taskId, jointCreatorId);
            arrayMap.put("imagequantity", "" + paths.size());
            AnalyticsManager.getInstance().onEventWithParams("createdseeding_pic", arrayMap);
        } else if (mediaType == MEDIA_TYPE_VIDEO) {
            // Video publishing sends type 8 with cover time and cover url from the first item,
            // which checkBeforePublish has already required to exist.
            mPresenter.publish(mediaList, mEdtTitle.getText().toString(), mEdtDigest.getText().toString(), aMapLocation, 8, addressType, startFromMode, liveId, mediaList.get(0).getCoverTime(), mediaList.get(0).getCoverUrl(), addTaskData, taskId, jointCreatorId);
            arrayMap.put("videoratio", mediaList.get(0).getWidth() + "*" + mediaList.get(0).getHeight());
            arrayMap.put("videotime", "" + mediaList.get(0).getDuration());
            AnalyticsManager.getInstance().onEventWithParams("createdseeding_video", arrayMap);
        } else {
            // Text-only publishing sends no media and no title, just the body text, still as type
            // 1.
            mPresenter.publish(null, null, mEdtDigest.getText().toString(), aMapLocation, 1, addressType, startFromMode, liveId, 0, "", addTaskData, taskId, jointCreatorId);
        }

        // The task event is sent only when a task was created on this screen; its deadline is
        // formatted by formatDate and its executor count is the size of the task's user id list.
        if(addTaskData != null){
            ArrayMap<String, String> taskParams = new ArrayMap<String, String>();
            taskParams.put("user_id", userId);
            taskParams.put("news_id", String.valueOf(liveId));
            taskParams.put("task_id", String.valueOf(taskId));
            taskParams.put("executor_num", String.valueOf(addTaskData.getUserIdList().size()));
            taskParams.put("deadline", formatDate(addTaskData.getEndDate()));
            AnalyticsManager.getInstance().onEventWithParams("createdseeding_mainnews_send",taskParams);
        }
    }
    /**
     * 替换为从编辑页面返回的UploadMedia数据
     * @param paths
     */
    public void replaceEditedMedia(ArrayList<UploadMedia> paths){
        // Walks every picked picture and, when an edited entry has the same path, replaces it in
        // place; removing and then inserting at the same index keeps list order and size. If
        // several edited entries share that path the last one wins. The list passed in is changed
        // directly.
        if(editedMediaList.size()>0){
            for(int i = 0; i < paths.size(); i++){
                for(UploadMedia media : editedMediaList){
                    if(paths.get(i).getPath().equals(media.getPath())){
                        paths.remove(i);
                        paths.add(i,media);
                    }
                }
            }
        }
    }
    @Override
    public void showError(String content) {
        // Unlike showSensitiveWordsDialog, this dialog has a confirm button that publishes anyway
        // through onComplete; cancel does nothing and leaves the screen as it is.
        ConfirmDialog dialog = new ConfirmDialog(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = DensityUtils.dp2px(16);
        layoutParams.rightMargin = DensityUtils.dp2px(24);
        layoutParams.bottomMargin = DensityUtils.dp2px(14);
        layoutParams.topMargin = DensityUtils.dp2px(14);
        dialog.getContentText().setLayoutParams(layoutParams);
        dialog.getTitleText().setVisibility(View.VISIBLE);
        dialog.getContentText().setGravity(Gravity.LEFT);
        // Long messages are capped at 139 dp high and scroll inside the text view instead of
        // growing the dialog.
        dialog.getContentText().setMaxHeight(DensityUtils.dp2px(139));
        dialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        dialog.setTexts(getString(R.string.sensitive_words_dialog_title), content, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                onComplete();
            }
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void showMediaList(final ArrayList<UploadMedia> mediaList, final String url, final int type) {
        // Offers three choices before uploading: open leads to the overlay permission screen,
        // whose result comes back under REQUEST_CODE_AUTH; not open uploads straight away; not
        // remind records the permission as granted and uploads. Each choice logs its own event for
        // the live id and type.
        new ReportSilentUploadDialog(this).setListener(new ReportSilentUploadDialog.ReportSilentUploadListener() {
            @Override
            public void onOpen() {
                mPresenter.requestOverlayPermission(PublishActivity.this, REQUEST_CODE_AUTH);
                trackSendEvent("createdseeding_send_allow", liveId, type);
            }

            @Override
            public void onNotOpen() {
                mPresenter.startUpload(mediaList, url);
                trackSendEvent("createdseeding_send_refuse", liveId, type);
            }

            @Override
            public void onNotRemind() {
                mPresenter.grantOverlayPermission();
                mPresenter.startUpload(mediaList, url);
                trackSendEvent("noremind", liveId, type);
            }
        }).show();
    }

    /**
     * Sends an analytics event carrying the news id and the readable name of the media type.
     */
    private void trackSendEvent(String event, long newsId, int type) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("news_id", String.valueOf(newsId));
        arrayMap.put("type", AnalyticsManager.getInstance().getTypeName(type));
        AnalyticsManager.getInstance().onEventWithParams(event, arrayMap);
    }

    @Override
    public void onAddLive(BaseAddParam param) {
        // Disables publishing while the upload is queued, then collects the media to upload: the
        // editor pictures, the video list, or nothing for text only.
        showLoading(false);
        List<UploadMedia> uploadMedias = new ArrayList<>();
        if (mediaType == MEDIA_TYPE_PICTURE) {
            uploadMedias.addAll(picturesEditorView.getPaths());
        } else if (mediaType == MEDIA_TYPE_VIDEO) {
            uploadMedias.addAll(mediaList);
        }
        // The upload directory depends on the type in the returned parameters; the parameters are
        // kept in addParam.
        String dir = mPresenter.getUploadDir(param.type);

        addParam = param;
        ((MainApplication) MainApplication.getApp()).addUploadTask(param, (ArrayList<UploadMedia>) uploadMedias, dir, startFromMode,liveId);

        // The upload runs as an application-level task, so this screen and the ones before it can
        // be closed right away.
        mPresenter.closePublishPages();
    }

    @Override
    public void showSensitiveWordsDialog(String message) {
        // Shows the sensitive words found with a single cancel button and no listener, so
        // publishing stops here.
        ConfirmDialog dialog = new ConfirmDialog(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = DensityUtils.dp2px(16);
        layoutParams.rightMargin = DensityUtils.dp2px(24);
        layoutParams.bottomMargin = DensityUtils.dp2px(14);
        layoutParams.topMargin = DensityUtils.dp2px(14);
        dialog.getContentText().setLayoutParams(layoutParams);
        dialog.getContentText().setGravity(Gravity.LEFT);
        dialog.getContentText().setMaxHeight(DensityUtils.dp2px(139));
        dialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.getTitleText().setVisibility(View.VISIBLE);
        dialog.setup(getString(R.string.sensitive_words_dialog_kp_title), message, getString(R.string.sensitive_words_dialog_cancel), (View.OnClickListener) null);
        dialog.show();
    }

    @Override
    public void showWarning(String message) {
        // Same confirm behaviour as showError, with the generic prompt title and the default
        // content layout.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getTitleText().setVisibility(View.VISIBLE);
        dialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        dialog.setTexts(getString(R.string.prompt), message, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                onComplete();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Turns epoch milliseconds into local date and time text, for example 0 gives the epoch moment
     * in the device time zone. A null argument fails when it is unboxed.
     */
    public String formatDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }

    private void updateMediaLayout() {
        if (mediaType == MEDIA_TYPE_VIDEO) {
            rlVideoLayout.setVisibility(View.VISIBLE);
            picturesEditorView.setVisibility(View.GONE);
            // The card width is the screen width minus 80 dp and the bucket is picked from width
            // divided by height. For a 1080x1920 video, ratio 0.5625 falls in the 9:16 bucket;
            // with a card width of 840 the card becomes 472 by 840.
            int width = mediaList.get(0).getWidth();
            int height = mediaList.get(0).getHeight();
            float ratio = (float) width / (float) height;
            ViewGroup.LayoutParams params = rlVideoLayout.getLayoutParams();
            int cardWidth = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80);
            if (ratio <= 9 / 16f) {
                params.width = cardWidth * 9 / 16;
                params.height = cardWidth;
                videoRatio = "9:16";
            } else if (ratio <= 3 / 4f) {
                params.width = cardWidth * 3 / 4;
                params.height = cardWidth;
                videoRatio = "3:4";
            } else if (ratio > 3 / 4f & ratio <= 1) {
                params.width = cardWidth;
                params.height = cardWidth;
                videoRatio = "1:1";
            } else if (ratio <= 4 / 3f) {
                params.width = cardWidth;
                params.height = cardWidth * 3 / 4;
                videoRatio = "4:3";
            } else if (ratio > 4 / 3f & ratio <= 16 / 9f) {
                params.width = cardWidth;
                params.height = cardWidth * 9 / 16;
                videoRatio = "16:9";
            } else {
                params.width = cardWidth;
                params.height = (int) (cardWidth * (float) height / (float) width);
                videoRatio = "16:9";
            }
            rlVideoLayout.setLayoutParams(params);
            // Without a cover path the video file itself is loaded as the cover image, with 6 px
            // rounded corners in both cases.
            if (TextUtils.isEmpty(mediaList.get(0).getCoverPath())) {
                ImageLoaderFacade.newRequest(this)
                        .load((Object) mediaList.get(0).getPath()).cornerRadius(6)
                        .into(ivVideoCover);
            } else {
                ImageLoaderFacade.newRequest(this)
                        .load((Object) mediaList.get(0).getCoverPath()).cornerRadius(6)
                        .into(ivVideoCover);
            }
        } else if (mediaType == MEDIA_TYPE_PICTURE) {
            // Pictures go to the editor grid; the text-only case hides both the title row and the
            // grid.
            picturesEditorView.setMediaAndNotify(mediaList, true);
        } else {
            rlTitleLayout.setVisibility(View.GONE);
            picturesEditorView.setVisibility(View.GONE);
        }
    }

    private void checkBeforePublish() {
        // Starts at 0 so a hidden address, or shown text that matches neither name, publishes
        // without an address. If the short and full names are equal, 1 wins because it is tested
        // first.
        addressType = 0;
        if (mTvAddress.getVisibility() == View.VISIBLE) {
            if (mTvAddress.getText().toString().equals(addressShortName))
                addressType = 1;
            else if (mTvAddress.getText().toString().equals(addressFullName))
                addressType = 2;
        }
        // Pictures need a non-empty grid, a video needs a non-empty mediaList, and text only needs
        // non-empty body text; any failure shows a toast and stops before the sensitive word
        // check.
        if (mediaType == MEDIA_TYPE_PICTURE) {
            if (null == picturesEditorView.getPaths() || picturesEditorView.getPaths().size() == 0) {
                HToast.showShort(getString(R.string.picture_selecte_alter));
                return;
            }
        } else if (mediaType == MEDIA_TYPE_VIDEO) {
            if (null == mediaList || mediaList.size() == 0) {
                HToast.showShort(getString(R.string.picture_selecte_alter));
                return;
            }
        } else {
            if (StringUtils.isEmpty(mEdtDigest.getText().toString())) {
                HToast.showShort(getString(R.string.report_input_contents));
                return;
            }
        }
        checkSensitiveWords();
    }

    private void checkSensitiveWords() {
        String title = mEdtTitle.getText().toString();
        String digest = mEdtDigest.getText().toString();
        // Joins the non-empty parts with ";;" between them, so title "A" and body "B" are sent as
        // "A;;B", and a body alone as "B".
        StringBuilder builder = new StringBuilder();
        if (!title.isEmpty()) {
            builder.append(title);
        }
        if (!digest.isEmpty()) {
            if (title.isEmpty())
                builder.append(digest);
            else
                builder.append(";;" + digest);
        }

        // With nothing to check, publishing goes straight to onComplete without asking the
        // presenter.
        if (builder.length() > 0) {
            mPresenter.checkSensitiveWords(builder.toString());
        } else {
            onComplete();
        }
    }

    @OnClick({R.id.edt_title, R.id.edt_digest, R.id.tv_address, R.id.tvPublish, R.id.tvCancel, R.id.ivDeleteVideo,
            R.id.ivVideoCover, R.id.ivVideoPlay, R.id.tv_task_associated, R.id.tv_create, R.id.ivMark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_title:
                // Focus in touch mode is switched on before requesting focus; the keyboard is
                // raised only when neither the keyboard nor the dictation panel takes up any
                // height.
                mEdtTitle.setFocusableInTouchMode(true);
                mEdtTitle.requestFocus();
                if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                    KeyboardUtils.showSoftInput(this);
                }
                break;
            case R.id.edt_digest:
                mEdtDigest.setFocusableInTouchMode(true);
                mEdtDigest.requestFocus();
                if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                    KeyboardUtils.showSoftInput(this);
                }
                break;
            case R.id.tvPublish:
                KeyboardUtils.hideSoftInput(this);
                // The 30 and 500 character limits are the same ones afterTextChanged uses to
                // colour the counters red.
                if (mEdtTitle.getText().length() > 30) {
                    HToast.showCustomLayout(R.layout.toast_tanhao, R.mipmap.xcy_tanhao, getString(R.string.publish_title_number_exceed), Toast.LENGTH_LONG);
                } else if (mEdtDigest.getText().length() > 500) {
                    HToast.showCustomLayout(R.layout.toast_tanhao, R.mipmap.xcy_tanhao, getString(R.string.publish_content_number_exceed), Toast.LENGTH_LONG);
                } else {
                    checkBeforePublish();
                    // This flag is written after checkBeforePublish returns, even when validation
                    // stopped the publish.
                    SpUtils.putBoolean(this, "SP_NOTIFICATION_AUTHORITY_IS_SHOW", false);
                }
                break;
            case R.id.tvCancel:
                onBackPressed();
                break;
            case R.id.tv_address:
                // After a failed location the address text holds the failure message, so the
                // picker is not offered.
                if (!mTvAddress.getText().toString().contains(getString(R.string.locate_failed)))
                    showLocationPickDialog();
                break;
            case R.id.ivVideoPlay:
            case R.id.ivVideoCover:
                VideoPlayActivity.start(this, mediaList.get(0).getPath(), videoRatio, true);
                break;
            case R.id.ivDeleteVideo:
                // Only the list is emptied and the picture grid shown again; mediaType stays
                // video, so a later publish fails the empty-list check until the picker result in
                // onActivityResult resets the type.
                mediaList.clear();
                rlVideoLayout.setVisibility(View.GONE);
                picturesEditorView.setVisibility(View.VISIBLE);
                picturesEditorView.set(null);
                break;
            case R.id.tv_create:
                // The first tap ever, tracked in preferences, shows the task specification page
                // and clears the flag; later taps open task creation, prefilled with addTaskData
                // when one exists.
                if (SpUtils.getBoolean(PublishActivity.this, "SP_IS_FIRST_PUBLISH_CREATE_TASK", true)) {
                    SpUtils.putBoolean(PublishActivity.this, "SP_IS_FIRST_PUBLISH_CREATE_TASK", false);
                    //埋点
                    AnalyticsManager.getInstance().onEvent("createdseeding_mainnews_addtask");
                    TaskSpecificationActivity.start(PublishActivity.this, TaskSpecificationActivity.SOURCE_TYPE_TASK, 0);
                } else {
                    if (addTaskData != null) {
                        CreateTaskActivity.start(PublishActivity.this, CreateTaskActivity.TYPE_CREATE, 0, addTaskData);
                    } else {
                        CreateTaskActivity.start(PublishActivity.this, CreateTaskActivity.TYPE_CREATE, 0, null);
                    }

                }

                break;
            case R.id.tv_task_associated:
                ArrayMap<String, String> taskParams = new ArrayMap<String, String>();
                taskParams.put("user_id", userId);
                taskParams.put("news_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("createdseeding_tracknews_associtatetask", taskParams);
                // -10 is passed when no task has been picked on this screen; otherwise the index
                // remembered from the last selection.
                int selectedPosition = selectedTaskData != null ? selectedTaskData.getSelectedIndex() : -10;
                TaskListActivity.start(PublishActivity.this, liveId, 2, selectedPosition, manuscript.getTaskId(), false);

                break;
        }
    }

    /**
     * 弹出地址选择弹窗
     */
    private void showLocationPickDialog() {
        // The full and short names are copied into the dialog when it is first built, so later
        // location results do not change its options.
        if (null == locationPickDialog) {
            locationPickDialog = new RadioDialog(this);
            locationPickDialog.setCancelable(false);
            locationPickDialog.setTexts(getString(R.string.current_location), addressFullName, addressShortName, getString(R.string.sure), getString(R.string.cancel));
            locationPickDialog.setListener(new RadioDialog.RadioListener() {
                @Override
                public void onConfirm(String option) {
                    mTvAddress.setText(option);
                    locationPickDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    locationPickDialog.dismiss();
                }
            });
        }
        locationPickDialog.show();
        // Preselects whichever option matches the text shown right now.
        locationPickDialog.selectOption(mTvAddress.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both counts are refreshed on every edit because this one watcher serves both fields.
        mTvTitleLength.setText(String.valueOf(mEdtTitle.getText().length()));
        mTvDigestLength.setText(String.valueOf(mEdtDigest.getText().length()));
        if (mEdtTitle.getText().length() > 30)
            mTvTitleLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
        else mTvTitleLength.setTextColor(getResources().getColor(R.color.color_999));
        if (mEdtDigest.getText().length() > 500)
            mTvDigestLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
        else mTvDigestLength.setTextColor(getResources().getColor(R.color.color_999));
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // A text-only screen with blank body leaves at once; anything else asks for confirmation
        // first.
        if (mediaType == MEDIA_TYPE_NONE && StringUtils.isEmpty(mEdtDigest.getText().toString().trim())) {
            finish();
        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_exit_edit), getString(R.string.sure), getString(R.string.cancel));
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    Intent intent = new Intent();
                    // On confirm the current grid pictures go back to the caller as LocalMedia
                    // under "albumData" with result code 2.
                    ArrayList picList = new ArrayList<>();
                    for (UploadMedia upMedia : picturesEditorView.getPaths()) {
                        picList.add(upMedia.toLocalMedia());
                    }
                    intent.putParcelableArrayListExtra("albumData", picList);
                    PublishActivity.this.setResult(2, intent);
                    PublishActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showLocation(AMapLocation aMapLocation) {
        // A null location shows the failure text and keeps the earlier aMapLocation and address
        // names.
        if (aMapLocation == null) {
            mTvAddress.setText(getString(R.string.locate_failed));
            return;
        }
        this.aMapLocation = aMapLocation;
        String cityName = aMapLocation.getCity();
        String province = aMapLocation.getProvince();

        String addressStr = aMapLocation.getAddress();
        // Normally the short name is province plus city and the full name is city, a middle dot
        // and the address: province "P", city "C", address "X" give "PC" and "C·X".
        addressShortName = province + cityName;
        addressFullName = cityName + "·" + addressStr;
        if (!TextUtils.isEmpty(cityName)) {
            // When the city name contains one of the municipalities entries, the full name is just
            // the address and the short name is just the city.
            for (String name : municipalities) {
                if (cityName.contains(name)) {
                    addressFullName = aMapLocation.getAddress();
                    addressShortName = cityName;
                }
            }
        }
        mTvAddress.setText(addressFullName);
    }

    @Override
    public void showMediaWithUrl(UploadMedia media, String url) {
        // Picture uploads update the matching tile in the grid; other types show the cancelable
        // loading dialog with the given text as its progress text.
        if (mediaType == MEDIA_TYPE_PICTURE) {
            picturesEditorView.updateMedia(media, url);
        } else {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            loadingDialog.setProgressVisible(true);
            loadingDialog.setProgressText(url);
        }
    }

    @Override
    public void showMedia(UploadMedia media) {
        // Removes the given media from the picture grid.
        picturesEditorView.removeMedia(media);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Both delegates check their argument first, so a null fails here before anything is shown
        // or started.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and image edit results count only with RESULT_OK; the permission request
        // below is handled whatever the result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mMediaList = PictureSelector.obtainMultipleResult(data);
                    // The picker result replaces the whole list; each item's type is set as it is
                    // read, so the last item decides mediaType, and metadata reads start again for
                    // every file.
                    mediaList.clear();
                    for (LocalMedia localMedia : mMediaList) {
                        UploadMedia upMedia = new UploadMedia(localMedia);
                        mediaList.add(upMedia);
                        if (PictureMimeType.isVideo(localMedia.getPictureType())) {
                            ExifTagger.getInstance(this).readVideoMetadata(upMedia.getPath());
                            mediaType = MEDIA_TYPE_VIDEO;
                        } else {
                            ExifTagger.getInstance(this).readExif(upMedia.getPath());
                            mediaType = MEDIA_TYPE_PICTURE;
                        }
                    }
                    updateMediaLayout();
                    break;
                case 19://编辑
                    // The edited copy takes the place of the picture whose path equals the source
                    // url: it is marked edited, its path and edit path both point to the new file,
                    // and its size is re-read from that file.
                    String editPath = data.getStringExtra("IMAGE_EDIT_PATH");
                    String sourceUrl = data.getStringExtra("IMAGE_SOURCE_URL");
                    ArrayList<UploadMedia> editPics = new ArrayList<>();
                    editPics.addAll(picturesEditorView.getPaths());
                    for (UploadMedia upMedia : editPics) {
                        if (upMedia.getPath().equals(sourceUrl)) {
                            upMedia.setEdit(true);
                            upMedia.setEditPath(editPath);
                            upMedia.setPath(editPath);
                            loadImageSize(editPath, upMedia);
                        }
                    }
                    picturesEditorView.setMediaAndNotify(editPics, true);
                    break;
                case 20:
                    ArrayList<UploadMedia> showPicturesEditList = (ArrayList<UploadMedia>) data.getSerializableExtra("PUBLISH_EDIT_TAG");
                    // An empty or missing list from the edit page clears the grid and returns at
                    // once, which also skips the permission check below.
                    if (showPicturesEditList == null || (showPicturesEditList != null && showPicturesEditList.size() == 0)) {
                        picturesEditorView.clearMedia();

                        return;
                    }
                    // Edited entries are shown from their edit path.
                    for (UploadMedia upMedia : showPicturesEditList) {
                        if (upMedia.isEdit()) {
                            upMedia.setPath(upMedia.getEditPath());
                        }
                    }
                    picturesEditorView.setMediaAndNotify(showPicturesEditList, true);
                    break;
                default:
                    break;
            }
        }
        if (requestCode == REQUEST_CODE_AUTH) {
            // Waits 500 ms before checking the overlay permission. When granted, the whole publish
            // runs again through onComplete; otherwise the media is uploaded straight away, using
            // upload directory 1 for pictures and text and 8 for video, as in onComplete.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PermissionCallback.isPermissionGranted(PublishActivity.this)) {
                        onComplete();
                    } else {
                        if (mediaType == MEDIA_TYPE_PICTURE) {
                            ArrayList<UploadMedia> paths = picturesEditorView.getPaths();
                            replaceEditedMedia(paths);
                            mPresenter.startUpload(paths, mPresenter.getUploadDir(1));
                        } else if (mediaType == MEDIA_TYPE_VIDEO)
                            mPresenter.startUpload(mediaList, mPresenter.getUploadDir(8));
                        else
                            mPresenter.startUpload(null, mPresenter.getUploadDir(1));
                    }
                }
            }, 500);
        }
    }

    public void loadImageSize(String path, LocalMedia media) {
        // Decoding with inJustDecodeBounds reads only the size and builds no bitmap; when the file
        // cannot be decoded the sizes are not positive and the media keeps its old width and
        // height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the publish button back on after showLoading(false) disabled it, for example when
        // returning from another screen.
        tvPublish.setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAddressResolved(String path, String address) {
        // EXIF results are matched to entries of mediaList by path; every entry with that path
        // gets the resolved address.
        for (UploadMedia m : mediaList) {
            if (m.getPath().equals(path)) {
                m.setPictureLocation(address);
            }
        }
    }

    @Override
    public void onTimeParsed(String path, long time) {
        // Same path match as onAddressResolved, storing the parsed time on each matching entry.
        for (UploadMedia m : mediaList) {
            if (m.getPath().equals(path)) {
                m.setUploadTime(time);
            }
        }
    }

    @Override
    public void onSelect(List<LocalMedia> selectedMediaList) {
        // Opens the gallery with the current selection pre-checked, allowing up to 9 pictures or
        // one video of 2700 to 603000 ms, with in-app image editing; the result returns to
        // onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .isAllSelection(false)
                .selectionMode(2)
                .isSameDirVideo(true)
                .previewImage(true)
                .selectionMedia(selectedMediaList)// 是否传入已选图片
                .videoMinMilliSecond(2700)
                .videoMaxMilliSecond(603000)
                .maxSelectPictureNum(9)
                .maxSelectVideoNum(1)
                .isGif(true)
                .isCamera(false)
                .enableImageEdit(true)
                .enablePictureEditAddText(true)
                .enablePictureMosaic(true)
                .enablePictureEditCrop(true)
                .forResult(188);
    }

    @Subscriber(tag = "TAG_ADD_TASK_DATA")
    public void getTaskData(AddTaskData addTaskData) {
        // Stores the created task for onComplete and for reopening task creation, and shows its
        // description with an arrow in the create row.
        HToast.showShort(getString(R.string.create_task_success));
        this.addTaskData = addTaskData;
        tvCreate.setText(this.addTaskData.getDescribes());
        tvCreate.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCreate.setCompoundDrawables(null, null, drawable, null);
    }

    @Subscriber(tag = "TAG_SELECT_TASK")
    public void getSelectedTaskData(TaskListData taskListData) {
        // A task id of -1 keeps the previous taskId, while the text and selectedTaskData still
        // take the new entry.
        if (taskListData.getTaskId() != -1) {
            taskId = taskListData.getTaskId();
        }

        tvTaskAssociated.setText(taskListData.getDescribe());
        tvTaskAssociated.setTextColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTaskAssociated.setCompoundDrawables(null, null, drawable, null);

        selectedTaskData = taskListData;
    }

    @Override
    public void onKeyboardChanged(boolean shown, int keyboardHeight) {
        // The height is kept even when hidden, so 0 here lets onViewClicked and onFocusChange
        // raise the keyboard again.
        this.keyboardHeight = keyboardHeight;
        if (shown) {
            // A height no larger than the navigation bar is treated as no keyboard, so the panel
            // is updated as if the keyboard were closed.
            if (keyboardHeight > 0 && keyboardHeight > DensityUtils.getNavigationBarHeight()) {
                mDvDictationLayout.setVisibility(View.VISIBLE);
                mDvDictationLayout.showDictationButtons();
                mDvDictationLayout.setKeyboardHeight(keyboardHeight);
            } else {
                updateDictationPanel();
            }
        } else {
            updateDictationPanel();
        }
    }

    private void updateDictationPanel() {
        // Collapses the panel unless the DictationView reports its keyboard as open; in that case
        // it shows the start layout or the disabled layout depending on the audio permission.
        if (!mDvDictationLayout.keyboardOpened) {
            mDvDictationLayout.collapse();
        } else {
            if (PermissionChecker.hasAudioPermission(this)) {
                mDvDictationLayout.showStartLayout();
            } else {
                mDvDictationLayout.showMacDisabledLayout();
            }
        }
    }

    @Override
    public void onDictated(String insertWord) {
        // Inserts the dictated words into whichever field has focus; with focus on neither, the
        // words are dropped.
        if (mEdtDigest.isFocused()) {
            int curPosition = mEdtDigest.getSelectionStart();
            Editable editable = mEdtDigest.getEditableText();
            // A cursor strictly inside the text inserts there; a cursor at the end or an invalid
            // one appends, so "abc" with the cursor at 3 becomes "abc" plus the words.
            if (curPosition >= 0 && curPosition < editable.length()) {
                editable.insert(mEdtDigest.getSelectionStart(), insertWord);
            } else {
                editable.append(insertWord);
            }
        } else if (mEdtTitle.isFocused()) {
            int curPosition = mEdtTitle.getSelectionStart();
            Editable editable = mEdtTitle.getEditableText();
            if (curPosition >= 0 && curPosition < editable.length()) {
                editable.insert(mEdtTitle.getSelectionStart(), insertWord);
            } else {
                editable.append(insertWord);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Raises the keyboard when a field gains focus, but only if neither the keyboard nor the
        // dictation panel already takes up height.
        if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0 && hasFocus) {
            KeyboardUtils.showSoftInput(this);
        }
    }

    @Subscriber(tag = "TAG_OCR_TEXT_HANDLER_RESULT")
    public void setOcrText(final String text){
        // OCR text goes into the focused field at its cursor, with the title checked first; if
        // neither field has focus, it is ignored.
        if(mEdtTitle.hasFocus()){
            EditTextUtils.insertAtCursor(mEdtTitle,text);
        }else if(mEdtDigest.hasFocus()){
            EditTextUtils.insertAtCursor(mEdtDigest,text);
        }
    }

    @Override
    public void showLoading() {
    }
}
