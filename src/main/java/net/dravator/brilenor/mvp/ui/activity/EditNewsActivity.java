/*
 * Lets the user edit an existing manuscript that arrives serialized in the launching intent. The
 * screen has title and content fields with live length counters, a cover image, and either a
 * picture grid or a video preview, depending on the resource type chosen in initBundle. Media and
 * covers are picked through PictureSelector, and the results come back in onActivityResult. The
 * save button checks the lengths, sends the text to the presenter for a sensitive-word check, and
 * uploads media. The presenter's PublishContract.View callbacks then write the results into the
 * shared manuscript, save it, post an EventBus update and finish. A dictation panel follows the
 * soft keyboard's height and inserts dictated or recognized text into whichever field has focus.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;

import java.util.ArrayList;
import java.util.List;

import net.dravator.brilenor.app.utils.EditTextUtils;
import net.dravator.brilenor.app.utils.ExifTagger;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.PermissionChecker;
import net.dravator.brilenor.app.utils.SoftKeyboardHeightWatcher;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.EditNewsComponentImpl;
import net.dravator.brilenor.injection.PhotoModule;
import net.dravator.brilenor.mvp.contract.PublishContract;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.report.MediaParam;
import net.dravator.brilenor.mvp.presenter.ManuscriptPublishPresenter;
import net.dravator.brilenor.mvp.ui.bean.UploadMedia;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.LoadingDialog;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;
import net.dravator.brilenor.cydarex.DensityUtils;
import net.dravator.brilenor.cydarex.StringUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view, the listener for keyboard height and field focus, the ExifTagger
 * callback for metadata of picked files, the dictation listener and the picture-grid listener. All
 * of these callbacks share the fields declared below.
 */
public class EditNewsActivity extends HBaseTitleActivity<ManuscriptPublishPresenter> implements
        View.OnFocusChangeListener, SoftKeyboardHeightWatcher.KeyboardListener, ExifTagger.Callback,
        PublishContract.View, DictationView.DictationListener, PicturesEditorView.PictureSelectListener {

    /**
     * Bundle key for the serialized Manuscript; initBundle casts it back and derives resourceType
     * from it.
     */
    public static final String MANUSCRIPT_KEY = "MANUSCRIPT";

    /**
     * When true, the save button gets a different label, finishPublish asks for confirmation, and
     * clearMedia posts currentPosition instead of the manuscript.
     */
    public static final String IS_SOURCE_COMMON_KEY = "IS_SOURCE_COMMON";
    /**
     * Only changes the save button label. Because initData applies it after isSourceCommon, its
     * label wins when both flags are set.
     */
    public static final String IS_SOURCE_FAILED_AUDIT_KEY = "IS_SOURCE_FAILED_AUDIT";
    public static final String CURRENT_POSITION_KEY = "CURRENT_POSITION";
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";

    /**
     * Request code for the cropped cover picker; onActivityResult loads the crop path of the first
     * selected item into the cover view.
     */
    public static final int REQUEST_CODE_COVER = 201;
    /**
     * Values held in resourceType. TYPE_COVER's 4 equals the type argument of the cover saves, and
     * TYPE_IMAGE's 1 equals that of the picture saves.
     */
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_COVER = 4;
    public static final int TYPE_IMAGE = 1;
    /**
     * Passed to selectionMode by openCoverPicker so that one cover is chosen; onSelect passes 2
     * for multi-selection instead.
     */
    public static final int SELECTION_MODE_SINGLE = 1;
    @BindView(R.id.ll_title_layout)
    ConstraintLayout mLlTitleLayout;
    @BindView(R.id.rl_cover_layout)
    RelativeLayout mRlCoverLayout;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_title_length)
    TextView mTvTitileLength;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_content_length)
    TextView mTvContentLength;
    @BindView(R.id.dv_dictation_layout)
    DictationView mDvDictationLayout;
    @BindView(R.id.picturesEditorView)
    PicturesEditorView picturesEditorView;
    @BindView(R.id.rlVideoLayout)
    RelativeLayout rlVideoLayout;
    @BindView(R.id.ivVideoCover)
    ImageView ivVideoCover;
    @BindView(R.id.rl_select_video)
    RelativeLayout mRlSelectVideos;
    @BindView(R.id.rl_edit_cover)
    RelativeLayout rlEditCover;
    /**
     * Edited in place by updateManuscriptFromInput and the presenter callbacks before it is handed
     * back to the presenter; most paths here dereference it, so a launch without it leaves most of
     * the screen unset.
     */
    private Manuscript manuscript;
    /**
     * Holds one of the TYPE_* codes. It stays 0 when the manuscript type maps to none of them,
     * which hides the cover, picture and video areas in initData.
     */
    private int resourceType;//发布类型

    /**
     * The latest PictureSelector result from either the media picker or the cover picker, so
     * picking a cover replaces a previous media selection. refreshMediaLayout sizes the video from
     * its first item, and cover saves upload that item's crop path.
     */
    private List<LocalMedia> selectedMedia;
    private LoadingDialog loadingDialog;
    /**
     * Set in initData from the video ratio. It picks the placeholder image and the 16:9 or 9:16
     * crop ratio in openCoverPicker.
     */
    private boolean isLandscapeCover;//是否是横屏
    /**
     * The limits are enforced only by the save button and the red counters; the fields themselves
     * accept longer text.
     */
    private final int maxTitleLength = 30;
    private final int maxContentLength = 500;
    /**
     * The media list that publish uploads. It is filled from the manuscript in initData, replaced
     * by picker results, synced from the picture grid, and searched by path in the ExifTagger
     * callbacks.
     */
    private ArrayList<UploadMedia> uploadMedias = new ArrayList<>();
    private boolean isSourceCommon = false;
    private boolean isSourceFailedAudit = false;//是否是未通过的稿件
    /**
     * Index handed back through EventBus in clearMedia. initBundle reads it with getInt and no
     * default, so whenever a bundle arrives a missing key yields 0 and not -1.
     */
    private int currentPosition = -1;
    /**
     * -1 means that no extra type was supplied. Any other value makes the live title and digest
     * the edited fields and changes the rules in submit.
     */
    private int extraType = -1;

    /**
     * Launches with every extra that initBundle reads, including extraType.
     */
    public static void start(Context context, Manuscript manuscript, boolean isSourceCommon,
                             int currentPosition, int extraType) {
        Intent intent = new Intent(context, EditNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MANUSCRIPT_KEY, manuscript);
        bundle.putBoolean(IS_SOURCE_COMMON_KEY, isSourceCommon);
        bundle.putInt(CURRENT_POSITION_KEY, currentPosition);
        bundle.putInt(EXTRA_TYPE_KEY, extraType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Omits extraType, so initBundle falls back to -1 for it.
     */
    public static void start(Context context, Manuscript manuscript, boolean isSourceCommon, int currentPosition) {
        Intent intent = new Intent(context, EditNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MANUSCRIPT_KEY, manuscript);
        bundle.putBoolean(IS_SOURCE_COMMON_KEY, isSourceCommon);
        bundle.putInt(CURRENT_POSITION_KEY, currentPosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Omits the common-source flag and the position, so initBundle reads false and 0 for them, and
     * -1 for extraType.
     */
    public static void start(Context context, Manuscript manuscript, boolean isSourceFailedAudit) {
        Intent intent = new Intent(context, EditNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MANUSCRIPT_KEY, manuscript);
        bundle.putBoolean(IS_SOURCE_FAILED_AUDIT_KEY, isSourceFailedAudit);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the Dagger component with a PhotoModule bound to this activity and injects fields
     * such as mPresenter. This must happen before initData, which calls the presenter.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        EditNewsComponentImpl.builder()
                .appComponent(appComponent)
                .photoModule(new PhotoModule(this))
                .build()
                .injectMembers(this);
    }



    @Override
    protected String getTitleText() {
        return getString(R.string.edit_title);
    }

    @Override
    protected void initStatusBar() {
        // Keeps the keyboard hidden when the window opens. Focus on a field then shows it only
        // through the explicit showSoftInput calls below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A null bundle leaves every default in place, including manuscript as null. This is why
        // initData checks manuscript before touching any view.
        if (null != bundle) {
            manuscript = (Manuscript) bundle.getSerializable(EditNewsActivity.MANUSCRIPT_KEY);
            if (null != manuscript) {
                // Maps the manuscript's own type constants onto the TYPE_* codes: video to
                // TYPE_VIDEO, photo to TYPE_IMAGE, live to TYPE_COVER.
                if (manuscript.getResourcesType() == Manuscript.TYPE_VIDEO) {
                    resourceType = EditNewsActivity.TYPE_VIDEO;
                } else if (manuscript.getResourcesType() == Manuscript.TYPE_PHOTO) {
                    resourceType = EditNewsActivity.TYPE_IMAGE;
                } else if (manuscript.getResourcesType() == Manuscript.TYPE_LIVE) {
                    resourceType = EditNewsActivity.TYPE_COVER;
                }
            }
            isSourceCommon = bundle.getBoolean(IS_SOURCE_COMMON_KEY);
            isSourceFailedAudit = bundle.getBoolean(IS_SOURCE_FAILED_AUDIT_KEY);
            currentPosition = bundle.getInt(CURRENT_POSITION_KEY);
            extraType = bundle.getInt(EXTRA_TYPE_KEY, -1);
        }
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Asks the dictation view not to raise the soft input for the two fields on focus, so the
        // keyboard appears only through the checks in onViewClicked and onFocusChange.
        mDvDictationLayout.setSoftInputShownOnFocus(mEtTitle, false);
        mDvDictationLayout.setSoftInputShownOnFocus(mEtContent, false);
        mTitleBar.setLeftBtn(null, R.mipmap.ic_back,
                view -> goBack());
        mTitleBar.setRightBtnOnlyText("保存");
        // Hides the keyboard first, then rejects over-length text with a warning toast before
        // anything reaches submit. For example, a 31-character title stops here and submit never
        // runs.
        mTitleBar.setRightBtnOnClickListen(view -> {
            KeyboardUtils.hideSoftInput(EditNewsActivity.this);
            if (mEtTitle.getText().length() > maxTitleLength) {
                HToast.showCustomLayout(R.layout.toast_tanhao, R.mipmap.xcy_tanhao,
                        getString(R.string.publish_title_number_exceed), Toast.LENGTH_LONG);
                return;
            }
            if (mEtContent.getText().length() > maxContentLength) {
                HToast.showCustomLayout(R.layout.toast_tanhao, R.mipmap.xcy_tanhao,
                        getString(R.string.publish_content_number_exceed), Toast.LENGTH_LONG);
                return;
            }
            submit();
        });
        mTitleBar.setRightBtnTextColor(Color.parseColor("#333333"));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        // ExifTagger is shared through getInstance, and this activity becomes its callback.
        // Metadata reads started in onActivityResult report back to onAddressResolved and
        // onTimeParsed.
        ExifTagger.getInstance(this).setCallback(this);

        mDvDictationLayout.setFromType(1);
        initListeners();

    }

    private void initListeners() {
        // Reports keyboard height changes to onKeyboardChanged, which stores the height that the
        // click and focus handlers check.
        new SoftKeyboardHeightWatcher(this)
                .setListener(this);
        mDvDictationLayout.setDictationListener(this);

        mEtTitle.setOnFocusChangeListener(this);
        mEtContent.setOnFocusChangeListener(this);

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts String length in UTF-16 units, so a character outside the basic plane
                // counts as 2. The counter turns red once the count passes 30.
                mTvTitileLength.setText(String.valueOf(mEtTitle.getText().length()));
                if (mEtTitle.getText().length() > maxTitleLength) {
                    mTvTitileLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
                } else {
                    mTvTitileLength.setTextColor(getResources().getColor(R.color.color_999));
                }
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter logic for the content field, with a limit of 500.
                mTvContentLength.setText(String.valueOf(mEtContent.getText().length()));
                if (mEtContent.getText().length() > maxContentLength) {
                    mTvContentLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
                } else {
                    mTvContentLength.setTextColor(getResources().getColor(R.color.color_999));
                }
            }
        });

        // Whenever the grid's add callback fires, uploadMedias is rebuilt from the grid's current
        // paths so that the two stay in step.
        picturesEditorView.setCallBack(new PicturesEditorView.AddClickCallback() {
            @Override
            public void onAddClick() {
                trackEvent("edit_del");
                uploadMedias.clear();
                uploadMedias.addAll(picturesEditorView.getPaths());
            }
        });

        picturesEditorView.setOnPictureSelectorClickListener(this);
        picturesEditorView.setCacheKey("edit_picedit");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null != manuscript) {
            // Passes extraType to the presenter before any save, and -1 is also forwarded.
            mPresenter.setType(extraType);
            // With an extra type, the title row appears only when a live title exists. Otherwise
            // it appears only for live items.
            if (extraType != -1) {
                mLlTitleLayout.setVisibility(StringUtils.isEmpty(manuscript.getLiveTitle()) ? View.GONE : View.VISIBLE);
            } else {
                mLlTitleLayout.setVisibility(manuscript.isLiveNew() ? View.VISIBLE : View.GONE);
            }
            if (resourceType == TYPE_COVER) {
                mRlCoverLayout.setVisibility(View.VISIBLE);
                // A missing ratio is written back as "16:9", so the equals checks below and later
                // reads of getVideoRatio work on a real value.
                if (TextUtils.isEmpty(manuscript.getVideoRatio())) {
                    //默认设置为16:9,避免空指针
                    manuscript.setVideoRatio("16:9");
                }
                //设置宽高比例
                if (manuscript.getVideoRatio().equals("16:9")) {
                    isLandscapeCover = true;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlCoverLayout.getLayoutParams();
                    params.bottomMargin = IntentUtils.dp2px(this, 5.0F);
                    // The cover box height is screen width × 9 / 16; on a 1080 px wide screen this
                    // is 607 px. The image inside uses width / 1.77, which gives 610 px.
                    params.height = IntentUtils.getScreenWidth(this) * 9 / 16;
                    mRlCoverLayout.setLayoutParams(params);

                    ViewGroup.LayoutParams params1 = mIvCover.getLayoutParams();
                    params1.width = IntentUtils.getScreenWidth(this);
                    params1.height = (int) (params1.width / 1.77);
                    mIvCover.setLayoutParams(params1);
                }

                // Portrait covers get a fixed 110 × 200 dp box instead of screen-based sizing. Any
                // ratio other than these two leaves the layout parameters as they were.
                if (manuscript.getVideoRatio().equals("9:16")) {
                    isLandscapeCover = false;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlCoverLayout.getLayoutParams();
                    params.height = IntentUtils.dp2px(this, 200.0F);
                    params.width = IntentUtils.dp2px(this, 110.0F);
                    params.topMargin = IntentUtils.dp2px(this, 15.0F);
                    params.bottomMargin = IntentUtils.dp2px(this, 20.0F);
                    mRlCoverLayout.setLayoutParams(params);

                    ViewGroup.LayoutParams params1 = mIvCover.getLayoutParams();
                    params1.height = IntentUtils.dp2px(this, 200.0F);
                    params1.width = IntentUtils.dp2px(this, 110.0F);
                    mIvCover.setLayoutParams(params1);
                }
            } else {
                mRlCoverLayout.setVisibility(View.GONE);
            }

            // Seeds uploadMedias with the manuscript's existing images, keeping their stored width
            // and height, and shows them through refreshMediaLayout.
            if (resourceType == TYPE_IMAGE) {
                picturesEditorView.setVisibility(View.VISIBLE);
                for (Manuscript.Image image : manuscript.getImages()) {
                    LocalMedia localMedia = new LocalMedia(image.url, 0L, PictureMimeType.ofImage(),
                            PictureMimeType.createImageType(image.url), image.width, image.height);
                    UploadMedia uploadMedia = new UploadMedia(localMedia);
                    uploadMedias.add(uploadMedia);
                }
                refreshMediaLayout();
            } else if (resourceType == TYPE_VIDEO) {
                picturesEditorView.setVisibility(View.VISIBLE);
            } else {
                picturesEditorView.setVisibility(View.GONE);
            }

            if (resourceType == TYPE_VIDEO) {
                rlVideoLayout.setVisibility(View.VISIBLE);
                // An existing play URL becomes the single upload entry. refreshMediaLayout then
                // sizes the preview from the manuscript's ratio, because selectedMedia is still
                // null.
                if(!TextUtils.isEmpty(manuscript.getPlayUrl())) {
                    LocalMedia localMedia = new LocalMedia(manuscript.getPlayUrl(), 0L, PictureMimeType.ofVideo(),
                            PictureMimeType.createVideoType(manuscript.getPlayUrl()));
                    UploadMedia uploadMedia = new UploadMedia(localMedia);
                    uploadMedias.add(uploadMedia);
                    refreshMediaLayout();
                }
            } else {
                rlVideoLayout.setVisibility(View.GONE);
            }

            // Landscape and portrait covers use different placeholders while the cover URL loads.
            ImageLoaderFacade.newRequest(this)
                    .load((Object) manuscript.getCover())
                    .placeholder(isLandscapeCover ? R.mipmap.xcy_bg : R.mipmap.xcy_bg1)
                    .into(mIvCover);

            String title = manuscript.getLiveTitle();
            // Fills the title field and sets the counter and its colour directly from the loaded
            // title's length.
            if (!TextUtils.isEmpty(title)) {
                int titleLength = title.length();
                mEtTitle.setText(title);
                mTvTitileLength.setText(String.valueOf(titleLength));
                if (titleLength > maxTitleLength) {
                    mTvTitileLength.setTextColor(
                            getResources().getColor(R.color.count_text_more_color));
                } else {
                    mTvTitileLength.setTextColor(getResources().getColor(R.color.color_999));
                }
            }

            if (!TextUtils.isEmpty(manuscript.getLiveDigest())) {
                mEtContent.setText(manuscript.getLiveDigest());
                mEtContent.setSelection(mEtContent.getText().length());
            }

            // Checked after the live digest, so when both digests are present the report digest is
            // the one shown.
            if (!TextUtils.isEmpty(manuscript.getReportDigest())) {
                mEtContent.setText(manuscript.getReportDigest());
                mEtContent.setSelection(mEtContent.getText().length());
            }
            // Refreshes the content counter from whichever digest was loaded, or 0 when neither
            // was.
            mTvContentLength.setText(String.valueOf(mEtContent.getText().length()));
            if (mEtContent.getText().length() > maxContentLength) {
                mTvContentLength.setTextColor(getResources().getColor(R.color.count_text_more_color));
            } else {
                mTvContentLength.setTextColor(getResources().getColor(R.color.color_999));
            }
            // Uses the live ID when an extra type is set or the item is live; otherwise it uses
            // the report ID. The chosen ID tags the dictation view's statistics.
            long id = extraType != -1 ? manuscript.getLiveId() : (manuscript.isLiveNew() ?
                    manuscript.getLiveId() : manuscript.getReportId());
            mDvDictationLayout.setStatisticsProperties(EventParams
                    .buildNewsType(String.valueOf(id), manuscript.getResourcesType()));
        }

        if (isSourceCommon) {
            mTitleBar.setRightBtnOnlyText(getString(R.string.edit_bt_title));
        }
        if (isSourceFailedAudit) {
            mTitleBar.setRightBtnOnlyText(getString(R.string.edit_failed_audit));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and editors change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // Request code 188 is the one used by onSelect. The whole media list is
                    // replaced with the new picks, and resourceType follows the type of the last
                    // item in the loop.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    uploadMedias.clear();
                    for (LocalMedia media : selectedMedia) {
                        UploadMedia uploadMedia = new UploadMedia(media);
                        uploadMedias.add(uploadMedia);
                        if (PictureMimeType.isVideo(media.getPictureType())) {
                            // Starts the metadata reads; location and time arrive later through
                            // onAddressResolved and onTimeParsed, which match entries by path.
                            ExifTagger.getInstance(this).readVideoMetadata(uploadMedia.getPath());
                            resourceType = EditNewsActivity.TYPE_VIDEO;
                        } else {
                            ExifTagger.getInstance(this).readExif(uploadMedia.getPath());
                            resourceType = EditNewsActivity.TYPE_IMAGE;
                        }
                    }

                    refreshMediaLayout();
                    break;
                case REQUEST_CODE_COVER:
                    // The cropped file is only shown here. It is uploaded later by submit or
                    // publish through selectedMedia.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    ImageLoaderFacade.newRequest(this)
                            .load((Object) selectedMedia.get(0).getCutPath())
                            .into(mIvCover);
                    break;
                case 20:
                    // Request code 20 returns a serializable list under PUBLISH_EDIT_TAG. An empty
                    // or missing list clears the grid and returns early.
                    ArrayList<UploadMedia> datas = (ArrayList<UploadMedia>) data.getSerializableExtra("PUBLISH_EDIT_TAG");
                    if (datas == null || datas.size() == 0) {
                        picturesEditorView.clearMedia();
                        return;
                    }
                    // For items marked as edited, the path is moved to the edited file so that the
                    // grid shows the edited version.
                    for (UploadMedia media : datas) {
                        if (media.isEdit()) {
                            media.setPath(media.getEditPath());
                        }
                    }
                    picturesEditorView.setMediaAndNotify(datas, true);
                    break;
                case 19:
                    // Request code 19 returns one edited image. Every grid entry whose path equals
                    // the source URL switches to the edited path and gets its size re-measured.
                    String editPath = data.getStringExtra("IMAGE_EDIT_PATH");
                    String path = data.getStringExtra("IMAGE_SOURCE_URL");
                    ArrayList<UploadMedia> medias = new ArrayList<>();
                    medias.addAll(picturesEditorView.getPaths());
                    for (UploadMedia media : medias) {
                        if (media.getPath().equals(path)) {
                            media.setEdit(true);
                            media.setEditPath(editPath);
                            media.setPath(editPath);
                            loadImageSize(editPath, media);
                        }
                    }
                    picturesEditorView.setMediaAndNotify(medias, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads only the image header because inJustDecodeBounds is set, so no bitmap is allocated.
     * For example, an edited 1200 × 800 file sets width 1200 and height 800.
     */
    public void loadImageSize(String editPath, LocalMedia media) {
        //获取宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(editPath, options);
        // If the file cannot be decoded, the out sizes are not positive and the previous
        // dimensions stay.
        if (options.outWidth > 0 && options.outHeight > 0) {
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
        }
    }

    /**
     * Sends an analytics event tagged with the live ID for live items or the report ID otherwise,
     * plus the resource type.
     */
    private void trackEvent(String eventAction) {
        String id;
        if (manuscript.isLiveNew()) {
            id = manuscript.getLiveId() + "";
        } else {
            id = manuscript.getReportId() + "";
        }
        AnalyticsManager.getInstance().onEventWithParams(eventAction,
                EventParams.buildNewsType(id, manuscript.getResourcesType()));
    }

    /**
     * For videos this sizes and fills the preview. For every other type it pushes uploadMedias
     * into the picture grid.
     */
    private void refreshMediaLayout() {
        if (resourceType == TYPE_VIDEO) {
            picturesEditorView.setVisibility(View.GONE);
            rlVideoLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = rlVideoLayout.getLayoutParams();
            // A fresh pick is sized by its own width-to-height ratio. A manuscript with no fresh
            // pick falls back to its stored ratio string below.
            if (selectedMedia != null && selectedMedia.size() > 0) {//可能是选择的,可能是发布的
                float w = selectedMedia.get(0).getWidth();
                float h = selectedMedia.get(0).getHeight();
                float ratio = w / h;
                int screenWidth = IntentUtils.getScreenWidth(this);
                // The usable width is the screen width minus 80 dp, and every case below derives
                // the box from it.
                int realWidth = screenWidth - IntentUtils.dp2px(this, 80.0F);


                // Buckets the ratio into 9:16, 3:4, 1:1, 4:3 or 16:9. For example, with a usable
                // width of 800 px, a 1080 × 1920 clip (ratio 0.5625) gets a 450 × 800 box and a
                // 1920 × 1080 clip (1.778) gets 800 × 450.
                if (ratio <= 0.5625f) { //9:16

                    params.width = realWidth * 9 / 16;
                    params.height = realWidth;

                } else if (ratio <= 0.75f) { //3:4
                    params.width = realWidth * 3 / 4;
                    params.height = realWidth;

                } else if (ratio > 0.75f && ratio <= 1) { //1：1
                    params.width = realWidth;
                    params.height = realWidth;

                } else if (ratio <= 1.3333334f) { //4:3
                    params.width = realWidth;
                    params.height = realWidth * 3 / 4;

                } else if (ratio > 1.3333334f && ratio <= 1.7777778f) { //16:9
                    params.width = realWidth;
                    params.height = realWidth * 9 / 16;

                } else { //16:9 ++
                    // Clips wider than 16:9 keep the full width and scale the height by h / w. For
                    // example, a 2400 × 1000 clip at 800 px wide gets 333 px.
                    params.width = realWidth;
                    params.height = (int) (realWidth * h / w);
                }
            } else {//确定大小长度
                // Writes a default of "16:9" into the manuscript when no ratio is stored, so the
                // switch below cannot run on null.
                if (TextUtils.isEmpty(manuscript.getVideoRatio())) {
                    //默认设置为16:9,避免空指针
                    manuscript.setVideoRatio("16:9");
                }
                //设置宽高比例
                switch (manuscript.getVideoRatio()) {
                    case "1:1":
                        params.width = params.height = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80.0F);
                        break;
                    case "3:4":
                        params.width = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80.0F);
                        // For 3:4 the height is width × 1.33; for 4:3 it is width × 0.75. A ratio
                        // string outside these five cases leaves the current layout size
                        // unchanged.
                        params.height = (int) (params.width * 1.33);
                        break;
                    case "4:3":
                        params.width = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80.0F);
                        params.height = (int) (params.width * 0.75);
                        break;
                    case "9:16":
                        params.height = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80.0F);
                        params.width = params.height * 9 / 16;
                        break;
                    case "16:9":
                        params.width = IntentUtils.getScreenWidth(this) - IntentUtils.dp2px(this, 80.0F);
                        params.height = (int) (params.width / 1.77);
                        break;
                    default:
                        break;
                }
            }
            rlVideoLayout.setLayoutParams(params);

            // Shows the first picked file as the thumbnail, or the manuscript's cover when nothing
            // was picked.
            if (selectedMedia != null && selectedMedia.size() > 0) {
                ImageLoaderFacade.newRequest(this)
                        .load((Object) selectedMedia.get(0).getPath())
                        .into(ivVideoCover);
            } else {
                ImageLoaderFacade.newRequest(this)
                        .load((Object) manuscript.getCover())
                        .into(ivVideoCover);
            }
        } else {
            picturesEditorView.setMediaAndNotify(uploadMedias, true);
        }
    }

    @Override
    public void showLoading() {
        // Checks isShowing so that repeated calls don't stack show or dismiss.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on a null message before delegating to IntentUtils.
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    /**
     * Goes through goBack, so a close requested by the presenter also shows the exit confirmation.
     */
    @Override
    public void killMyself() {
        goBack();
    }

    @OnClick({R.id.et_title, R.id.et_content, R.id.ivDeleteVideo, R.id.iv_video_play,
            R.id.rl_edit_cover, R.id.ivVideoCover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_title:
                // Focus is requested on tap, and the keyboard opens only when both the keyboard
                // height and the dictation panel height are 0. This keeps the keyboard from
                // opening over the dictation panel.
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                    KeyboardUtils.showSoftInput(this);
                }
                break;
            case R.id.et_content:
                mEtContent.setFocusableInTouchMode(true);
                mEtContent.requestFocus();
                if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0) {
                    KeyboardUtils.showSoftInput(this);
                }
                break;
            case R.id.ivDeleteVideo:
                // Removes the video from both the upload list and the manuscript and shows the
                // picture grid. resourceType is left as it was.
                uploadMedias.clear();
                manuscript.setPlayUrl("");
                rlVideoLayout.setVisibility(View.GONE);
                picturesEditorView.setVisibility(View.VISIBLE);
                trackEvent("edit_del");
                break;
            case R.id.ivVideoCover:
            case R.id.iv_video_play:
                // Playback needs a first upload entry with a non-empty path; otherwise a toast
                // explains why nothing happens.
                if (uploadMedias.size() == 0) {
                    HToast.showShort(getString(R.string.select_video));
                    return;
                }
                if (TextUtils.isEmpty(uploadMedias.get(0).getPath())) {
                    HToast.showShort(getString(R.string.data_error));
                    return;
                }
                VideoPlayActivity.start(this, uploadMedias.get(0).getPath(),
                        manuscript.getVideoRatio(), true);
                break;
            case R.id.rl_edit_cover:
                trackEvent("edit_backgroudpic");
                // Opens the single-image cropper whose result returns under REQUEST_CODE_COVER.
                openCoverPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Applies the same gating as the click handler, but only when a field gains focus.
        if (keyboardHeight == 0 && mDvDictationLayout.getHeight() == 0 && hasFocus) {
            KeyboardUtils.showSoftInput(this);
        }
    }

    /**
     * Validates what each item type requires, then starts the flow. A return value of true from
     * addSensitiveText ends this call, because the presenter's check then takes over.
     */
    public void submit() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("article_id", String.valueOf(manuscript.getReportId()));
        AnalyticsManager.getInstance().onEventWithParams("auditededit_saveanduse", params);
        // Cover items upload the picked crop, if there is one. Otherwise they save the typed text
        // with type 4 and skip the media checks below.
        if (resourceType == TYPE_COVER) {
            if (addSensitiveText()) {
                return;
            }
            if (selectedMedia != null && selectedMedia.size() > 0) {
                mPresenter.uploadCover(selectedMedia.get(0).getCutPath());
            } else {
                updateManuscriptFromInput();
                mPresenter.saveManuscript(4, manuscript, null);
            }
            return;
        }

        // For live items, pictures need at least one grid entry and videos need at least one
        // upload entry before publishing.
        if (manuscript.isLiveNew()) {
            if (resourceType == TYPE_IMAGE) {
                if (picturesEditorView.getPaths().size() == 0) {
                    HToast.showShort(getString(R.string.edit_photo_empty));
                } else {
                    if (addSensitiveText()) {
                        return;
                    }
                    finishPublish();
                }
            }
            if (resourceType == TYPE_VIDEO) {
                if (uploadMedias.size() == 0) {
                    HToast.showShort(getString(R.string.edit_photo_empty));
                } else {
                    if (addSensitiveText()) {
                        return;
                    }
                    finishPublish();
                }
            }

        } else {
            // With an extra type set, non-blank content is enough to publish. Blank content needs
            // media of the current type.
            if (extraType != -1) {
                if (StringUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    if (resourceType == TYPE_IMAGE) {
                        if (picturesEditorView.getPaths().size() == 0) {
                            HToast.showShort(getString(R.string.edit_intput_select_media_empty));
                        } else {
                            if (addSensitiveText()) {
                                return;
                            }
                            finishPublish();
                        }
                    }
                    if (resourceType == TYPE_VIDEO) {
                        if (uploadMedias.size() == 0) {
                            HToast.showShort(getString(R.string.edit_intput_select_media_empty));
                        } else {
                            if (addSensitiveText()) {
                                return;
                            }
                            finishPublish();
                        }
                    }
                } else {
                    if (addSensitiveText()) {
                        return;
                    }
                    finishPublish();
                }
            } else {
                // Without an extra type, the item publishes when both the upload list and the grid
                // have entries, or when the content is not blank.
                if ((uploadMedias.size() != 0 && picturesEditorView.getPaths().size() != 0)
                        || !StringUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    if (addSensitiveText()) {
                        return;
                    }
                    finishPublish();
                } else {
                    HToast.showShort(getString(R.string.edit_intput_select_media_empty));
                }
            }
        }
    }

    private void openCoverPicker() {
        // The crop ratio follows the cover orientation: 16:9 for landscape and 9:16 otherwise.
        // Camera and GIF are off, so only existing still images can be chosen.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(EditNewsActivity.SELECTION_MODE_SINGLE)
                .previewImage(true)
                .isCamera(false)
                .scaleEnabled(true)
                .isGif(false)
                .enableCrop(true)
                .withAspectRatio(isLandscapeCover ? 16 : 9, !isLandscapeCover ? 16 : 9)
                .forResult(EditNewsActivity.REQUEST_CODE_COVER);
    }

    @Override
    public void showUploadError(String errorMessage) {
        // Shows the error text in the dialog's progress area and leaves the dialog open.
        loadingDialog.setProgressVisible(true);
        loadingDialog.setProgressText(errorMessage);
    }

    @Override
    public void showSuccessMessage(String path) {
        // Called with the uploaded cover's path, which is stored before the text is copied in and
        // the cover save (type 4) runs.
        manuscript.setCover(path);
        updateManuscriptFromInput();
        mPresenter.saveManuscript(4, manuscript, null);
    }

    @Override
    public void updateMediaProgress(UploadMedia uploadMedia, String progress) {
        // Images show progress on their tile in the grid. Videos show it in the loading dialog,
        // which is opened first if needed.
        if (resourceType == TYPE_IMAGE) {
            picturesEditorView.updateMedia(uploadMedia, progress);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            loadingDialog.setProgressVisible(true);
            loadingDialog.setProgressText(progress);
        }
    }

    @Override
    public void addMedia(UploadMedia uploadMedia) {
        // Removes the given entry from the picture grid.
        picturesEditorView.removeMedia(uploadMedia);
    }

    @Override
    public void showMediaList(List<UploadMedia> medias) {
        // Handles the uploaded video. An empty list does nothing.
        if (medias.size() == 0) {
            return;
        }
        // Without an upload URL the local path becomes the play URL. With one, the remote URL is
        // used and the cover is cleared.
        if (TextUtils.isEmpty(medias.get(0).getUploadUrl())) {
            manuscript.setPlayUrl(medias.get(0).getPath());
        } else {
            manuscript.setPlayUrl(medias.get(0).getUploadUrl());
            manuscript.setCover("");
        }
        // A known size is stored as a "width:height" string, such as "1920:1080". When either
        // dimension is 0, the old ratio is kept.
        if (medias.get(0).getWidth() != 0 & medias.get(0).getHeight() != 0) {
            String ratio = medias.get(0).getWidth() + ":" + medias.get(0).getHeight();
            manuscript.setVideoRatio(ratio);
        }
        updateManuscriptFromInput();
        // Saves the manuscript as a video, together with the time and location that the metadata
        // callbacks recorded.
        mPresenter.saveVideo(EditNewsActivity.TYPE_VIDEO, manuscript, medias.get(0).getUploadTime(),
                medias.get(0).getPictureLocation());
    }

    @Override
    public void appendMediaList(List<UploadMedia> medias) {
        if (medias.size() == 0) {
            return;
        }
        List<MediaParam> mediaParams = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            MediaParam mediaParam = new MediaParam();
            // Entries without an upload URL send their local path and size. Uploaded ones also
            // carry the creation time and location.
            if (TextUtils.isEmpty(medias.get(i).getUploadUrl())) {
                mediaParam.url = medias.get(i).getPath();
                mediaParam.h = medias.get(i).getHeight();
                mediaParam.w = medias.get(i).getWidth();
                mediaParams.add(mediaParam);
            } else {
                mediaParam.url = medias.get(i).getUploadUrl();
                mediaParam.h = medias.get(i).getHeight();
                mediaParam.w = medias.get(i).getWidth();
                mediaParam.createTime = medias.get(i).getUploadTime();
                mediaParam.position = medias.get(i).getPictureLocation();
                mediaParams.add(mediaParam);
            }
        }
        updateManuscriptFromInput();
        // Saves the picture manuscript with type 1 and the image list built above.
        mPresenter.saveManuscript(1, manuscript, mediaParams);
    }

    @Override
    public void clearMedia() {
        // Common-source edits notify listeners with the list position. Other edits mark the
        // manuscript with from 3, send the whole object, and show a success toast. Both paths then
        // close the screen.
        if (isSourceCommon) {
            EventBus.getDefault().post(currentPosition, "TAG_UPDATE_PENDING_MSG");
        } else {
            HToast.showShort(getString(R.string.update_success));
            manuscript.setFrom(3);
            EventBus.getDefault().post(manuscript, "TAG_UPDATE_REPORT_CALLBACK");
        }
        finish();
    }

    // region 签发流程
    @Override
    public void finishPublish() {
        // Common-source edits ask for confirmation before publishing; other edits publish at once.
        if (isSourceCommon) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTexts(getString(R.string.prompt), "确认要签发吗？", "签发", "取消");
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    publish();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            publish();
        }
    }

    /**
     * Performs the uploads or saves once the checks have passed. Results come back through
     * showSuccessMessage, showMediaList or appendMediaList.
     */
    private void publish() {
        if (resourceType == TYPE_COVER) {
            if (selectedMedia != null && selectedMedia.size() > 0) {
                mPresenter.uploadCover(selectedMedia.get(0).getCutPath());
            } else {
                updateManuscriptFromInput();
                mPresenter.saveManuscript(4, manuscript, null);
            }
            return;
        }

        // With no media to upload, the type-1 save runs directly with an empty image list.
        if (uploadMedias.size() == 0) {
            updateManuscriptFromInput();
            mPresenter.saveManuscript(1, manuscript, new ArrayList());
        } else {
            // Images are re-read from the grid just before upload, so grid edits made after the
            // last sync are included.
            if ((resourceType == EditNewsActivity.TYPE_IMAGE)) {
                uploadMedias.clear();
                uploadMedias.addAll(picturesEditorView.getPaths());
                mPresenter.uploadImages(uploadMedias, EditNewsActivity.TYPE_IMAGE);
            } else {
                mPresenter.uploadVideos(uploadMedias, EditNewsActivity.TYPE_VIDEO);
            }
        }
    }
// endregion

    // region 敏感词检测处理
    @Override
    public void showVideoUrl(String url) {
        // Shows the presenter's text in a left-aligned body, capped at 139 dp and scrollable.
        // Confirming continues to finishPublish, which may ask for confirmation a second time for
        // common-source edits.
        ConfirmDialog dialog = new ConfirmDialog(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = DensityUtils.dp2px(16.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(24.0F);
        layoutParams.bottomMargin = DensityUtils.dp2px(14.0F);
        layoutParams.topMargin = DensityUtils.dp2px(14.0F);
        dialog.getContentText().setLayoutParams(layoutParams);
        dialog.getContentText().setGravity(Gravity.LEFT);
        dialog.getContentText().setMaxHeight(DensityUtils.dp2px(139.0F));
        dialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.getTitleText().setVisibility(View.VISIBLE);
        dialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        dialog.setTexts(getString(R.string.sensitive_words_dialog_title),
                url, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finishPublish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void showCoverUrl(String url) {
        // Uses a single cancel button with no listener, so no publish step follows from this
        // dialog.
        ConfirmDialog dialog = new ConfirmDialog(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = DensityUtils.dp2px(16.0F);
        layoutParams.rightMargin = DensityUtils.dp2px(24.0F);
        layoutParams.bottomMargin = DensityUtils.dp2px(14.0F);
        layoutParams.topMargin = DensityUtils.dp2px(14.0F);
        dialog.getContentText().setLayoutParams(layoutParams);
        dialog.getContentText().setGravity(Gravity.LEFT);
        dialog.getContentText().setMaxHeight(DensityUtils.dp2px(139.0F));
        dialog.getContentText().setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.getTitleText().setVisibility(View.VISIBLE);
        // The dialog is set up with the cover title, the text and a cancel label only.
        dialog.setup(getString(R.string.sensitive_words_dialog_kp_title),
                url,
                getString(R.string.sensitive_words_dialog_cancel),
                (View.OnClickListener) null);
        dialog.show();
    }

    @Override
    public void showImageUrl(String url) {
        // Unlike showVideoUrl, the body keeps the dialog's default layout. Confirming still
        // continues to finishPublish.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.getTitleText().setVisibility(View.VISIBLE);
        dialog.setTextColors(R.color.color_666666, R.color.dialog_light_btn_color, R.color.color_333, R.color.color_666666);
        dialog.setTexts(getString(R.string.prompt),
                url, getString(R.string.sensitive_words_dialog_sure), getString(R.string.sensitive_words_dialog_cancel));
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finishPublish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Sends the non-empty title and content to the presenter's sensitive-word check and returns
     * true once a check has started. When both fields are empty it returns false and the caller
     * publishes directly.
     */
    private boolean addSensitiveText() {
        String title = mEtTitle.getText().toString();
        String content = mEtContent.getText().toString();
        StringBuilder sb = new StringBuilder();
        if (!title.isEmpty()) {
            sb.append(title);
        }
        if (!content.isEmpty()) {
            if (title.isEmpty()) {
                sb.append(content);
            } else {//多个文本使用;;连接起来
                // Joins the two texts with ";;", so the title "A" and the content "B" become
                // "A;;B".
                sb.append(";" + ";" + content);
            }
        }
        if (sb.length() > 0) {
            mPresenter.addSensitiveWord(sb.toString());
            return true;
        }
        return false;
    }
    // endregion

    private void updateManuscriptFromInput() {
        // Copies the trimmed fields into the manuscript before each save. Extra-type and live
        // items take both the title and the digest; report items take only the digest, so title
        // edits are not saved.
        if (extraType != -1) {
            manuscript.setLiveTitle(mEtTitle.getText().toString().trim());
            manuscript.setLiveDigest(mEtContent.getText().toString().trim());
        } else if (manuscript.isLiveNew()) {
            manuscript.setLiveTitle(mEtTitle.getText().toString().trim());
            manuscript.setLiveDigest(mEtContent.getText().toString().trim());
        } else {
            manuscript.setReportDigest(mEtContent.getText().toString().trim());
        }
    }

    @Override
    public void goBack() {
        KeyboardUtils.hideSoftInput(this);
        // Hides the keyboard first so that the dialog is not covered. Only confirming reaches the
        // base class's goBack.
        final ConfirmDialog dialog = new ConfirmDialog(EditNewsActivity.this);
        dialog.setTexts("提示", "退出此次编辑？", "确定", "取消");
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                EditNewsActivity.super.goBack();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path through finish, including clearMedia.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    // region 图片文件获取经纬度和时间
    @Override
    public void onAddressResolved(String path, String address) {
        // Stores the resolved address on every entry whose path matches. Entries removed since the
        // read started are not updated.
        for (UploadMedia media : uploadMedias) {
            if (media.getPath().equals(path)) {
                media.setPictureLocation(address);
            }
        }
    }

    @Override
    public void onTimeParsed(String path, long time) {
        // Stores the parsed time in the same way, matching entries by path.
        for (UploadMedia media : uploadMedias) {
            if (media.getPath().equals(path)) {
                media.setUploadTime(time);
            }
        }
    }

    @Override
    public void onSelect(List<LocalMedia> selectList) {
        // Opens the multi-select picker with the current selection preselected. It allows up to 9
        // images or 1 video of 2.7 to 603 seconds, and in-picker editing is on. The result returns
        // under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .isAllSelection(false)
                .selectionMode(2)
                .isSameDirVideo(true)
                .previewImage(true)
                .selectionMedia(selectList)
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
    // endregion

    // region 听写结果处理输入框文字处理
    @Subscriber(tag = "TAG_OCR_TEXT_HANDLER_RESULT")
    public void setOcrText(String text) {
        // Receives text posted under the OCR tag and inserts it into whichever field has focus.
        // When neither field has focus, the text is dropped.
        if (mEtTitle.hasFocus()) {
            EditTextUtils.insertText(mEtTitle,text);
        } else if (mEtContent.hasFocus()) {
            EditTextUtils.insertText(mEtContent,text);
        }
    }
    // endregion

    // region 输入法弹起事件,听写按钮监听
    private int keyboardHeight = 0;

    @Override
    public void onKeyboardChanged(boolean active, int rect) {
        // Stores the height for the tap and focus handlers, where 0 means no keyboard.
        keyboardHeight = rect;
        if (active) {
            // A height that is not above the navigation bar height counts as no keyboard and goes
            // to updateDictationLayout.
            if (rect > 0 && rect > DensityUtils.getNavigationBarHeight()) {
                mDvDictationLayout.setVisibility(View.VISIBLE);
                mDvDictationLayout.showDictationButtons();
                mDvDictationLayout.setKeyboardHeight(rect);
            } else {
                updateDictationLayout();
            }
        } else {
            updateDictationLayout();
        }
    }

    private void updateDictationLayout() {
        // Collapses the panel unless it recorded an open keyboard. In that case it shows the start
        // view when audio permission is granted, and the disabled view otherwise.
        if (!mDvDictationLayout.keyboardOpened) {
            mDvDictationLayout.collapse();
        } else if (PermissionChecker.hasAudioPermission(this)) {
            mDvDictationLayout.showStartLayout();
        } else {
            mDvDictationLayout.showMacDisabledLayout();
        }
    }

    @Override
    public void onDictated(String text) {
        // Inserts dictated text at the focused field's cursor. A title with no focus and a content
        // field with no focus drop the text.
        if (mEtContent.isFocused()) {
            int index = mEtContent.getSelectionStart();
            Editable editable = mEtContent.getEditableText();
            // getSelectionStart returns -1 when there is no selection, and that case appends. An
            // index equal to the length also appends, which has the same effect as inserting at
            // the end.
            if (index < 0 || index >= editable.length()) {
                editable.append(text);
            } else {
                editable.insert(mEtContent.getSelectionStart(), text);
            }
        } else if (mEtTitle.isFocused()) {
            int index = mEtTitle.getSelectionStart();
            Editable editable = mEtTitle.getEditableText();
            if (index < 0 || index >= editable.length()) {
                editable.append(text);
            } else {
                editable.insert(mEtTitle.getSelectionStart(), text);
            }
        }
    }
    // endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_news;
    }
}
