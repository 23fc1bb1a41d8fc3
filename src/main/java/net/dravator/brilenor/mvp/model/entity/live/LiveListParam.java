/*
 * Adds filters to the inherited page, pageCount and sort fields, and every setter stores its value
 * unchecked. Numeric filters that are never set stay 0 and strings stay null. A caller therefore
 * cannot tell an unset filter from one set to 0.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;

/**
 * List query for lives and reports: by user, organisation, live, list type and province. Also sent
 * for single-live operations, where only liveId (and the reason) is set.
 */
public class LiveListParam extends BaseListParam {

    private long userId;
    private long companyId;
    private long liveId;
    private int type;
    /**
     * Kept separate from the inherited page number, and both are sent in the same object.
     */
    private int pageTable;
    private String province;
    /**
     * Null until setNotThroughReason is called.
     */
    private String notThroughReason;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageTable() {
        return pageTable;
    }

    public void setPageTable(int pageTable) {
        this.pageTable = pageTable;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getNotThroughReason() {
        return notThroughReason;
    }

    public void setNotThroughReason(String notThroughReason) {
        this.notThroughReason = notThroughReason;
    }
}
