/*
 * Declares a model that loads org accounts as ListResponseEntity<OrgAccountInfo.Account> and adds
 * or removes an org user. The view gets the account list, an account count, error text and a
 * finish signal.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

public interface OrgAccountContract3 {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ListResponseEntity<OrgAccountInfo.Account>> getOrgAccounts(OrgAccountManagerParam data);

        /**
         * Same signature as addOrDeleteOrgUser in LiveContract, including the raw ResponseEntity
         * result.
         */
        Observable<ResponseEntity> addOrDeleteOrgUser(AddOrDelOrgUserParam params);
    }

    interface View2 extends IView {

        void onAccountsLoaded(List<OrgAccountInfo.Account> items);

        /**
         * The count comes in its own callback, apart from the list in onAccountsLoaded.
         */
        void onAccountCountChanged(int count);

        void showErrorMessage(String message);

        void onLoadFinished();
    }
}
