/*
 * Bundles an int image value, a display name and a tag for one share action, all three set through
 * the only constructor.
 */
package net.dravator.brilenor.mvp.model.entity.report;

public class ShareOperationData {

    public int operationImage;
    public String operationName;
    public String tag;

    public ShareOperationData(int operationImage, String operationName, String tag) {
        this.operationImage = operationImage;
        this.operationName = operationName;
        this.tag = tag;
    }
}
