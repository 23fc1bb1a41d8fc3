/*
 * Keeps a list of pending silent upload tasks in shared preferences through SpListUtils, under a
 * key that carries the current user's id so each user sees only their own tasks. A lazily created
 * singleton holds the application context, and every read, write or clear refreshes the key first.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;

import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.mvp.model.entity.report.SilentUploadParam;

public class SilentUploadManager {
    private volatile static SilentUploadManager instance = null;

    private static Context appContext;

    private static final String KEY_PREFIX = "SP_SILENT_UPLOAD_LIST_DATATAG";

    private String spKey = KEY_PREFIX;

    /**
     * Throws when an instance already exists; getInstance uses the Context constructor instead.
     */
    private SilentUploadManager() {
        if(instance != null){
            throw new IllegalArgumentException("不能使用反射");
        }
    }

    private SilentUploadManager(Context context) {
        appContext = context;
    }

    public static SilentUploadManager getInstance(){
        if(instance == null){//避免不必要的同步
            synchronized (SilentUploadManager.class){
                if(instance == null){//在同步代码块中检查是否被实例化
                    instance = new SilentUploadManager(MainApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * 更新key用户隔离数据
     */
    public void updateKey(){
        // With no logged-in user the key keeps its last value, which is the bare prefix only until
        // a user has been seen.
        if(((MainApplication)MainApplication.getAppContext()).getUserInfo() != null){
            spKey = KEY_PREFIX + ((MainApplication)MainApplication.getAppContext()).getUserInfo().id;
        }
    }

    /**
     * 读取静默上传任务
     */
    public List<SilentUploadParam> getSilentUploadList(){
        updateKey();

        return SpListUtils.getList(appContext, spKey, SilentUploadParam[].class);
    }

    /**
     * 保存静默上传任务
     */
    public void saveSilentUploadList(List<SilentUploadParam> data){
        updateKey();

        SpListUtils.putList(appContext, spKey, data);
    }

    /**
     * 清理静默上传任务
     */
    public void clearSilentUploadList(){
        updateKey();
        SpListUtils.remove(appContext, spKey);
    }

    /**
     * 添加静默上传任务
     */
    public void addSilentUploadParam(SilentUploadParam param){
        // Read, append and write back as three steps; the list from getSilentUploadList must be
        // non-null and modifiable for add to succeed.
        List<SilentUploadParam> data = getSilentUploadList();

        data.add(param);

        saveSilentUploadList(data);

    }

}
