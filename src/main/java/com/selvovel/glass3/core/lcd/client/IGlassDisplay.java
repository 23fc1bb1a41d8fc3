package com.selvovel.glass3.core.lcd.client;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.selvovel.glass3.library.IDeviceAbility;
import com.selvovel.glass3.library.lcd.LCDInfo;
import com.selvovel.glass3.library.lcd.OledInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：Glass的Display展示层,主屏/副屏
 */
public interface IGlassDisplay extends IDeviceAbility {
    /**
     * Marks luminance arguments; the accepted values are LUM_LEVEL_0 to LUM_LEVEL_MAX.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface LumValueDef { }
    /**
     * Brightness levels 0 to 5 in rising order; setLuminance rejects any other value.
     */
    int LUM_LEVEL_0 = 0;
    int LUM_LEVEL_1 = 1;
    int LUM_LEVEL_2 = 2;
    int LUM_LEVEL_3 = 3;
    int LUM_LEVEL_4 = 4;
    int LUM_LEVEL_MAX = 5;

    /**
     * 设置屏幕亮度<br>
     *
     * @param level LUM_LEVEL_0最小 ... LUM_LEVEL_MAX最强
     * @return true 操作成功; false 失败<br>
     */
    boolean setLuminance(@LumValueDef int level);

    /**
     * 开关屏幕.<br>
     *
     * @param open true-打开 false-关闭
     * @return true 操作成功; false 失败<br>
     */
    boolean setSwitch(boolean open);

    /**
     * 设置是否自动调节亮度<br>
     *
     * @param isAuto true--自动,false--手动
     * @return true 操作成功; false 失败<br>
     */
    boolean setBackLightAuto(boolean isAuto);

    /**
     * 获取包含屏幕状态信息的LCDInfo对象.<br>
     *
     * @return LCDInfo对象, 包含了屏幕的当前状态信息
     */
    LCDInfo getLCDInfo();

    /**
     * 调节色温，对屏幕的r,g,b值做微调来改变色温<br>
     *
     * @param r r
     * @param g g
     * @param b b
     * @param flag 标志位
     * @param othervalue 附加数据
     * @return 操作结果码<br>
     */
    int setOledCalibration(int r, int g, int b, int flag, byte[] othervalue);

    /**
     * 设置设备模式.<br>
     *
     * @param r r
     * @param g g
     * @param b b
     * @param mode 设备模式
     * @param othervalue 附加数据
     * @return 操作结果码<br>
     */
    int setDeviceParaOledCalibration(int r, int g, int b, int mode, byte[] othervalue);

    /**
     * 获取设备模式.<br>
     *
     * @return OledInfo对象, 包含了屏幕的R,G,B,Mode状态信息<br>
     */
    OledInfo getDeviceParaOledCalibration();

    /**
     * 将Fragment显示到眼镜的虚拟屏上.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     * @param fragment Fragment对象
     * @param fragmentManager FragmentManager对象
     */
    void createCaptureScreen(Context context, Fragment fragment, FragmentManager fragmentManager);

    /**
     * 将View显示到眼镜的虚拟屏上.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     * @param view 需显示的View对象<br>
     */
    void createCaptureScreen(Context context, View view);

    /**
     * 以镜像模式开始捕获屏幕.<br>
     * 使用结束后请调用stopCaptureScreen释放资源.
     *
     * @param context Context对象
     */
    void createCaptureScreen(Context context);

    /**
     * <p>description: 停止捕获并释放内部对象与Fragment/View对象的引用 </p>
     *
     */
    void stopCaptureScreen();

    /**
     * 获取当前的显示模式.
     *
     * @return 当前显示模式; -1 获取失败
     */
    int getCurrentDisplayMode();
}
