/*
 * Declares the widest model and view pair here, covering live manuscripts, audits, comments, org
 * users and live actions. Most list calls emit ListResponseEntity<Manuscript>, but the home org
 * list and the audit reports use their own wrappers. The view gets batches, status and count
 * changes, and selection and loading state. It also reports its current page back through
 * getCurrentPage.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgParam;
import net.dravator.brilenor.mvp.model.entity.live.HomeOrgResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveDetailParam;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.live.Manuscript;
import net.dravator.brilenor.mvp.model.entity.live.OperationLiveParam;
import net.dravator.brilenor.mvp.model.entity.live.PublishReportParam;
import net.dravator.brilenor.mvp.model.entity.live.SearchLiveParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditReportResponseEntity;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgParam;
import net.dravator.brilenor.mvp.model.entity.report.AuditWzzgReportParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentLikeResult;
import net.dravator.brilenor.mvp.model.entity.report.CommentListParam;
import net.dravator.brilenor.mvp.model.entity.report.CommentParam;
import net.dravator.brilenor.mvp.model.entity.report.ReportNotPassOptions;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;

public interface LiveContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Uses a HomeOrgResponseEntity wrapper instead of ListResponseEntity, so its items are
         * read through a different response type.
         */
        Observable<HomeOrgResponseEntity<Manuscript>> getHomeOrgManuscripts(HomeOrgParam data);

        Observable<ListResponseEntity<Manuscript>> getAuditWzzgReports(AuditWzzgReportParam data);

        /**
         * Takes no parameter, unlike every other call in this model.
         */
        Observable<ReportNotPassOptions> getReportNotPassOptions();

        /**
         * The manuscripts sit two wrappers deep: a ResponseEntity holding an
         * AuditReportResponseEntity of Manuscript.
         */
        Observable<ResponseEntity<AuditReportResponseEntity<Manuscript>>> getAuditReports(AuditReportParam data);

        /**
         * This call and the six that follow down to getArchivedLives share one shape: they take
         * LiveListParam and emit ListResponseEntity<Manuscript>.
         */
        Observable<ListResponseEntity<Manuscript>> getLiveList(LiveListParam data);

        Observable<ListResponseEntity<FindOrgApplicationData>> findOrgApplications(FindOrgApplicationParam data);

        Observable<ListResponseEntity<Manuscript>> getHotLives(LiveListParam data);

        Observable<ListResponseEntity<Manuscript>> getRecentLives(LiveListParam data);

        Observable<ListResponseEntity<Manuscript>> getFollowedLives(LiveListParam data);

        Observable<ListResponseEntity<Manuscript>> getMyLives(LiveListParam data);

        Observable<ListResponseEntity<Manuscript>> getScheduledLives(LiveListParam data);

        Observable<ListResponseEntity<Manuscript>> getArchivedLives(LiveListParam data);

        /**
         * Both this and getLiveDetail take the same param and return one Manuscript.
         */
        Observable<ResponseEntity<Manuscript>> getLiveInfo(LiveDetailParam params);

        Observable<ResponseEntity<Manuscript>> getLiveDetail(LiveDetailParam params);

        /**
         * Declared with the raw ResponseEntity type, as are auditWzzg, addOrDeleteOrgUser,
         * submitLiveAction and cancelLiveAction. For these, only the response envelope is typed.
         */
        Observable<ResponseEntity> operateLive(OperationLiveParam params);

        Observable<CommentLikeResult> likeComment(CommentLikeParam params);

        /**
         * Comments here come back as Manuscript.CommentInfo, not as the CommentData used in
         * CommentContract.
         */
        Observable<ListResponseEntity<Manuscript.CommentInfo>> getCommentList(CommentListParam params);

        Observable<ResponseEntity<Long>> postComment(CommentParam params);

        Observable<ResponseEntity> auditWzzg(AuditWzzgParam params);

        Observable<ListResponseEntity<Manuscript>> getPublishedReports(PublishReportParam params);

        Observable<ResponseEntity> addOrDeleteOrgUser(AddOrDelOrgUserParam params);

        Observable<ListResponseEntity<Manuscript>> searchLive(SearchLiveParam params);

        /**
         * Submit and cancel take LiveListParam, the same type the list queries take.
         */
        Observable<ResponseEntity> submitLiveAction(LiveListParam params);

        Observable<ResponseEntity> cancelLiveAction(LiveListParam params);
    }

    interface View2 extends IView {


        /**
         * Gets two separate lists of FindOrgApplicationData in one call.
         */
        void onApplicationsLoaded(List<FindOrgApplicationData> items, List<FindOrgApplicationData> otherItems);

        void onManuscriptsLoaded(List<Manuscript> items, boolean isLoadMore, boolean isCurrentPageEmpty);

        void onLiveStatusChanged(long id, int status);

        void initEmptyLayout();

        void onOperationResult(boolean isSuccess, String message);

        void onLiveRemoved(long id);

        /**
         * Unlike onManuscriptsLoaded, this carries no isCurrentPageEmpty flag.
         */
        void onCommentsLoaded(List<Manuscript.CommentInfo> items, boolean isLoadMore);

        void onCountLoaded(Integer count);

        void onStatusUpdated(int publish, String remark);

        /**
         * Three int counts arrive together in one call.
         */
        void onCountsUpdated(int changed, int hasNewKeyword, int hasNewCorrespondent);

        void onFlagsChanged(boolean isManager, boolean isCorrespondent);

        /**
         * Selected ids are Strings here, while onLiveRemoved and onLiveStatusChanged take a long
         * id.
         */
        void onSelectedItemsUpdated(boolean selectAll, List<String> ids);

        void onLoadMoreComplete();

        void onLoadComplete();

        void onStateChanged(boolean isSelectAll, boolean isIgnored);

        void onLoadingChanged(boolean isLoading);

        void onPageSelected(int page);

        /**
         * The only view method that returns a value, so callers can read the view's page as well
         * as set it through onPageSelected.
         */
        int getCurrentPage();
    }
}
