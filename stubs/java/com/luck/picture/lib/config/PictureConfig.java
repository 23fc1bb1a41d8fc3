// Stand-in for PictureSelector's config.PictureConfig: request code, selection modes, extras.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int LUBAN_COMPRESS_MODE = 1;
    public static final int SYSTEM_COMPRESS_MODE = 2;
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_CONFIG = "PictureSelectorConfig";
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "extra_bottom_position_preview";

    private PictureConfig() {
    }
}
