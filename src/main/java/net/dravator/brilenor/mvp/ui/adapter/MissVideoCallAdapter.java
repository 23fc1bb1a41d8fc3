/*
 * Binds each missed video call row: the caller's name, content, time and circle-cropped avatar. A
 * call already returned gets a 12sp 【已回拨】 suffix on the name, a different content colour and a
 * called-back icon, while other calls show the call icon. Clicks on the status icon go to the
 * adapter's child-click listener.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.mvp.model.entity.notify.MissVideoCallData;
import net.dravator.brilenor.cydarex.DensityUtils;

public class MissVideoCallAdapter extends BaseQuickAdapter<MissVideoCallData, BaseViewHolder> {
    public MissVideoCallAdapter() {
        super(R.layout.item_miss_video_call);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissVideoCallData item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MissVideoCallData item) {
        helper.addOnClickListener(R.id.iv_video_call_status);
        helper.setVisible(R.id.iv_org_attest, item.isIsShowV());
        // SpanUtils builds the name plus a smaller suffix only for returned calls; otherwise the
        // plain user name is used.
        CharSequence userName = item.isCalled() ? SpanUtils.from(item.getUserName())
                                                     .append("【已回拨】")
                                                     .setFontSize(DensityUtils.sp2px(12.0F)).create() : item.getUserName();
        helper.setText(R.id.tv_user_name, userName);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreatTime());

        helper.setTextColor(R.id.tv_content, ColorUtils.getColor(item.isCalled() ? R.color.color_333 : R.color.color_1a9fff));
        // Both the icon and the content colour switch on the same isCalled flag, so the two always
        // agree.
        helper.setBackgroundRes(R.id.iv_video_call_status, item.isCalled() ? R.mipmap.ic_video_called_back : R.mipmap.ic_video_call);


        ImageLoaderFacade.newRequest(mContext)
                         .load((Object) item.getPortrait())
                         .circleCrop()
                         .placeholder(R.mipmap.userhead_default)
                         .into(helper.getView(R.id.iv_user_avatar));
    }
}
