/*
 * Declares the model and view for editing user data. The model sends one of four updates, to the
 * config, the user info, the card's mobile number or the name card, and each is answered by a
 * BaseResponse. The view gets either a success message or a result flag with the action it belongs
 * to.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.user.CardMobileParam;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdateUserInfoParam;

public interface UserEditContract {
    interface UserEditModel extends Model {
        Observable<BaseResponse> updateConfig(UpdateConfigParam userInfoParam);
        Observable<BaseResponse> updateUserInfo(UpdateUserInfoParam userInfoParams);
        Observable<BaseResponse> updateCardMobile(CardMobileParam userInfoParams);
        Observable<BaseResponse> updateNameCard(EditNameCardParam editNameCardParam);
    }
    interface UserEditView extends IView {
        void onUpdateSuccess(String message);
        void onUpdateResult(boolean result, String action);

    }
}
