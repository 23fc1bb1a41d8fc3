/*
 * Declares the model and view for managing organisation accounts. The model adds or deletes an
 * organisation user from one parameter object and fetches accounts as OrgAccountInfo.Account
 * entries. The view shows one account or a list of OrgAccountInfo items and can be told to
 * refresh.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import java.util.List;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

public interface OrgAccountContract {
    public interface OrgAccountModel extends Model {
        Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam addOrDelOrgUserParam);

        Observable<ListResponseEntity<OrgAccountInfo.Account>> manageOrgAccount(OrgAccountManagerParam param);
    }

    public interface OrgAccountView extends IView {
        void showAccount(OrgAccountInfo orgAccountInfo);

        void showAccountList(List<OrgAccountInfo> data);

        void refreshList();
    }
}
