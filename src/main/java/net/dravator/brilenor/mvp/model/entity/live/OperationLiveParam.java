/*
 * Mutable parameter object holding ids for a user, live, report, company and article, together
 * with an audit state, an operation type and a rejection reason. Callers fill it through setters
 * before passing it on.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class OperationLiveParam {
    /**
     * Only two state values are named here, 2 and 4. The state field is reached only through
     * getAuditState and setAuditState, whose names differ from the field's.
     */
    public static final int STATE_PASS = 2;
    public static final int STATE_NOT_PASS = 4;

    private long userId;
    private long liveId;
    private long reportId;
    private long companyId;
    private long articleId;

    private int state;
    private int operatType;
    private String notThroughReason;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getAuditState() {
        return state;
    }

    public void setAuditState(int state) {
        this.state = state;
    }

    public int getOperatType() {
        return operatType;
    }

    public void setOperatType(int operatType) {
        this.operatType = operatType;
    }

    /**
     * Shortcut over setOperatType that turns a flag into a code: true stores 1 and false stores 2,
     * replacing any operatType set earlier.
     */
    public void setCollection(boolean isCollection) {
        this.operatType = isCollection ? 1 : 2;
    }

    public String getNotThroughReason() {
        return notThroughReason;
    }

    public void setNotThroughReason(String notThroughReason) {
        this.notThroughReason = notThroughReason;
    }
}
