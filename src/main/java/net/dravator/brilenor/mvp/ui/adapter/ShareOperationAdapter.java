/*
 * Shows share operations from ShareOperationData in item_share_operation. Each row has a name, an
 * icon from a drawable resource and a divider, and the whole operation area is clickable through
 * the item-child click listener.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.mvp.model.entity.report.ShareOperationData;

/**
 * @ClassName: ShareOperationAdapter
 * @Description: 分享操作列表
 */
public class ShareOperationAdapter extends BaseQuickAdapter {

    public ShareOperationAdapter() {
        super(R.layout.item_share_operation);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOperation(helper, (ShareOperationData) item);
    }

    protected void bindOperation(BaseViewHolder helper, ShareOperationData item) {
        helper.addOnClickListener(R.id.ll_operate);
        TextView textView = (TextView) helper.getView(R.id.tv_operate);
        textView.setText(item.operationName);
        ImageLoaderFacade.newRequest(mContext).load(Integer.valueOf(item.operationImage)).into(helper.getView(R.id.iv_image));
        // An item tagged OPERATION_AUDIT_TAG gets color_F15949 text, and every other tag gets
        // color_333. tag must be non-null because equals is called on it.
        if (item.tag.equals("OPERATION_AUDIT_TAG")) {
            textView.setTextColor(ColorUtils.getColor(R.color.color_F15949));
        } else {
            textView.setTextColor(ColorUtils.getColor(R.color.color_333));
        }
        // The divider is visible only on the first row, and only when no header is added; with a
        // header, or on any later row, it is gone.
        if (getHeaderLayoutCount() == 0 && helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.view_divider, true);
        } else {
            helper.setGone(R.id.view_divider, false);
        }
    }


}
