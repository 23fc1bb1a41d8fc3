/*
 * Holds an int on/off flag and a share info object behind plain getters and setters, with no
 * Parcel support.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

public class ShareInventoryResult {

    /**
     * Named values for isOpen. setIsOpen stores any int without checking it against them.
     */
    public final static int CLOSE_SHOW = 0;
    public final static int OPEN_SHOW = 1;

    private int isOpen;
    private ShareInventoryData shareInfo;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public ShareInventoryData getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInventoryData shareInfo) {
        this.shareInfo = shareInfo;
    }
}
