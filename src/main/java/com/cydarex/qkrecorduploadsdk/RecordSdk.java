/*
 * Static public facade of the SDK. init stores the application context and log level, and
 * setAppKey records the key and name and starts an InitTask thread. Most other calls are refused
 * with a logged error until the initialized flag is set through markInitialized. Work is forwarded
 * to the upload queue and upload tasks for file sync, VideoProcessor for clipping and audio
 * mixing, TranscodeManager for transcoding and the native bridge for MP3 decoding. Results reach
 * Handlers registered through addListener, identified by the message codes declared here. init
 * must run before setAppKey, because setAppKey reads the package name from the context that init
 * stores.
 */
package com.cydarex.qkrecorduploadsdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cydarex.qkrecorduploadsdk.upload.UploadApiClient;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.record.UploadQueue;
import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.jni.CydarexLiveJni;
import com.cydarex.qkrecorduploadsdk.video.VideoProcessor;
import com.cydarex.qkrecorduploadsdk.transcode.TranscodeManager;
import com.cydarex.qkrecorduploadsdk.util.AppContext;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.ArrayList;

/**
 * sdk主控制
 */
public class RecordSdk {

    public static final int MSG_FILEUPLOAD_TRACE = 100;
    public static final int MSG_FILEUPLOAD_PROGRESS = 101;
    public static final int MSG_FILEUPLOAD_COMPLETE = 102;
    public static final int MSG_FILEUPLOAD_DELETE = 103;
    public static final int MSG_FILEUPLOAD_PAUSE = 104;
    public static final int MSG_APPKEY_CHECK = 200;
    public static final int MSG_FILE_UPLOAD = 201;
    public static final int MSG_FILE_MERGER = 202;
    public static final int MSG_TRANSCODE_PROGRESS = 304;
    public static final int MSG_TRANSCODE_COMPLETE = 305;
    public static final int MSG_TRANSCODE_CANCEL = 306;
    public static final int MSG_CUT_COMPLETE = 401;
    public static final int MSG_CONCAT_COMPLETE = 402;
    public static final int MSG_SHORT_VIDEO_PROGRESS = 405;
    public static final int MSG_SHORT_VIDEO_CANCEL = 406;
    public static final int MSG_SHORT_VIDEO_ERROR = 407;
    public static final int MSG_SHORT_VIDEO_COMPLETE = 408;
    
    /**
     * Gate for most calls here and in RecordContext; this class never resets it.
     */
    static boolean initialized = false;
    /**
     * Last level passed to init, also handed to Logger2.
     */
    public static int logLevel;
    
    /**
     * 标记SDK已初始化
     */
    static boolean markInitialized() {
        // The only place in this class that sets the flag; the return value is always true.
        initialized = true;
        return true;
    }
    
	/**
	 * Synchronized on the class like init, so the two never interleave. Key and name are stored
	 * before the thread starts, so InitTask and later readers of RecordSdkInfo see them. Returns
	 * before the init task has run.
	 */
	public synchronized static void setAppKey(final String appKey, String name) {
	    Log.d("jdoe", "setAppKey");
	    RecordSdkInfo.instance().setAppKey(appKey);
	    RecordSdkInfo.instance().setName(name);
		// Needs the context stored by init; calling setAppKey first fails here.
		String packageName = AppContext.getContext().getPackageName();
		Logger2.debug("packageName=%s", packageName);
	    new Thread(new InitTask(appKey, packageName)).start();
	}

	/**
	 * 
	 * @param context
	 * @param type 日志级别
	 */
	public static synchronized void init(Context context, int type) {
		logLevel = type;
        // The application context is kept instead of the given one, so a passed Activity is not
        // held for the life of the process.
        AppContext.setContext(context.getApplicationContext());
		Logger2.setLogLevel(type);
	}


	public static final String getVersion() {
		return "1.1.9.180118";
	}

    public static void setDecoderSoft(String videoPath, float x, float y, float w, float h, int orientation, boolean isVideo, float beginTime, float endTime, int bitRate) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().clipVideo(videoPath,x,y,w,h,orientation,isVideo,beginTime,endTime,bitRate);
    }

    public static void initVideoProcess(String path, int width, int height, int bitRate) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().initClip(path,width,height,bitRate);
    }

    public static void startDecodeFile() {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().startDecoding();
    }

    public static void fileUpload(FileInfo fileInfo) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        // Each call starts its own thread, so several uploads started this way run side by side.
        new Thread(new FileUploadTask(fileInfo)).start();
    }

    public static void fileMerger(ArrayList<String> exts) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        new Thread(new FileListUploadTask(exts)).start();
    }

    public static void newFileSync(FileInfo fileInfo) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        // Flagged for upload before it is queued, so the queue sees the flag set.
        fileInfo.setbUpload(true);
        UploadQueue.getInstance().enqueue(fileInfo);
    }

    public static void paussedFileSync(FileInfo fileInfo) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        UploadQueue.getInstance().cancelUpload(fileInfo);
    }

    public static String uploadingFileName() {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            // Returns an empty string, not null, when not initialised.
            return "";
        }
        return UploadQueue.getInstance().getCurrentFilePath();
    }

    public static void deleteFileSync(FileInfo fileInfo) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        UploadQueue.getInstance().remove(fileInfo);
    }

    public static void pauseProcess(boolean paused) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setPaused(paused);
    }

    public static void mp3ToPcm(String mp3Path, String pcmPath){
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        CydarexLiveJni.QKMediaFilePlayer(mp3Path, pcmPath);
    }

    public static void stopProcess() {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().stop();
    }
    public static void startProcess() {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().start();
    }

    public static void setBackSoundValue(float backSound) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setOrgSoundVolume(backSound);
    }

    public static void setOrgSoundValue(float orgSound) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setBackSoundVolume(orgSound);
    }
   public static void setRecordSoundValue(float liveSound) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setRecordSoundVolume(liveSound);
    }

    public static void setRecordAudioPath(String audioPath) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setRecordAudioPath(audioPath);
    }
    public static void setBackAudioPath(String dianMuAudio) {
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        VideoProcessor.getInstance().setBackAudioPath(dianMuAudio);
    }

    public static boolean getIsInit() {
        return initialized;
    }

    public static void addListener(Handler handler) {
		// No initialisation guard, so listeners can be added before setAppKey is called.
		MessageDispatcher.getInstance().addHandler(handler);
	}

	public static void removeListener(Handler handler) {
		MessageDispatcher.getInstance().removeHandler(handler);
    }


    public static int newFileTranscode(String inFilePath ,String outFilePath ,int width, int height , int frameRate){

        // Guarded by the OSS resource info instead of the initialized flag.
        if(RecordSdkInfo.instance().getOssRes()==null){
            return -1;
        }

        // The extension is the text after the last dot, compared ignoring case: "clip.MOV" passes
        // and "clip.avi" returns -1. A path with no dot is compared whole, because lastIndexOf
        // gives -1 and substring starts at 0.
        String fileEx = inFilePath.substring(inFilePath.lastIndexOf(".")+1);
        if (!(fileEx.equalsIgnoreCase("mp4") || fileEx.equalsIgnoreCase("mov") || fileEx.equalsIgnoreCase("3gp"))){
            return -1;
        }

        Logger2.info("newFileTranscode inFilePath : %s , " +
                        "inFilePath : %s , width : %d , height : %d , bitRate : %d",
                inFilePath,outFilePath,width,height,frameRate);
        TranscodeManager.getInstance().enqueue(inFilePath,outFilePath,width,height,frameRate);

        // 0 means only that the job was queued; transcoding proceeds asynchronously.
        return 0;
    }

    public static void cancelFileTranscode(String inFilePath){
        if (!initialized) {
            Logger2.error("not setAppKey!!!");
            return;
        }
        Logger2.info("cancelFileTranscode inFilePath : %s",inFilePath);
        // Cancellation is keyed by input path, matching the path given to newFileTranscode.
        TranscodeManager.getInstance().cancel(inFilePath);
    }

    public static void changeAppkey(String baseUrl){
        // Only replaces the upload client's static base URL; no app key is changed.
        UploadApiClient.baseUrl = baseUrl;
    }
}
