// Stand-in for the iFlytek MSC SDK's RecognizerResult (com.iflytek.cloud), not served on Maven Central.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    /** The dictation result in the SDK's "json" result type: {"sn":..,"ls":..,"ws":[{"cw":[{"w":"text"}]}]}. */
    public String getResultString() {
        return resultString;
    }
}
