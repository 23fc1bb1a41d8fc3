/*
 * Declares a model that logs out or fetches the user's info, and a view that shows the fetched
 * UserInfoData.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public interface UserInfoContract {
    public interface UserInfoModel extends Model {
        /**
         * Logout returns a plain BaseResponse that carries no data.
         */
        Observable<BaseResponse> logout();
        Observable<ResponseEntity<UserInfoData>> getUserInfo();
    }

    public interface UserInfoView extends IView {
        void showUserInfo(UserInfoData userInfoData);
    }
}
