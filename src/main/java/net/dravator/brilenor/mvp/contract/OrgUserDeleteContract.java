/*
 * Declares a model that deletes an organisation user, reusing the add-or-delete parameter type,
 * and a view handed the OrgAccountInfo item that was deleted.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.AddOrDelOrgUserParam;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;

public interface OrgUserDeleteContract {
    public interface OrgUserDeleteModel extends Model {
        Observable<ResponseEntity> deleteOrgUser(AddOrDelOrgUserParam param);
    }

    public interface OrgUserDeleteView extends IView {
        void showDeletedAccount(OrgAccountInfo item);
    }
}
