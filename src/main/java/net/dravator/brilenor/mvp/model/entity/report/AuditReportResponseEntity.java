/*
 * Generic page of audit results that holds a list of T together with the two paging strings. The
 * strings use the same names, liveParam and reportParam, that AuditReportParam exposes for its
 * next-page request.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import java.util.List;

/*
 * Function:返回数据封装类
 */
public class AuditReportResponseEntity<T> {

    private String liveParam;
    private String reportParam;
    private List<T> list;

    /**
     * Returns the stored string unchanged, which is null until it is set.
     */
    public String getLiveParam() {
        return liveParam;
    }

    public void setLiveParam(String liveParam) {
        this.liveParam = liveParam;
    }

    public String getReportParam() {
        return reportParam;
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes the caller makes to the
     * list are seen by this object. It is null until setList is called.
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
