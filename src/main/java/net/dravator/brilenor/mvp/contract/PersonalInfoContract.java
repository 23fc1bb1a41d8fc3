/*
 * Declares the model and view for a personal info screen. The model fetches the info with a
 * LiveListParam, adds or deletes an organisation user, or leaves the organisation. The view shows
 * the info and is notified once an organisation action is done.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.live.LiveListParam;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.PersonalInfo;

public interface PersonalInfoContract {
    public interface PersonalInfoModel extends Model {

        Observable<ResponseEntity<PersonalInfo>> getPersonalInfo(LiveListParam params);

        Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam addOrDelOrgUserParam);

        Observable<ResponseEntity> exitOrg();
    }

    public interface PersonalInfoView extends IView {

        void showPersonalInfo(PersonalInfo info);

        void onOrgActionDone();

    }
}
