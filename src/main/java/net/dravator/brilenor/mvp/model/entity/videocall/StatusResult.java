package net.dravator.brilenor.mvp.model.entity.videocall;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

/**
 * <pre>
 *     desc  : 更新视频通话状态的result实体类
 * </pre>
 */
public class StatusResult extends BaseResponse {

}
