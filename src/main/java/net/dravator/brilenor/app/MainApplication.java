package net.dravator.brilenor.app;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dravator.xinhuasdk.base.HBaseApplication;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.config.NotificationBadgeManager;
import net.dravator.brilenor.app.utils.SilentUploadManager;
import net.dravator.brilenor.mvp.model.entity.report.SilentUploadParam;
import net.dravator.brilenor.mvp.model.entity.sysconfig.ModelBitrate;
import net.dravator.brilenor.mvp.model.entity.sysconfig.WaterMarkData;
import net.dravator.brilenor.mvp.model.entity.user.SystemInfoData;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app: holds who is logged in, the server's system settings, the last location and the
 * watermark, and sets up the outside SDKs once the user has agreed to the privacy terms.
 */
public class MainApplication extends HBaseApplication {

    private UserInfoData userInfo;
    private SystemInfoData systemInfo;
    private WaterMarkData waterMarkData;
    private AMapLocation location;
    private boolean pending;
    private boolean configured;
    private FinishListener finishListener;

    /**
     * The floating upload button's window and its content; null while no upload is shown.
     */
    public View floatLayout;
    public View floatView;

    /**
     * Background upload tasks, newest first; the float view shows the first.
     */
    public List<SilentUploadParam> uploadList = new ArrayList<>();
    private AdapterListener adapterListener;
    private SuccessListener successListener;
    private List<ModelBitrate> modelBitrateList;

    public static Context getApp() {
        return getInstance();
    }

    public static Context getContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static Application getApplication() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        AppConfig.storagePath = root.getAbsolutePath() + File.separator + "photo" + File.separator;
        AppConfig.MUSIC_DIR = root.getAbsolutePath() + File.separator + "music" + File.separator;
        AppConfig.VIDEO_OUTPUT_DIR = root.getAbsolutePath() + File.separator + "video";
    }

    /**
     * Starts the SDKs that may only run after the user agreed to the privacy terms. Runs once.
     */
    public void initApp() {
        if (configured) {
            return;
        }
        configured = true;
    }

    public UserInfoData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    public SystemInfoData getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfoData systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * The push service's id of this device, sent with start-up and login.
     */
    public String resolveClientId() {
        return "";
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * The province of the last location fix, null before the first fix.
     */
    public String getProvince() {
        return location == null ? null : location.getProvince();
    }

    public WaterMarkData getWaterMarkData() {
        return waterMarkData;
    }

    public void setWaterMark(WaterMarkData waterMarkData) {
        this.waterMarkData = waterMarkData;
    }

    /**
     * Per-device-model resolutions for live streaming, from the update check; null until set.
     */
    public List<ModelBitrate> getModelBitrateList() {
        return modelBitrateList;
    }

    public void setModelBitrateList(List<ModelBitrate> modelBitrateList) {
        this.modelBitrateList = modelBitrateList;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Removes the floating upload button from the window.
     */
    public void hideFloatWindow() {
        if (floatLayout != null && floatLayout.getParent() != null) {
            ((android.view.WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatLayout);
        }
        floatLayout = null;
        floatView = null;
    }

    /**
     * Shows the given task's state on the floating button.
     */
    public void updateFloatView(SilentUploadParam param) {
        if (floatView != null) {
            floatView.setTag(param);
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a failed task back to uploading and saves the list.
     */
    public void restartUpload(SilentUploadParam param) {
        param.isFailed = false;
        param.isUpload = true;
        param.uploadProgress = 0;
        SilentUploadManager.getInstance().saveSilentUploadList(uploadList);
        int position = uploadList.indexOf(param);
        if (adapterListener != null && position >= 0) {
            adapterListener.onItemChanged(position, true);
        }
        updateFloatView(uploadList.get(0));
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Called once the unread counts are stored: the launcher icon's badge shows their new total.
     */
    public void stopConfig() {
        NotificationBadgeManager.getInstance(this).updateBadge();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Told when a background upload has finished publishing.
     */
    public interface FinishListener {
        void onFinish();
    }

    public interface SuccessListener {
        void onSuccess();
    }

    public interface AdapterListener {
        void onItemChanged(int position, boolean refresh);

        void onItemRemoved(int position);
    }
}
