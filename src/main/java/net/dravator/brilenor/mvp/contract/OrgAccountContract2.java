/*
 * Declares an organization account list: queryOrgAccounts takes an OrgAccountManagerParam and
 * emits a ListResponseEntity of OrgAccountInfo.Account, and the view receives those accounts as a
 * List through showOrgAccounts.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ListResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.OrgAccountManagerParam;

public interface OrgAccountContract2 {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Takes the nested Account type, the same element type the model's ListResponseEntity
         * carries.
         */
        void showOrgAccounts(List<OrgAccountInfo.Account> list);

        void onAccountsRefresh();
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        /**
         * 网络访问
         */
        Observable<ListResponseEntity<OrgAccountInfo.Account>> queryOrgAccounts(OrgAccountManagerParam params);
    }
}
