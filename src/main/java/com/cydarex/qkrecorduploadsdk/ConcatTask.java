/*
 * Does all of its work inside run(), on whichever thread runs it, and hands conversion, list
 * writing and concatenation to static RecordContext helpers. The list file name is fixed, so every
 * task that uses the same outputDir writes to the same list. Callers learn the outcome only from a
 * message sent through the MessageDispatcher singleton, never from a return value or an exception.
 */
package com.cydarex.qkrecorduploadsdk;

import android.os.Bundle;

import com.cydarex.qkrecorduploadsdk.message.MessageDispatcher;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.io.File;
import java.util.List;

/**
 * Converts each recorded segment to a .ts file, lists it in a text file inside outputDir,
 * concatenates the list into outputPath, then reports the result as MSG_CONCAT_COMPLETE.
 */
final class ConcatTask implements Runnable {
    /**
     * Raw list whose elements are cast to String as segment paths, so any other element type fails
     * the cast in run().
     */
    private List segments;
    private String outputDir;
    private String outputPath;

    ConcatTask(List segments, String outputDir, String outputPath) {
        this.segments = segments;
        this.outputDir = outputDir;
        this.outputPath = outputPath;
    }

    public final void run() {
        for (int i = 0; i < this.segments.size(); i++) {
            String videoPath = (String) this.segments.get(i);
            Logger2.info("RecordContextvideoHandler.post=%s", new Object[]{Integer.valueOf(i)});
            String filename = RecordContext.getTimestamp();
            // The .ts file is produced before its path is written to the list, so the list only
            // names segments whose conversion was already attempted.
            RecordContext.convertMp4ToTs(videoPath, this.outputDir + File.separator + filename + ".ts");
            RecordContext.writeTxtToFile(this.outputDir + File.separator + filename + ".ts", this.outputDir, "0101.txt");
            Logger2.info("cancat5", new Object[0]);
        }
        // Also reached with an empty segment list, in which case concatenation runs on whatever
        // the list file already holds.
        String txtPath = this.outputDir + File.separator + "0101.txt";
        int concatCode = RecordContext.tsListToMp4(txtPath, this.outputPath);
        Bundle extra = new Bundle();
        extra.putString("code", String.valueOf(concatCode));
        extra.putString("ConcatOutputPath", this.outputPath);
        Logger2.info("RecordContextConcatOutputPath=%s", new Object[]{this.outputPath});
        MessageDispatcher.getInstance().sendMessage(RecordSdk.MSG_CONCAT_COMPLETE, extra);
    }
}
