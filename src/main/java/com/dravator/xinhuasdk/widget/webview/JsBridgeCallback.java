/*
 * Defines the app-side operations that JsBridge forwards page calls to; a host implements it and
 * passes it to a JsBridge constructor. JsBridge invokes each method on the UI thread, and
 * getAppInfo is the only one whose return value goes back to the page.
 */
package com.dravator.xinhuasdk.widget.webview;

import com.dravator.xinhuasdk.widget.webview.entity.AppInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ChooseImageInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ConfirmInfo;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ShareInfo;
import com.dravator.xinhuasdk.widget.webview.entity.ToastInfo;
import com.dravator.xinhuasdk.widget.webview.entity.VideoInfo;

import java.util.List;

/**
 * Methods taking entity types receive what Gson parsed, which is null when the page passed null.
 * showPictures is the exception: JsBridge calls it only with a non-null PreviewImageInfo.
 * playVideoFull, playVrFull, readNews, explore and requestData receive the page's string unparsed.
 * openBrowser is also reached from JsBridge.openScreen.
 */
public interface JsBridgeCallback {

    /**
     * 获取APP信息
     * @return
     */
    AppInfo getAppInfo();

    /**
     * 显示手机本地提示
     * @param toastInfo
     */
    void showToast(ToastInfo toastInfo);

    /**
     * 显示对话框
     * @param confirmInfo
     */
    void confirm(ConfirmInfo confirmInfo);

    /**
     * 分享
     * @param shareInfo
     */
    void share(ShareInfo shareInfo);

    /**
     * 显示本地图片
     * @param position 当前的position
     * @param list 数据list
     */
    void showPictures(int position, List<JsonPicInfo> list);

    /**
     * 打开本地视频 播放本地视频
     * @param videoInfo
     */
    void playVideo(VideoInfo videoInfo);

    /**
     * 打开app页面到H5
     * @param url
     */
    void openUrl(String url);

    /**
     * 打开网页
     * @param url
     */
    void openBrowser(String url);

    /**
     * 打开app页面到app
     * @param id 页面ID
     */
    void openPage(String id);

    /**
     * 通过接口 获取数据
     * @param jsonStr
     */
    void requestData(String jsonStr);

    /**
     * 打开新闻详情页面
     * @param id 新闻ID
     */
    void openNews(String id);

    /**
     * 打开评论页面
     * @param id 新闻ID
     */
    void openComment(String id);

    /**
     * 全屏播放视频
     * @param videoInfo
     */
    void playVideoFull(String videoInfo);

    /**
     * 更新评论数据
     */
    void refreshComment();

    /**
     * 登陆接口
     */
    void login();

    /**
     * 全景接口
     * @param url
     */
    void playVrFull(String url);

    /**
     * 读新闻接口
     * @param json
     */
    void readNews(String json);

    /**
     * 读新闻 播放
     */
    void readNewsPlay();

    /**
     * 读新闻 暂停
     */
    void readNewsPaused();

    /**
     * 读新闻 停止
     */
    void readNewsStop();

    /**
     * 控制相关标签的展示
     * @param status
     */
    void explore(String status);

    /**
     * 通知APP隐藏头部和底部栏
     */
    void hiddenAppbar();

    /**
     * 选择图片接口
     * @param chooseImageInfo
     */
    void chooseImage(ChooseImageInfo chooseImageInfo);

}
