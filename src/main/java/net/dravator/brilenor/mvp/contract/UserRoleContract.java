/*
 * Declares a view and model for looking up users by tag or by role: both model calls take the same
 * GetUserByTagOrByRoleParam, with getUsersByTag emitting a ResponseEntity wrapping a list of
 * UserTagData and getUsersByRole one wrapping a single UserRoleData.
 */
package net.dravator.brilenor.mvp.contract;

import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;
import net.dravator.brilenor.mvp.model.entity.user.GetUserByTagOrByRoleParam;
import net.dravator.brilenor.mvp.model.entity.user.UserRoleData;
import net.dravator.brilenor.mvp.model.entity.user.UserTagData;

public interface UserRoleContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {

        /**
         * Tags arrive as a list and a role as a single object, matching the two model payloads.
         */
        void showUserTags(List<UserTagData> data);

        void showUserRole(UserRoleData data);

        /**
         * Errors come as a plain string.
         */
        void showRoleError(String s);
    }

    //Model层定义接口,外部只需关心Model,返回Observable
    interface Model extends com.dravator.xinhuasdk.mvp.Model {

        Observable<ResponseEntity<List<UserTagData>>> getUsersByTag(GetUserByTagOrByRoleParam params);


        /**
         * 获取用户角色
         */
        Observable<ResponseEntity<UserRoleData>> getUsersByRole(GetUserByTagOrByRoleParam params);
    }
}
