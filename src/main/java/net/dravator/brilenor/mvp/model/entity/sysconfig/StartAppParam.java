/*
 * Gathers device and app details at construction time for a startup request. These cover fixed
 * identifiers, the version name, the OS release, the model, the network type, the screen size in
 * pixels, the last known location and a client id, all stored as strings. The constructor reads
 * from the Context, Build, the display metrics and MainApplication.getInstance(). It must
 * therefore run only after that instance exists, since it is cast and used without a null check.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;
import com.dravator.xinhuasdk.utils.ClientInfoUtils;
import com.dravator.xinhuasdk.utils.DensityUtils;

import net.dravator.brilenor.app.MainApplication;

public class StartAppParam {

    public String projectid = "1";
    public String appid = "live-10000-10000";
    public String clientLable;
    public String clientBundleID = "com.ynxhs.dznews";
    public String appVersion;

    public String clientType = "2";
    public String clientMarket = "337"; // 应用市场
    public String clientOS;// 操作系统版本号
    public String clientModel; //当前应用手机型号
    public String clientNet;  // 网络 ,3G等
    public String clientDev; // 是否是平板
    public String clientPrison; // 是否越狱
    public String clientWidth;
    public String clientHeight;

    public String clientStartLongitude;
    public String clientStartLatitude;
    public String clientStartProvince;
    public String clientStartAddress;
    public String clientId;

    public StartAppParam(Context context) {
        clientLable = ClientInfoUtils.getClientLabel(context);

        // If the package lookup fails, the stack trace is printed and appVersion stays null, so
        // construction still finishes.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = versionName;
        clientOS = Build.VERSION.RELEASE; // 操作系统版本
        clientModel = Build.MODEL;  // 手机型号
        clientNet = DensityUtils.getNetworkType();
        clientDev = "1";
        // The later assignment wins, so clientDev always ends up "0".
        clientDev = "0";
        clientPrison = "0";

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Pixel counts become decimal strings; for example, a width of 1080 becomes "1080".
        clientWidth = Integer.toString(width);
        clientHeight = Integer.toString(height);
        AMapLocation aMapLocation = ((MainApplication) MainApplication.getInstance()).getLocation();

        // Without a location, the coordinates fall back to "0.0" and the province and address to
        // empty strings, so none of these fields is null on that path.
        if (aMapLocation != null) {
            // Double.toString gives the plain decimal form, for example 102.7 becomes "102.7".
            clientStartLongitude = Double.toString(aMapLocation.getLongitude());
            clientStartLatitude = Double.toString(aMapLocation.getLatitude());
            clientStartProvince = aMapLocation.getProvince();
            clientStartAddress = aMapLocation.getAddress();
        } else {
            clientStartLongitude = "0.0";
            clientStartLatitude = "0.0";
            clientStartProvince = "";
            clientStartAddress = "";
        }
        // The id is read once here, so a later change on the application side does not update this
        // field.
        clientId = ((MainApplication) MainApplication.getInstance()).resolveClientId();
    }
}
