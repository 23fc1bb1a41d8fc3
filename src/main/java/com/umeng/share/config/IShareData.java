/*
 * Supplies the text, image, title and link that one share carries.
 */
package com.umeng.share.config;

public interface IShareData {

    String getShareContent();

    String getShareImage();

    String getShareTitle();

    String getShareUrl();
}
