/*
 * Response wrapper that adds one AuthenticateInfo payload to the fields inherited from
 * BaseResponse, read and written through a getter and setter.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

/**
 * <pre>
 *     desc  : 授权码生成的result实体类
 * </pre>
 */
public class AuthenticateResult extends BaseResponse {


    private AuthenticateInfo data;

    public AuthenticateInfo getData() {
        return data;
    }

    public void setData(AuthenticateInfo data) {
        this.data = data;
    }


}
