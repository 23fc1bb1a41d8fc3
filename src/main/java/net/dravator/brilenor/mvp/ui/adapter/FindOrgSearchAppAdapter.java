/*
 * Binds organization search results: a round logo, a title, report and long-article counts, and a
 * join button. The logo, the title and the join button are registered as click targets for the
 * host.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.user.FindOrgApplicationData;

public class FindOrgSearchAppAdapter extends BaseQuickAdapter{


    public FindOrgSearchAppAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrgSearch(helper, (FindOrgApplicationData) item);
    }

    private void bindOrgSearch(BaseViewHolder helper, FindOrgApplicationData item) {
        helper.addOnClickListener(R.id.tv_org_search_app);
        helper.addOnClickListener(R.id.iv_organization_via);
        helper.addOnClickListener(R.id.tv_organization_title);
        // Each count label is hidden when its count is 0, and the join button shows only when
        // isShowJoinOrg is true.
        helper.setGone(R.id.tv_org_search_app_report_sum, item.liveCount == 0 ? false : true);
        helper.setGone(R.id.tv_org_search_app_long_sum, item.articleCount == 0 ? false : true);
        helper.setGone(R.id.tv_org_search_app, true == item.isShowJoinOrg );
        //组织头像
        ImageLoaderFacade.newRequest(mContext)
                .load(item.logo)
                .circleCrop()
                .placeholder(R.mipmap.userhead_default)
                .into(helper.getView(R.id.iv_organization_via));
        helper.setText(R.id.tv_organization_title, item.orgName);
        // Counts become text with a fixed suffix; for example, a liveCount of 3 gives "3篇报道".
        helper.setText(R.id.tv_org_search_app_report_sum,
                String.valueOf(item.liveCount)
                .concat("篇报道"));
        helper.setText(R.id.tv_org_search_app_long_sum,
                String.valueOf(item.articleCount)
                        .concat("篇长文章"));

    }

}
