/*
 * Declares an organization profile: the model fetches PersonalOrgInfo by OrgParam and updates
 * membership with the same AddOrDelOrgUserParam used for applications, and the view takes either
 * the whole info or separate name, address and phone strings.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalOrgInfo;

public interface PersonalOrgContract {

    interface View2 extends IView {

        void showPersonalOrg(PersonalOrgInfo info);

        void showOrgName(String orgName);

        void showOrgAddress(String address);

        void showOrgPhone(String phone);

    }

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<PersonalOrgInfo>> getPersonalOrg(OrgParam param);

        /**
         * Returns a raw ResponseEntity with no payload type, so any payload can only be treated as
         * Object.
         */
        Observable<ResponseEntity> updateOrgUser(AddOrDelOrgUserParam param);

    }

}
