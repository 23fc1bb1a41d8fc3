/*
 * Base Application for the SDK that builds an AppDelegate in attachBaseContext and forwards
 * attach, create and terminate to it, then sets the static instance and starts shared components.
 * The delegate must exist before onCreate, because onCreate and getAppComponent both go through
 * it. Subclasses tune startup by overriding the boolean hooks (background hint, debug tools, X5
 * and its two settings), or by replacing initX5 or initLoadService. A static block registers the
 * SmartRefreshLayout default header and footer creators once, when the class loads, before any
 * refresh layout is built.
 */
package com.dravator.xinhuasdk.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.facebook.stetho.Stetho;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.base.delegate.AppLifecycle;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.DensityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.EmptyDataView;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ErrorView;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.LoadingEmptyView;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NetworkErrorView;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.builder.LoadService;

import java.util.HashMap;

import timber.log.Timber;

public class HBaseApplication extends MultiDexApplication implements ComponentProvider {
    /**
     * Assigned in onCreate only after the delegate's onCreate has run, so getInstance returns null
     * during attachBaseContext and while the delegate and its module lifecycles are starting.
     */
    private static HBaseApplication instance;
    /**
     * Typed as AppLifecycle, but getAppComponent casts it to ComponentProvider; that holds because
     * the object created in attachBaseContext is an AppDelegate.
     */
    private AppLifecycle appDelegate;

    public static HBaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created here rather than in onCreate because its constructor loads the config modules
        // and collects the lifecycle delegates that must receive attachBaseContext next.
        appDelegate = new AppDelegate(base);
        appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The delegate builds the AppComponent in this call, so getAppComponent returns null until
        // it returns; the background listener registered in initComponents reads the component
        // later.
        appDelegate.onCreate(this);
        instance = this;
        initComponents();
    }

    //公共组件初始化
    public void initComponents() {
        // HToast is initialised first with the application context, before any other component
        // starts.
        HToast.init(getApplicationContext());
        // Stetho and DebugTools start only when shouldInitDebugTools returns true, which it does
        // not by default.
        if (shouldInitDebugTools())
            Stetho.initializeWithDefaults(this);
        initX5();
        initLoadService();
        if (shouldInitDebugTools())
            DebugTools.getInstance().init(this);//调试工具初始化

        // On by default: whenever the app moves to the background, a short toast naming the app is
        // shown, but only if the cache service still lists at least one activity; with an empty
        // list no toast appears.
        if (shouldShowBackgroundHint()) {
            AppStatusTracker.init(this);
            AppStatusTracker.getInstance().addListener(new AppStatusTracker.AppStatusListener() {
                @Override
                public void onForeground(Activity activity) {

                }

                @Override
                public void onBackground(Activity activity) {
                    // Reads the activity list through the AppComponent, so this relies on the
                    // delegate having built the component in onCreate.
                    if (getAppComponent().getCacheService().getActivityList().size() > 0)
                        Toast.makeText(instance, getString(R.string.background_status_hint, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Checked on every start; a long toast warns when DensityUtils reports a rooted device.
        if (DensityUtils.isRooted())
            Toast.makeText(this, R.string.root_warn, Toast.LENGTH_LONG).show();
    }

    //x5内核初始化
    protected void initX5() {
        // Returning here skips every QbSdk call, including the settings below.
        if (!shouldInitX5())
            return;
        HashMap<String, Object> map = new HashMap<>();
        // Both values come from the overridable hooks and are false by default; initTbsSettings
        // runs before initX5Environment so the settings are in place when the environment starts.
        map.put("use_speedy_classloader", useSpeedyClassloader());
        map.put("use_dexloader_service", useDexLoaderService());
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                // Only logs the flag reported by X5; no other action is taken on either result.
                Timber.tag("X5WebView").d("X5WebView init " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    protected void initLoadService() {
        // Registers the global empty, error, no-network and loading views for LoadService; nothing
        // takes effect until apply() at the end of the chain.
        LoadService.globalBuilder()
                .setEmptyView(new EmptyDataView()) // 空数据视图
                .setErrorView(new ErrorView()) // 错误视图
                .setNoNetworkView(new NetworkErrorView()) // 网络异常视图
                .setLoadingView(new LoadingEmptyView()) // 加载视图
                .setDefaultIndex(4)
                .apply();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appDelegate != null) {
            appDelegate.onTerminate(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        // Returns null until AppDelegate.onCreate has built the component, and again after
        // onTerminate clears it.
        return ((ComponentProvider) appDelegate).getAppComponent();
    }

    /**
     * 默认显示后台切换提示
     *
     * @return true：显示后台切换提示
     */
    public boolean shouldShowBackgroundHint() {
        return true;
    }

    /**
     * 调试工具
     *
     * @return true：显示调试工具
     */
    public boolean shouldInitDebugTools() {
        return false;
    }

    /**
     * x5内核初始化
     *
     * @return true:需要初始化
     */
    protected boolean shouldInitX5() {
        return true;
    }

    /**
     * 优化x5加载速度
     *
     * @return true：优化x5加载速度
     */
    protected boolean useSpeedyClassloader() {
        return false;
    }

    /**
     * 是否使用x5的 dexloader 服务
     *
     * @return true：使用 dexloader 服务
     */
    protected boolean useDexLoaderService() {
        return false;
    }

    static {
        // The creator runs each time a SmartRefreshLayout needs a default header, and it also sets
        // that layout's primary colours to colorPrimary with white, so every layout without its
        // own header gets the theme colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // 全局设置主题颜色
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);// 指定为经典Header
            }
        });
        // Same pattern for the footer: a classic footer with Translate spinner style, with no
        // colour change.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // 指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate);
            }
        });
    }

}
