// Stand-in for PictureSelector's config.PictureSelectionConfig: the options of one pick, passed to the picker.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureSelectionConfig implements Serializable {
    public int mimeType;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int maxSelectPictureNum;
    public int maxSelectVideoNum;
    public int videoMinMilliSecond;
    public int videoMaxMilliSecond;
    public boolean allSelection = true;
    public boolean sameDirVideo;
    /** Video orientation to offer: 1 landscape only, 2 portrait only, 0 any. */
    public int selectVideoDir;
    public boolean previewImage = true;
    public boolean previewVideo = true;
    public boolean isGif;
    public boolean isCamera;
    public boolean enableCrop;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean scaleEnabled;
    public boolean freeStyleCropEnabled;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean compress;
    public int compressMode = PictureConfig.SYSTEM_COMPRESS_MODE;
    public boolean enableImageEdit;
    public boolean enablePictureEditAddText;
    public boolean enablePictureMosaic;
    public boolean enablePictureEditCrop;
    public boolean enableOCR;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();
}
