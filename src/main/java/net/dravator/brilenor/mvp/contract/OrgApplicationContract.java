/*
 * Declares listing and handling organization applications. The model fetches
 * FindOrgApplicationData by FindOrgApplicationParam and updates membership with
 * AddOrDelOrgUserParam. The view shows the list, an empty state, a single status change or a full
 * refresh.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;
import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationParam;

public interface OrgApplicationContract {

    interface View2 extends IView {

        void showApplications(List<FindOrgApplicationData> list);

        void initEmptyLayout();

        void showApplicationEmpty();

        /**
         * Addresses one entry by its long application id and an int status, as an alternative to
         * refreshApplications.
         */
        void updateApplicationStatus(long applicationId, int status);

        void refreshApplications();

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * Returns a raw ResponseEntity with no payload type, so any payload can only be treated as
         * Object.
         */
        Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam param);

        Observable<ListResponseEntity<FindOrgApplicationData>> findOrgApplications(FindOrgApplicationParam param);

    }

}
