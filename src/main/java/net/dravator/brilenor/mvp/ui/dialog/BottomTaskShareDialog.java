/*
 * Shows a bottom sheet of share targets for a task and shares the task's title, text and link to
 * the platform the user taps. Which icons appear depends on whether each platform's app is
 * installed, and the share type picks one of two icon rows and the wording of the dismiss button.
 * A tap first sends the task's live id to the server through joinLive, then starts the share,
 * showing a loading dialog between the share library's start and end callbacks, and closes the
 * sheet at once. The sharing flag and the loadingDialog field are shared between those callbacks
 * and cancelLoadingIfSharing.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.utils.ActivityStackUtils;
import net.dravator.brilenor.app.utils.LoggingObserver;
import net.dravator.brilenor.mvp.model.api.service.AppService;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.report.LongArticleParam;
import net.dravator.brilenor.mvp.model.entity.task.TaskShareEnity;
import net.dravator.brilenor.network.CacheManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class BottomTaskShareDialog extends BottomSheetDialog {
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_dingding)
    TextView mTvDingding;
    @BindView(R.id.tv_wechat2)
    TextView mTvWechat2;
    @BindView(R.id.tv_qq2)
    TextView mTvQq2;
    @BindView(R.id.tv_dingding2)
    TextView mTvDingding2;

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_share_manuscript)
    LinearLayout mLlShareManuscript;
    @BindView(R.id.lyt_share_platform)
    LinearLayout mLlSharePlatform;
    @BindView(R.id.lyt_share_null)
    LinearLayout mLlShareNull;
    private Activity activity;

    /**
     * True from the share library's onStart until its result, error or cancel callback;
     * cancelLoadingIfSharing reads it.
     */
    private boolean sharing = false;
    private LoadingDialog loadingDialog;

    public static final int TYPE_SHARE = 0;
    public static final int TYPE_SHARE_MANUSCRIPT = 1;

    /**
     * TYPE_SHARE selects the first icon row; any other value selects the manuscript row.
     */
    private int shareType;
    private TaskShareEnity shareEntity;

    public BottomTaskShareDialog(@NonNull Activity context, TaskShareEnity shareEntity, int shareType) {
        super(context);
        this.shareEntity = shareEntity;
        this.activity = context;
        this.shareType = shareType;
        ActivityUtils.checkNotNull(shareEntity);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_bottom_task_share);
        ButterKnife.bind(this);

        // Runs once after binding, so an app installed while the sheet is open is not reflected.
        updatePlatformVisibility();
    }

    private void updatePlatformVisibility() {
        // Each platform has an icon in both rows, and both are shown only when that platform's
        // package is installed, whichever row ends up visible.
        mTvWechat.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvWechat2.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mm") ? View.VISIBLE : View.GONE);
        mTvQq.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        mTvQq2.setVisibility(ActivityStackUtils.isAppInstalled("com.tencent.mobileqq") ? View.VISIBLE : View.GONE);
        mTvDingding.setVisibility(ActivityStackUtils.isAppInstalled("com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);
        mTvDingding2.setVisibility(ActivityStackUtils.isAppInstalled("com.alibaba.android.rimet") ? View.VISIBLE : View.GONE);

        if(shareType == TYPE_SHARE){
            mLlShare.setVisibility(View.VISIBLE);
            mLlShareManuscript.setVisibility(View.GONE);

            mBtnCancel.setText(activity.getResources().getString(R.string.cancel));
        }else{
            mLlShare.setVisibility(View.GONE);
            mLlShareManuscript.setVisibility(View.VISIBLE);

            mBtnCancel.setText(activity.getResources().getString(R.string.close));

            // Only the manuscript row gets an empty state: when none of its three icons is
            // visible, a placeholder replaces the platform row. For example, with only tv_qq2's
            // app present, the platform row stays and the placeholder hides.
            if( mTvWechat2.getVisibility() == View.GONE && mTvQq2.getVisibility() == View.GONE  && mTvDingding2.getVisibility() == View.GONE){
                mLlShareNull.setVisibility(View.VISIBLE);
                mLlSharePlatform.setVisibility(View.GONE);
            }else{
                mLlShareNull.setVisibility(View.GONE);
                mLlSharePlatform.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Icons from both rows go to the same handler; the platform to share to comes from the tapped
     * view's tag, not its id.
     */
    @OnClick({R.id.tv_wechat, R.id.tv_qq, R.id.tv_dingding,R.id.tv_wechat2, R.id.tv_qq2, R.id.tv_dingding2, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_wechat2:
            case R.id.tv_qq2:
            case R.id.tv_dingding2:
            case R.id.tv_wechat:
            case R.id.tv_qq:
            case R.id.tv_dingding:
                // Goes through the protected onPlatformClick so a subclass can replace what a tap
                // does.
                onPlatformClick(view);
                break;
            default:
                break;
        }
    }

    public void shareTo(View view) {
        // The live-join request is fired first and separately; its outcome neither blocks nor
        // changes the share.
        joinLive();

        String title =  shareEntity.getTitle();
        String content = shareEntity.getContent();
        String url = shareEntity.getUrl();

        // The link is shared as a web page with the task's title and content and a fixed local
        // thumbnail.
        UMWeb webpage = new UMWeb(url);
        webpage.setTitle(title);
        webpage.setDescription(content);
        webpage.setThumb(new UMImage(activity, R.mipmap.ic_share_default));
        // The view's tag is turned into a string and looked up by name in SHARE_MEDIA, so it must
        // hold an exact constant name; valueOf throws IllegalArgumentException for any other text,
        // including "null" from a missing tag.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(String.valueOf(view.getTag())))
                .withText(title)
                .withMedia(webpage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // A new loading dialog is made for each share, and it is cancelable so the
                        // user can back out while waiting on the platform app.
                        loadingDialog = new LoadingDialog(activity);
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();

                        sharing = true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Each ending callback clears the flag, closes the loader and shows a
                        // short toast for success, error or cancel.
                        sharing = false;
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(R.string.share_success));

                        if(shareType == TYPE_SHARE){

                        }else{

                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sharing = false;
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(R.string.share_error));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sharing = false;
                        dismissLoading();
                        HToast.showShort(activity.getResources().getString(com.umeng.share.R.string.share_cancel));
                    }
                })
                .share();

        // The sheet closes right after share() starts; the callbacks still work because they use
        // the activity and this object's fields, not the sheet's views.
        dismiss();
    }

    protected void onPlatformClick(View view){
        shareTo(view);
    }

    /**
     * Cancels the loader only if one exists and is showing, so calling it before any share does
     * nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Unlike dismissLoading, this does nothing once an ending callback has cleared the sharing
     * flag.
     */
    public void cancelLoadingIfSharing() {
        if (sharing && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Reports to the server that the user joined the live event.
     */
    @SuppressLint("CheckResult")
    public void joinLive() {
        // A new client and a new Retrofit instance are built on every call, each with its own
        // token interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();

                // The token is taken from AppConfig first. If that is empty, it is read through
                // SpUtils under SP_SESSION_TOKEN and stored back into AppConfig for later calls,
                // and if it is still empty the request goes out with no token header.
                if (!TextUtils.isEmpty(AppConfig.token)) {
                    request.addHeader("token", AppConfig.token);
                } else {
                    AppConfig.token = SpUtils.getString(activity,
                            "SP_SESSION_TOKEN");
                    if (!TextUtils.isEmpty(AppConfig.token)) {
                        request.addHeader("token", AppConfig.token);
                    }
                }
                return chain.proceed(request.build());
            }
        });
        // CacheManager gets the builder before build(), so whatever it configures applies to this
        // client.
        CacheManager.getInstance().configureClient(builder);
        //获取retrofit的实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://liveapi.example/")
                .addConverterFactory(GsonConverterFactory.create())  //important   这里记得加上Factory
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();

        AppService appService = retrofit.create(AppService.class);
        Observable<BaseResponse> clicks = appService.addJoinLive(new LongArticleParam()
                .liveId(shareEntity.getLiveId()));
        // The request runs on the io scheduler and delivers on the main thread; RetryWithDelay(3,
        // 2) retries a failed request up to three times, two seconds apart.
        clicks.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoggingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse baseResponse) {
                        // Success is only logged; a null or unsuccessful response is ignored.
                        if (null != baseResponse && baseResponse.isSucc()) {
                            Timber.i("add JoinLive Success!");
                        }
                    }

                    // The body is empty, so a failure after the last retry has no effect on the
                    // dialog or the share.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
