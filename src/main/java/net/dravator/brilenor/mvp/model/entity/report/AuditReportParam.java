/*
 * List request that adds two paging strings, one for live items and one for report items, to the
 * fields inherited from BaseListParam. The fields are private and are read and written only
 * through the getters and setters.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;

/*
 * Function:审核报道数据接口
 */
public class AuditReportParam extends BaseListParam {

    /*
     * 下一页请求所用的参数
     * */
    private String liveParam;
    /**
     * Paging value for the report items, kept apart from liveParam so that each kind can page on
     * its own.
     */
    private String reportParam;

    public String getLiveParam() {
        return liveParam;
    }

    /**
     * Stores the value as given with no check, so null is allowed.
     */
    public void setLiveParam(String liveParam) {
        this.liveParam = liveParam;
    }

    public String getReportParam() {
        return reportParam;
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }
}
