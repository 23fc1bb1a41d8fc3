/*
 * Holds one title placed on the edited video and can give an independent copy of it. copy() builds
 * a fresh object whose text parts and both points are themselves copies, so editing the copy never
 * touches the original; numbers and the animation name are copied as values.
 */
package net.dravator.brilenor.cydarex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * What a video title is: its text parts, where it sits (portrait and landscape), when it starts on
 * the whole timeline (ms), how long it lasts (ms), the clip it was placed on (flag) with the offset
 * inside that clip's source, and an optional animation name.
 */
@Data
public class VideoTitleUse implements Serializable {
    List<ViewTitleOnePart> titleOnePartList = new ArrayList<>();
    PointPath pointVer;
    PointPath pointLandscape;
    int startTime;
    int durationTime;
    long videoFlag;
    long softStartTime;
    String animationName;

    /**
     * A null point stays null in the copy, and the part list is rebuilt from part.copy() in the
     * same order.
     */
    public VideoTitleUse copy() {
        VideoTitleUse use = new VideoTitleUse();
        for (ViewTitleOnePart part : titleOnePartList) {
            use.titleOnePartList.add(part.copy());
        }
        use.pointVer = pointVer == null ? null : pointVer.copy();
        use.pointLandscape = pointLandscape == null ? null : pointLandscape.copy();
        use.startTime = startTime;
        use.durationTime = durationTime;
        use.videoFlag = videoFlag;
        use.softStartTime = softStartTime;
        use.animationName = animationName;
        return use;
    }
}
