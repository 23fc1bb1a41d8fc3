/*
 * Extends the rank adapter with a talent-ranking row. The row shows an organization's newly added
 * and total editorial staff and, when expanded, a bar for each staff role. convert first lets the
 * parent bind RankContributionData rows, then binds RankTalentData rows of type 5 through
 * bindTalentItem. Type 6 rows get a layout but no data. The item's onClicked flag decides whether
 * bindTalentRoleBars shows the role bars or their container is hidden.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.IntentUtils;

import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.model.entity.rank.RankTalentData;

/**
 * @ClassName: RankTalentAdapter
 */
public class RankTalentAdapter extends RankCommonAdapter {

    /**
     * Adds two layouts to the three the parent registers: type 5 uses item_rank_talent_other and
     * type 6 uses item_rank_description.
     */
    public RankTalentAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_TALENT_DESCRIPTION, R.layout.item_rank_talent_other);
        addItemType(ITEM_TYPE_RESERVED, R.layout.item_rank_description);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Calling super first lets the parent bind contribution rows; talent rows are then bound
        // by the switch below.
        super.convert(helper, item);
        if (item instanceof RankTalentData) {
            switch (helper.getItemViewType()) {
                case ITEM_TYPE_TALENT_DESCRIPTION:
                    bindTalentItem(helper, (RankTalentData) item);
                    break;
            }

        }
    }


    //以下是人才榜绑定事件
    private void bindTalentItem(BaseViewHolder helper, RankTalentData data) {
        // Clicks on the invite button and the avatar are reported through the adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.tv_invite_cor);
        helper.addOnClickListener(R.id.iv_organization_via);
        helper.setText(R.id.tv_organization_title, data.orgName);
        ImageLoaderFacade.newRequest(mContext).circleCrop()
                .load((Object) data.logo)
                .animation((Animation) null)
                .placeholder(R.mipmap.userhead_default)
                .into(helper.getView(R.id.iv_organization_via));
        TextView tv_rank_no = (TextView) helper.getView(R.id.tv_rank_no);

        // The viewer's own organization gets the ic_rank_user mark above the rank text, the
        // selected text color and a visible invite button. Other organizations get no mark, and
        // their invite button is gone.
        if (((MainApplication) MainApplication.getInstance())
                .getUserInfo().orgId == data.companyId) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_rank_user);
            drawableLeft.setBounds(0, 0, 34, 40);
            tv_rank_no.setCompoundDrawables(null, drawableLeft, null, null);
            tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_select_color));
            helper.setGone(R.id.tv_invite_cor, true);
        } else {
            tv_rank_no.setCompoundDrawables(null, null, null, null);
            tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_selected_color));
            helper.setGone(R.id.tv_invite_cor, false);
        }
        tv_rank_no.setText(String.format("No.%s", String.valueOf(data.rank)));

        // Each line is two colored spans: the label, then the count in a separate color, e.g. "累计"
        // followed by 58.
        helper.setText(R.id.tv_rank_talent_add_personnel, SpanUtils.from("本月新增采编人员").setForegroundColor(0xFF666666).append(String.valueOf(data.increaseNum)).setForegroundColor(0xFF212121).create());
        helper.setText(R.id.tv_rank_talent_total_personnel, SpanUtils.from("累计").setForegroundColor(0xFF666666).append(String.valueOf(data.totalPeople)).setForegroundColor(0xFF212121).create());

        // Expanded rows show the role bars, while collapsed rows hide the whole bar container.
        if (data.onClicked) {
            bindTalentRoleBars(helper, data);
        } else {
            helper.setGone(R.id.ll_rank_columnar, false);
        }
    }

    /**
     * Shows the bar container, then treats four roles the same way. A role with a zero count hides
     * its row. Otherwise the bar width is that role's share of allIncreaseNum times 205 dp, and
     * the label shows the role name with its preformatted percentage field.
     */
    private void bindTalentRoleBars(BaseViewHolder helper, RankTalentData data) {
        helper.setGone(R.id.ll_rank_columnar, true);
        if (data.allApproverNum != 0) {
            helper.setGone(R.id.ll_rank_editer, true);
            View view = helper.getView(R.id.view_rank_editer);

            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            // The float casts keep the ratio from truncating to 0. For example, 30 approvers out
            // of an allIncreaseNum of 120 gives 0.25 * 205 = 51.25 dp, which IntentUtils.dp2px
            // converts to pixels.
            viewParams.width = IntentUtils.dp2px(mContext, ((float) data.allApproverNum / (float) data.allIncreaseNum) * 205);
            view.setLayoutParams(viewParams);
            helper.setText(R.id.tv_rank_editer, String.format("编辑 %s", data.approverPer));
        } else {
            helper.setGone(R.id.ll_rank_editer, false);
        }

        if (data.allReporterNum != 0) {
            helper.setGone(R.id.ll_rank_reporter, true);
            View view = helper.getView(R.id.view_rank_reporter);

            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.width = IntentUtils.dp2px(mContext, ((float) data.allReporterNum / (float) data.allIncreaseNum) * 205);
            view.setLayoutParams(viewParams);
            helper.setText(R.id.tv_rank_reporter, String.format("记者 %s", data.reporterPer));
        } else {
            helper.setGone(R.id.ll_rank_reporter, false);
        }

        if (data.allCorrespondentNum != 0) {
            helper.setGone(R.id.ll_rank_cor, true);
            View view = helper.getView(R.id.view_rank_cor);

            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.width = IntentUtils.dp2px(mContext, ((float) data.allCorrespondentNum / (float) data.allIncreaseNum) * 205);
            view.setLayoutParams(viewParams);
            helper.setText(R.id.tv_rank_cor, String.format("通讯员 %s", data.correspondentPer));
        } else {
            helper.setGone(R.id.ll_rank_cor, false);
        }

        if (data.allDirectorNum != 0) {
            helper.setGone(R.id.ll_rank_guide, true);
            View view = helper.getView(R.id.view_rank_guide);

            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.width = IntentUtils.dp2px(mContext, ((float) data.allDirectorNum / (float) data.allIncreaseNum) * 205);
            view.setLayoutParams(viewParams);
            helper.setText(R.id.tv_rank_guide, String.format("导播员 %s", data.directorPer));
        } else {
            helper.setGone(R.id.ll_rank_guide, false);
        }

    }
}
