// Stand-in for PictureSelector's PictureSelectionModel: the options of one pick, set fluently; forResult
// opens the picker screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config = new PictureSelectionConfig();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        config.mimeType = mimeType;
    }

    public PictureSelectionModel selectionMode(int mode) { config.selectionMode = mode; return this; }
    public PictureSelectionModel maxSelectNum(int n) { config.maxSelectNum = n; return this; }
    public PictureSelectionModel maxSelectPictureNum(int n) { config.maxSelectPictureNum = n; return this; }
    public PictureSelectionModel maxSelectVideoNum(int n) { config.maxSelectVideoNum = n; return this; }
    public PictureSelectionModel videoMinMilliSecond(int ms) { config.videoMinMilliSecond = ms; return this; }
    public PictureSelectionModel videoMaxMilliSecond(int ms) { config.videoMaxMilliSecond = ms; return this; }
    /** Whether images and videos may be picked together. */
    public PictureSelectionModel isAllSelection(boolean b) { config.allSelection = b; return this; }
    public PictureSelectionModel isSameDirVideo(boolean b) { config.sameDirVideo = b; return this; }
    /** Only videos from this folder. */
    public PictureSelectionModel selectVideoDir(int dir) { config.selectVideoDir = dir; return this; }
    public PictureSelectionModel previewImage(boolean b) { config.previewImage = b; return this; }
    public PictureSelectionModel previewVideo(boolean b) { config.previewVideo = b; return this; }
    public PictureSelectionModel isGif(boolean b) { config.isGif = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { config.isCamera = b; return this; }
    public PictureSelectionModel enableCrop(boolean b) { config.enableCrop = b; return this; }
    /**
     * These crop options are only stored: the picker hands the crop screen just the input, output
     * and aspect ratio, whereas PictureSelector passes them on to uCrop.
     */
    public PictureSelectionModel circleDimmedLayer(boolean b) { config.circleDimmedLayer = b; return this; }
    public PictureSelectionModel showCropFrame(boolean b) { config.showCropFrame = b; return this; }
    public PictureSelectionModel showCropGrid(boolean b) { config.showCropGrid = b; return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { config.scaleEnabled = b; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { config.freeStyleCropEnabled = b; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { config.aspectRatioX = x; config.aspectRatioY = y; return this; }
    public PictureSelectionModel compress(boolean b) { config.compress = b; return this; }
    /**
     * Stored only: the picker compresses every image the same way whatever the mode, unlike
     * PictureSelector, which picks its compressor by this mode.
     */
    public PictureSelectionModel compressMode(int mode) { config.compressMode = mode; return this; }
    public PictureSelectionModel enableImageEdit(boolean b) { config.enableImageEdit = b; return this; }
    public PictureSelectionModel enablePictureEditAddText(boolean b) { config.enablePictureEditAddText = b; return this; }
    public PictureSelectionModel enablePictureMosaic(boolean b) { config.enablePictureMosaic = b; return this; }
    public PictureSelectionModel enablePictureEditCrop(boolean b) { config.enablePictureEditCrop = b; return this; }
    public PictureSelectionModel enableOCR(boolean b) { config.enableOCR = b; return this; }

    /** Media picked before, shown as picked. */
    public PictureSelectionModel selectionMedia(List<? extends LocalMedia> medias) {
        config.selectionMedias.clear();
        if (medias != null) {
            for (LocalMedia m : medias) {
                config.selectionMedias.add(copy(m));
            }
        }
        return this;
    }

    private static LocalMedia copy(LocalMedia m) {
        LocalMedia c = new LocalMedia(m.getPath(), m.getDuration(), m.getMimeType(), m.getPictureType(), m.getWidth(), m.getHeight());
        c.setChecked(true);
        return c;
    }

    /** Opens the picker; the pick comes back to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        if (config.selectionMode == PictureConfig.SINGLE) {
            config.maxSelectNum = 1;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
