// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (com.iflytek.cloud), not served on Maven Central.
// Plain stand-in of the dictation engine (a microphone and a cloud service): a listening session hears the text that
// the host or a test gave with setHostSpeech and answers it, on the main thread, in the SDK's json result format;
// without text it answers error 10118 (no speech), as the engine does when nobody speaks.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static volatile String hostSpeech;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer(final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    /**
     * Always succeeds and reports SUCCESS to onInit, whereas the iFlytek SDK returns null until
     * SpeechUtility has been set up.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    /** What the next listening sessions hear; null means silence. */
    public static void setHostSpeech(String text) {
        hostSpeech = text;
    }

    /**
     * Values are kept but never read, so language, accent and VAD settings change nothing here,
     * unlike the iFlytek engine, which applies them to the session.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String text = hostSpeech;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                if (text == null) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                    return;
                }
                listener.onVolumeChanged(text.isEmpty() ? 0 : 10, new byte[0]);
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(toJson(text)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    private static String toJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            if (!text.isEmpty()) {
                JSONObject word = new JSONObject().put("sc", 0).put("w", text);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
