/*
 * Declares the client sensor API on top of IDeviceAbility: listener registration with a type mask,
 * per-type and all-type switch queries, and switch setters. GlassSensor implements it over the
 * sensor service binder.
 */
package com.selvovel.glass3.core.sensor.client;

import com.selvovel.glass3.library.IDeviceAbility;

/**
 * registerSensorLister takes a SensorType mask; in GlassSensor, repeated calls for one listener
 * add types rather than replace them.
 */
public interface IGlassSensor extends IDeviceAbility {

    /**註冊傳感器監聽接口*/
    boolean registerSensorLister(int sensorType, SensorListener listener);

    /**註銷傳感器監聽接口*/
    boolean unregisterSensorListener(SensorListener listener);

    /**獲取加速度的開關狀態*/
    boolean isAccelerationOpened();

    /**獲取重力數據傳感器的狀態 */
    boolean isGravityOpened();

    /**獲取磁力計傳感器的狀態 */
    boolean isMagnetometerOpened();

    /**獲取陀螺儀的傳感器的狀態 */
    boolean isGyroscopeOpened();

    /**獲取溫度傳感器的狀態*/
    boolean isTemperatureOpened();

    /**獲取歐拉角傳感器的狀態*/
    boolean isEulerOpened();

    /**獲取光線感應傳感器的開關狀態*/
    boolean isLightOpened();

    /**獲取所有傳感器的狀態*/
    boolean isAllSensorOpened();

    /**開啟和關閉加速度的傳感器 */
    void setAccelerationSwitch(boolean open);

    /**開啟和關閉重力方向指示功能*/
    void setGravitySwitch(boolean open);

    /**開啟和關閉磁力計功能 */
    void setMagnetometerSwitch(boolean open);

    /**開啟和關閉陀螺儀功能 */
    void setGyroscopeSwitch(boolean open);

    /**開啟和關閉溫度傳感器功能 */
    void setTemperatureSwitch(boolean open);

    /**開啟關閉歐拉角傳感器功能 */
    void setEulerSwitch(boolean open);

    /**開啟或者關閉光線傳感器 */
    void setLightSwitch(boolean open);

    /**開啟/關閉所有類型傳感器發送*/
    void setAllSensorSwitch(boolean open);
}
