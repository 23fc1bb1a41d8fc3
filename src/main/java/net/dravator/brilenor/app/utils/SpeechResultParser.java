/*
 * Walks the parsed JSON from the "ws" array into each item's "cw" candidates and appends the "w"
 * text of the first candidate. Errors are printed and swallowed.
 */
package net.dravator.brilenor.app.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the text out of one iFlytek dictation result of result type "json": the first candidate word of every
 * "ws" item, joined. A result that can't be read gives "".
 */
public final class SpeechResultParser {

    private SpeechResultParser() {
    }

    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject result = new JSONObject(new JSONTokener(json));
            JSONArray words = result.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Words appended before a failure are kept: if the third item has no "cw", the
                // first two words come back.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
