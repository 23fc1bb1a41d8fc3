/*
 * Lombok data holder gathering the clip list, output size, paths and volumes for building a video.
 */
package net.dravator.brilenor.cydarex.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class VideoGenerateBean {

    List<VideoProcessBean> videoProcessBeanList = new ArrayList<>();
    int outputWidth;
    int outputHeight;
    String outputPath;
    String recordPath;
    String musicPath;

    /**
     * All three volumes start at 50 unless set.
     */
    int videoVolume = 50;
    int recordVolume = 50;
    int musicVolume = 50;
}
