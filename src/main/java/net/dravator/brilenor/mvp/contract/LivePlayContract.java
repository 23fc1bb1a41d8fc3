/*
 * Declares a live playback view with an empty model; the view supplies a SurfaceView for video
 * output and receives the title, stream URL, local media and location.
 */
package net.dravator.brilenor.mvp.contract;

import android.view.SurfaceView;

import com.amap.api.location.AMapLocation;
import com.luck.picture.lib.entity.LocalMedia;
import com.dravator.xinhuasdk.mvp.IView;

public interface LivePlayContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        void onPlayerReady();

        void showLiveTitle(String s);

        void showLiveUrl(String mp4Url);

        /**
         * The only member here that returns a value: callers pull the SurfaceView from the view
         * instead of pushing data to it.
         */
        SurfaceView getVideoSurface();

        void showLocalMedia(LocalMedia localMedia);

        void showLiveLocation(AMapLocation location);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {
    }
}
