package com.umeng.share.config;

/**
 * Told when a custom (non-platform) item of a share board is picked.
 */
public interface OnExtraItemClick {

    void onExtraItemClick(String extraItemTag);
}
