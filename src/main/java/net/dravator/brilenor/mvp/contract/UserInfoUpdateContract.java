/*
 * Declares the model and view for updating user info. The model uploads a file to an object key
 * with progress updates, sends a config update and refetches the user's info. The view shows a
 * result flag with its action, along with the refreshed info.
 */
package net.dravator.brilenor.mvp.contract;

import io.reactivex.Observable;

import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.mvp.Model;

import net.dravator.brilenor.app.utils.OssUploader.UploadProgress;
import net.dravator.brilenor.mvp.model.entity.BaseResponse;
import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.UpdateConfigParam;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public interface UserInfoUpdateContract {
    public interface UserInfoUpdateModel extends Model {

        Observable<UploadProgress> uploadFile(String path, String objectKey);

        Observable<BaseResponse> updateConfig(UpdateConfigParam userInfoParam);

        Observable<ResponseEntity<UserInfoData>> getUserInfo();
    }

    public interface UserInfoUpdateView extends IView {

        void onUpdateResult(boolean result, String action);

        void showUserInfo(UserInfoData userInfoData);

    }
}
