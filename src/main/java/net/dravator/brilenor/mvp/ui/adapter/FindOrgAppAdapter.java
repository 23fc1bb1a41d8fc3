/*
 * Binds organization rows in the find-organization list: a round logo, a shortened name, and a
 * join button shown only when the item allows joining. The logo and the join button are click
 * targets for the host. Start and end spacer views mark the first and last rows.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;

public class FindOrgAppAdapter extends BaseQuickAdapter {
    public FindOrgAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FindOrgAppAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrg(helper, (FindOrgApplicationData) item);
        updateDividers(helper);
    }

    /**
     * view_start shows only on the first row and view_end only on the row at data size minus one;
     * a list with one item shows both.
     */
    private void updateDividers(BaseViewHolder helper) {
        if (getData().size() > 0) {
            helper.setGone(R.id.view_start,
                    helper.getAdapterPosition() == 0);
            helper.setGone(R.id.view_end,
                    helper.getAdapterPosition() == getData().size() - 1);
        }
    }

    private void bindOrg(BaseViewHolder helper, FindOrgApplicationData item) {
        helper.addOnClickListener(R.id.iv_org_via);
        helper.addOnClickListener(R.id.tv_app_org);
        // setVisible keeps the button's space when it is hidden, so names stay aligned across
        // rows.
        if (item.isShowJoinOrg) {
            helper.setVisible(R.id.tv_app_org, true);
        } else {
            helper.setVisible(R.id.tv_app_org, false);
        }
        String orgName = item.orgName;
        // Names longer than five characters keep their first five characters plus "...": a
        // seven-character name becomes its first five characters followed by "...". Null and short
        // names pass through unchanged.
        if(!TextUtils.isEmpty(item.orgName)&&item.orgName.length()>5){
            orgName = item.orgName.substring(0,5)+"...";
        }
        helper.setText(R.id.tv_org_name, orgName);
        ImageLoaderFacade.newRequest(mContext)
                .circleCrop()
                .load(item.logo)
                .placeholder(R.mipmap.find_org_item_userhead_default)
                .into(helper.getView(R.id.iv_org_via));
    }
}
