/*
 * Shows either a report list or a collection list in one fragment container, chosen by an int type
 * passed in the launching intent. start() builds that intent and plays a slide transition.
 * initWidget reads the type back, sets the matching title and installs a ManuscriptListFragment
 * for the current user.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseActivity;
import com.dravator.xinhuasdk.di.AppComponent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.ui.fragment.ManuscriptListFragment;

public class ReportOrCollectionActivity extends HBaseActivity {
    //----------常量----------
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_REPORT = 7;//报料
    public static final int TYPE_COLLECTION = 8;//收藏

    /**
     * Source-only annotation that lets lint check the type argument passed to start(); it is not
     * kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_REPORT, TYPE_COLLECTION})
    private @interface ReportType {
    }

    //----------控件----------
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    //----------变量----------
    private int currentType;

    //----------方法----------
    public static void start(Activity context, @ReportType int type) {
        Intent intent = new Intent(context, ReportOrCollectionActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
        // Must follow startActivity so that the slide animations apply to this launch.
        context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_or_collection;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // If the extra is missing, the type falls back to TYPE_REPORT. Any value other than
        // TYPE_REPORT, not only TYPE_COLLECTION, gets the collection title.
        currentType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_REPORT);
        mTvTitle.setText(currentType == TYPE_REPORT ?
                getString(R.string.activity_report_or_collection_title_report) :
                getString(R.string.activity_report_or_collection_title_collection));

        // replace() removes any fragment already in lyt_content, so a recreated activity ends up
        // with a single list. The fragment receives the type, the logged-in user's id and 0L.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lyt_content, ManuscriptListFragment.newOrgInstance(currentType,
                        ((MainApplication) MainApplication.getInstance()).getUserInfo().id, 0L))
                .commit();
    }

    /**
     * The back key and the back image both leave through closeActivity().
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        closeActivity();
    }


    @Override
    public void injectComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
