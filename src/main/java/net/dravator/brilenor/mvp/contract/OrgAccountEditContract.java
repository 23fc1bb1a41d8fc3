/*
 * Declares the model and view for the account edit screen. One parameter object drives both adding
 * and deleting a user, and account lists come back as OrgAccountInfo.Account entries, while the
 * view receives whole OrgAccountInfo items.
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

/**
 * The model mirrors OrgAccountContract, and the view adds showNetError.
 */
public interface OrgAccountEditContract {
    public interface OrgAccountEditModel extends Model {
        Observable<ResponseEntity> addOrDelOrgUser(AddOrDelOrgUserParam addOrDelOrgUserParam);

        Observable<ListResponseEntity<OrgAccountInfo.Account>> manageOrgAccount(OrgAccountManagerParam param);
    }

    public interface OrgAccountEditView extends IView {
        void showAccount(OrgAccountInfo orgAccountInfo);

        /**
         * Takes no message, unlike LiveAddView's showError.
         */
        void showNetError();

        void showAccountList(List<OrgAccountInfo> data);

        void refreshList();
    }
}
