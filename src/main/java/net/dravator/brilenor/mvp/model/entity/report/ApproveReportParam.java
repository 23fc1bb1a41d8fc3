package net.dravator.brilenor.mvp.model.entity.report;

/*
 * Function:记者审批操作请求参数
 */
public class ApproveReportParam {

    /**
     * The only values state takes: 2 means passed, 8 means not passed.
     */
    public static final int STATE_PASS = 2;
    public static final int STATE_NOT_PASS = 8;

//    属性	 类型	 是否必填	 说明
//    reportId	 Long	 y	 报道id
//    state	 int	 y	 状态:2 通过；8 不通过

    public long reportId;
    public int state;

}
