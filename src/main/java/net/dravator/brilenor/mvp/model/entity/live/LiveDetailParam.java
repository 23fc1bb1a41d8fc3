/*
 * Request for one live broadcast's details that also carries an identity type and number, a
 * password, a collect flag in upNum, and report and task ids. All fields are private and reached
 * only through accessors; unset numbers stay 0 and unset strings stay null.
 */
package net.dravator.brilenor.mvp.model.entity.live;

public class LiveDetailParam {
    /**
     * The two values upNum takes; 0, its default before setUpNum runs, is neither.
     */
    public static final int UPNUM_FALSE = 2;
    public static final int UPNUM_TRUE = 1;

    private long id;
    private String IdentityType;
    private String IdentityNo;
    private int upNum;//收藏:1，取消收藏2
    private String password;

    private long reportId;
    private long taskId;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    /**
     * The lower-case parameter name differs from the capitalized field, so the assignment needs no
     * this.
     */
    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(String identityType) {
        IdentityType = identityType;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
