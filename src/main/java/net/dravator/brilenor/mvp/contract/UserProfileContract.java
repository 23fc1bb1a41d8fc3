/*
 * Declares profile calls: load user info, upload an image, update the portrait, load and edit a
 * name card, and leave the org. Each is an RxJava Observable. The view gets user info, save and
 * edit results, upload results carrying an image string, and error text.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.EditNameCardParam;
import net.dravator.brilenor.mvp.model.entity.user.UpdatePortraitParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public interface UserProfileContract {

    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<UserInfoData>> getUserInfo();

        /**
         * Takes a String and emits OssUploader.UploadProgress values rather than a server
         * response.
         */
        Observable<UploadProgress> uploadImage(String url);

        Observable<BaseResponse> updatePortrait(UpdatePortraitParam data);

        /**
         * Emits the same EditNameCardParam type that editNameCard sends, so one object can hold a
         * loaded card and carry it back when edited.
         */
        Observable<ResponseEntity<EditNameCardParam>> getNameCard();

        Observable<BaseResponse> editNameCard(EditNameCardParam data);

        /**
         * Takes no parameter and emits a raw ResponseEntity.
         */
        Observable<ResponseEntity> exitOrg();
    }

    interface View2 extends IView {

        void onUserInfoLoaded(UserInfoData result);

        void onSaveSuccess();

        void onNameCardEdited(EditNameCardParam param);

        void showErrorMessage(String message);

        void onUploadResult(boolean success, String image);

        void onEditResult(boolean success, String value);
    }
}
