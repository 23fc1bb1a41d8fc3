/*
 * Hosts a search screen whose list fragment, hint text and keyword length limit are chosen by a
 * show type passed in the launching intent. Callers use one of the start overloads, which pack the
 * type and optional extras; initWidget reads them back, builds the matching fragment and places it
 * in the content container. The chosen fragment is kept in currentFragment. performSearch and
 * clearResults dispatch on that fragment's runtime class to call its own keyword and adapter
 * methods. initData wires the keyboard search action, and the clean button empties both the text
 * and the results.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.base.fragment.BaseRecyclerFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;

import app.analytics.AnalyticsManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.dravator.treeview.entity.SimpleTreeData;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.KeyboardUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmEditDialog;
import net.dravator.brilenor.mvp.ui.fragment.CommentManageFragment;
import net.dravator.brilenor.mvp.ui.fragment.CorrespondentApplicationFragment;
import net.dravator.brilenor.mvp.ui.fragment.FindOrgSearchFragment;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;
import net.dravator.brilenor.mvp.ui.fragment.SelectExecutorFragment;

/**
 * 搜索 界面
 */
public class SearchActivity extends HBaseActivity {

    /**
     * Intent extra keys written by the start overloads and read back in initWidget.
     */
    public static final String SHOW_TYPE_EXTRA = "EXTRA_SHOW_TYPE";
    public static final String SELECTED_EXECUTOR_EXTRA = "EXTRA_SELECTED_EXECUTOR";
    public static final String MESSAGE_SOURCE_EXTRA = "MESSAGE_SOURCE";
    public static final String COMMENT_STATE_TYPE_EXTRA = "COMMENT_STATE_TYPE";

    /**
     * Request code returned to the caller when the user-picker show type is started for a result.
     */
    public static int REQUEST_CODE = 100;

    @BindView(R.id.edt_keyword)
    EditText mEdtKeyword;
    @BindView(R.id.img_clean)
    ImageView mImgClean;

    private BaseRecyclerFragment currentFragment;
    private String messageSource;
    /**
     * Read from the intent and passed only to the executor selection fragment; null when the
     * launching overload supplied no list.
     */
    private List<SimpleTreeData> selectedExecutors;
    /**
     * Comment filter state for the comment search fragment; defaults to 1 when the extra is
     * absent.
     */
    private int commentState;

    /**
     * Source-retained int constraint that lets lint flag show-type arguments outside the six
     * constants below; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SHOW_TYPE_CONTENT, SHOW_TYPE_FIND_TOP, SHOW_TYPE_COMMENT, SHOW_TYPE_PHOTO, SHOW_TYPE_ORG, SHOW_TYPE_USER})
    private @interface ShowType {
    }

    public static final int SHOW_TYPE_CONTENT = 9;
    public static final int SHOW_TYPE_FIND_TOP = 10;
    public static final int SHOW_TYPE_COMMENT = 16;
    public static final int SHOW_TYPE_PHOTO = 32;
    public static final int SHOW_TYPE_ORG = 64;
    public static final int SHOW_TYPE_USER = 128;

    /**
     * The cast requires executors to be an ArrayList or null, otherwise it throws
     * ClassCastException. Only SHOW_TYPE_USER is started for a result, so only that caller gets
     * REQUEST_CODE back.
     */
    public static void start(Activity activity, @ShowType int searchType, List<SimpleTreeData> executors) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SHOW_TYPE_EXTRA, searchType);
        intent.putParcelableArrayListExtra(SELECTED_EXECUTOR_EXTRA, (ArrayList<? extends Parcelable>) executors);
        if (searchType == SHOW_TYPE_USER)
            activity.startActivityForResult(intent, REQUEST_CODE);
        else
            activity.startActivity(intent);
        // Slide transition applied right after starting, as in each overload.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Variant carrying a comment state, which initWidget hands to the comment search fragment.
     */
    public static void start(Activity activity, @ShowType int searchType, int state) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SHOW_TYPE_EXTRA, searchType);
        intent.putExtra(COMMENT_STATE_TYPE_EXTRA, state);
        if (searchType == SHOW_TYPE_USER)
            activity.startActivityForResult(intent, REQUEST_CODE);
        else
            activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Variant with only the show type; the other extras take their defaults in initWidget.
     */
    public static void start(Activity activity, @ShowType int searchType) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SHOW_TYPE_EXTRA, searchType);
        if (searchType == SHOW_TYPE_USER)
            activity.startActivityForResult(intent, REQUEST_CODE);
        else
            activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Always uses startActivity, even for SHOW_TYPE_USER, so no result comes back. The message
     * source is read only by the organization search branch, for analytics.
     */
    public static void start(Activity activity, @ShowType int searchType, String messageSource) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SHOW_TYPE_EXTRA, searchType);
        intent.putExtra(MESSAGE_SOURCE_EXTRA, messageSource);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initStatusBar() {
        // Sets the white status bar colour before the base class runs its own status bar setup.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // A missing show type falls back to content search.
        int showType = getIntent().getIntExtra(SHOW_TYPE_EXTRA, SHOW_TYPE_CONTENT);
        messageSource = getIntent().getStringExtra(MESSAGE_SOURCE_EXTRA);
        selectedExecutors = getIntent().getParcelableArrayListExtra(SELECTED_EXECUTOR_EXTRA);
        commentState = getIntent().getIntExtra(COMMENT_STATE_TYPE_EXTRA, 1);
        // Each case picks the fragment, hint and maximum keyword length; for example, user search
        // allows 8 characters and comment search 30.
        switch (showType) {
            case SHOW_TYPE_CONTENT:
                currentFragment = ManuscriptListFragment.newInstance(showType);
                // The hint depends on the logged-in user's orgId: 0 gives the general hint, and
                // any other value gives the organization hint.
                if (((MainApplication) MainApplication.getApp()).getUserInfo().orgId == 0) {
                    mEdtKeyword.setHint(getString(R.string.search_hint));
                } else {
                    mEdtKeyword.setHint(getString(R.string.search_org_hint));
                }
                // Typing or pasting past the limit is truncated; setFilters replaces any filters
                // set earlier on the field.
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                break;
            case SHOW_TYPE_FIND_TOP:
                currentFragment = ManuscriptListFragment.newInstance(showType);
                mEdtKeyword.setHint(getString(R.string.fragment_find_top_bar_search_tip));
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                break;
            case SHOW_TYPE_COMMENT:
                currentFragment = CommentManageFragment.newInstance(false, commentState);
                mEdtKeyword.setHint(getString(R.string.comment_manager_search_hint));
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;

            case SHOW_TYPE_PHOTO:
                currentFragment = CorrespondentApplicationFragment.newInstance(false);
                mEdtKeyword.setHint(getString(R.string.correspondent_search_photo));
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;

            case SHOW_TYPE_ORG:
                currentFragment = FindOrgSearchFragment.newInstance(false, null);
                mEdtKeyword.setHint(getString(R.string.find_org_search_title));
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case SHOW_TYPE_USER:
                // Receives the executor list from the intent, which is null unless the
                // list-carrying start overload was used.
                currentFragment = SelectExecutorFragment.newInstance(selectedExecutors);
                mEdtKeyword.setHint(getString(R.string.search_username));
                mEdtKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
        }
        // Replace puts this one fragment into lyt_content; performSearch, clearResults and the
        // dialog callbacks all rely on currentFragment being this same instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.lyt_content, currentFragment).commit();
    }

    /**
     * Passes the untrimmed keyword to the fragment's own search method and swaps its empty view to
     * the searching layout. An empty list then shows that layout instead of the fragment's default
     * empty view. Only the caller checks that the keyword is not blank.
     */
    private void performSearch(String keyword) {
        if (currentFragment instanceof ManuscriptListFragment) {
            ((ManuscriptListFragment) currentFragment).search(keyword);
            ((ManuscriptListFragment) currentFragment).setEmptyLayout(R.layout.fragment_common_searching_view);
        } else if (currentFragment instanceof CommentManageFragment) {
            ((CommentManageFragment) currentFragment).setKeyword(keyword);
            ((CommentManageFragment) currentFragment).setEmptyView(R.layout.fragment_common_searching_view);
        } else if (currentFragment instanceof CorrespondentApplicationFragment) {
            ((CorrespondentApplicationFragment) currentFragment).setSearchKeyword(keyword);
            ((CorrespondentApplicationFragment) currentFragment).setEmptyViewLayout(R.layout.fragment_common_searching_view);

        } else if (currentFragment instanceof SelectExecutorFragment) {
            ((SelectExecutorFragment) currentFragment).searchExecutor(keyword);
            ((SelectExecutorFragment) currentFragment).setEmptyView(R.layout.fragment_common_searching_view);
        } else if (currentFragment instanceof FindOrgSearchFragment) {
            ((FindOrgSearchFragment) currentFragment).setSearchKeyword(keyword);
            ((FindOrgSearchFragment) currentFragment).setEmptyViewLayout(R.layout.fragment_common_searching_view);
            // With no message source, the organization search still runs but no analytics event is
            // sent.
            if (TextUtils.isEmpty(messageSource)) {
                return;
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("query", keyword);
            // A source equal to JoinOrgActivity's class name logs one event name, and any other
            // source logs the organization list event; both carry the keyword as "query".
            if (messageSource.equals(JoinOrgActivity.class.getName())) {
                AnalyticsManager.getInstance().onEventWithParams("code_recognition_failed_search", params);
            } else {
                AnalyticsManager.getInstance().onEventWithParams("organlist_search", params);
            }
        }
    }

    /**
     * Reaches the list adapter through each fragment's own accessor, because their names differ.
     * It then empties the adapter's data in place and refreshes the list. Called before every
     * search and from the clean button, so stale rows never mix with new results.
     */
    private void clearResults() {
        BaseQuickAdapter adapter = null;
        if (currentFragment instanceof ManuscriptListFragment) {
            adapter = ((ManuscriptListFragment) currentFragment).getListAdapter();
        } else if (currentFragment instanceof CommentManageFragment) {
            adapter = ((CommentManageFragment) currentFragment).getRecyclerAdapter();
        } else if (currentFragment instanceof CorrespondentApplicationFragment) {
            adapter = ((CorrespondentApplicationFragment) currentFragment).getAdapter();

        } else if (currentFragment instanceof SelectExecutorFragment) {
            adapter = ((SelectExecutorFragment) currentFragment).getRecyclerAdapter();
        } else if (currentFragment instanceof FindOrgSearchFragment) {
            adapter = ((FindOrgSearchFragment) currentFragment).getAdapter();
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Removing the empty view's children hides any earlier empty or searching layout until the
        // next search sets one again. The cast assumes the empty view is a FrameLayout.
        if (null != adapter.getEmptyView()) {
            ((FrameLayout) adapter.getEmptyView()).removeAllViews();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEdtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clean icon shows only while the field holds text; whitespace alone still
                // counts as text here.
                mImgClean.setVisibility(TextUtils.isEmpty(mEdtKeyword.getText()) ? View.GONE : View.VISIBLE);
            }
        });

        mEdtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only keyword, for example "   ", shows a toast and returns
                // true, which consumes the action so no search runs.
                if (TextUtils.isEmpty(mEdtKeyword.getText()) || TextUtils.isEmpty(mEdtKeyword.getText().toString().trim())) {
                    HToast.showCustomLayout(R.layout.toast_key_word_search, R.mipmap.ic_toast_search, null, Gravity.CENTER);
                    return true;
                }
                // Old results are cleared and the keyboard hidden before the new search starts.
                clearResults();
                KeyboardUtils.hideSoftInput(this);
                performSearch(mEdtKeyword.getText().toString());
            }
            // Returns false even after a search, which leaves the editor's default action handling
            // in place.
            return false;
        });
    }

    @OnClick({R.id.img_clean, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clean:
                // Clearing the text triggers afterTextChanged, which hides the clean icon. Focus
                // and the keyboard are then restored so a new keyword can be typed at once.
                mEdtKeyword.setText("");
                mEdtKeyword.requestFocus();
                KeyboardUtils.showSoftInput(this);
                clearResults();
                break;
            case R.id.tv_cancel:
                // Cancel leaves through the base class's goBack.
                goBack();
                break;
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard whenever the screen finishes, so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }


    /**
     * Collects text for a join request and passes it to the organization search fragment.
     * Cancelling still calls submitJoinRequest, with an empty string, so a request is submitted
     * either way.
     */
    private void showConfirmEditDialog() {
        new ConfirmEditDialog(this)
                .setOnEditListener(new ConfirmEditDialog.OnEditConfirmListener() {
                    @Override
                    public void onConfirm(String editContent) {
                        ((FindOrgSearchFragment) currentFragment).submitJoinRequest(editContent);
                    }

                    @Override
                    public void onCancel() {
                        ((FindOrgSearchFragment) currentFragment).submitJoinRequest("");
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog opens only for request code 1 with result code 8 while the organization
        // search fragment is shown; the casts in showConfirmEditDialog rely on this check.
        if (1 == requestCode && currentFragment instanceof FindOrgSearchFragment && resultCode == 8) {
            showConfirmEditDialog();
        }
    }
}
