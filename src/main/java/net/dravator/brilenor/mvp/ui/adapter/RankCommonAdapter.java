/*
 * Binds ranking-list rows of RankContributionData into two row layouts: a large top-rank card and
 * a compact rank row. A third, divider layout receives no data. Each item's view type picks its
 * layout, and convert routes type 1 to bindRankItem and type 2 to bindTopRankItem. Two public
 * flags, set by the owner before binding, steer both binders. isUserMode chooses user or
 * organization identity on the top card. isDividerMode skips the rank-change arrow and makes the
 * compact row's bottom divider appear on the last row only. Counts of 10000 or more are shortened
 * by formatLargeCount to units of 10000 with one floored decimal and a 万 suffix.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.mvp.model.entity.rank.RankContributionData;
import net.dravator.brilenor.cydarex.DensityUtils;

/**
 * @ClassName: RankCommonAdapter
 */
public class RankCommonAdapter extends BaseMultiItemQuickAdapter {
    /**
     * View-type ids reported by the items; the constructor below maps 1 to 3 to layouts, and
     * RankTalentAdapter maps 5 and 6.
     */
    public static final int ITEM_TYPE_COMMON = 1;
    public static final int ITEM_TYPE_CONTRIBUTION = 2;
    public static final int ITEM_TYPE_DIVIDER = 3;
    public static final int ITEM_TYPE_TALENT_OTHER = 4;
    public static final int ITEM_TYPE_TALENT_DESCRIPTION = 5;
    public static final int ITEM_TYPE_RESERVED = 6;
    /**
     * When true, the rank-change arrow is left untouched and the bottom divider is shown on the
     * last row only.
     */
    public boolean isDividerMode = false;

    /**
     * When true the top-rank card shows userHead and userName; when false it shows the
     * organization logo and orgName. Only bindTopRankItem reads it.
     */
    public boolean isUserMode = false;

    /**
     * Each addItemType call ties a view type to the layout inflated for rows of that type;
     * subclasses add their own pairs after calling super(data).
     */
    public RankCommonAdapter(List data) {
        super(data);
        addItemType(ITEM_TYPE_COMMON, R.layout.item_rank_common);
        addItemType(ITEM_TYPE_CONTRIBUTION, R.layout.item_rank_contribution);
        addItemType(ITEM_TYPE_DIVIDER, R.layout.item_rank_divider);
    }

    /**
     * Items that are not RankContributionData, and rows of the divider type, stay as inflated; the
     * instanceof check guards the casts in the switch.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof RankContributionData) {
            switch (helper.getItemViewType()) {
                case ITEM_TYPE_COMMON:
                    bindRankItem(helper, (RankContributionData) item);
                    break;
                case ITEM_TYPE_CONTRIBUTION:
                    bindTopRankItem(helper, (RankContributionData) item);
                    break;
            }

        }
    }

    //排行榜图文排名事件绑定
    private void bindTopRankItem(BaseViewHolder helper, RankContributionData data) {

        // Avatar and title clicks are not handled here but reported through the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.iv_organization_via);
        helper.addOnClickListener(R.id.tv_organization_title);

        //数据变化箭头
        if (!isDividerMode) {
            TextView tvChangeArrow = (TextView) helper.getView(R.id.tv_chang_arrow);

            // A zero change shows the unchanged marker, because setGone with true makes the view
            // visible; the change text view is not touched in this case.
            if (data.rankChange == 0) {
                helper.setGone(R.id.iv_unchang_arrow, true);
            } else if (data.rankChange > 0) {
                // A rise shows the absolute change in color_EE4D4D beside the up arrow, so
                // rankChange 3 gives "3". A fall below uses color_33CB4A and the down arrow, so -2
                // gives "2".
                tvChangeArrow.setVisibility(View.VISIBLE);
                tvChangeArrow.setText(String.valueOf(Math.abs(data.rankChange)));
                tvChangeArrow.setTextColor(ColorUtils.getColor(R.color.color_EE4D4D));
                tvChangeArrow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rank_up_arrow, 0, 0, 0);
                tvChangeArrow.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
            } else if (data.rankChange < 0) {
                tvChangeArrow.setVisibility(View.VISIBLE);
                tvChangeArrow.setText(String.valueOf(Math.abs(data.rankChange)));
                tvChangeArrow.setTextColor(ColorUtils.getColor(R.color.color_33CB4A));
                tvChangeArrow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rank_down_arrow, 0, 0, 0);
                tvChangeArrow.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
            }
        }
        //前三名的名次图标
        if (data.rank == 1) {
            // Ranks 1 to 3 get a medal image in iv_rank_no; for any other rank nothing is loaded
            // into that view.
            ImageLoaderFacade.newRequest(mContext)
                    .load(Integer.valueOf(R.mipmap.ic_rank_no_one))
                    .into(helper.getView(R.id.iv_rank_no));
        } else if (data.rank == 2) {
            ImageLoaderFacade.newRequest(mContext)
                    .load(Integer.valueOf(R.mipmap.ic_rank_no_two))
                    .into(helper.getView(R.id.iv_rank_no));
        } else if (data.rank == 3) {
            ImageLoaderFacade.newRequest(mContext)
                    .load(Integer.valueOf(R.mipmap.ic_rank_no_three))
                    .into(helper.getView(R.id.iv_rank_no));
        }
        // The identity source follows isUserMode; both paths crop the image to a circle and show
        // the default head until it loads.
        if (isUserMode) {
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) data.userHead)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_organization_via));
            helper.setText(R.id.tv_organization_title, data.userName);
        } else {
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) data.logo)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_organization_via));
            helper.setText(R.id.tv_organization_title, data.orgName);
        }


        // A count under 10000 is shown as plain digits; 10000 and up goes through formatLargeCount
        // at size 14, so 25300 becomes "2.5万".
        helper.setText(R.id.tv_rank_reprot_sum, data.reportNum >= 10000 ? formatLargeCount(data.reportNum, 14) : String.valueOf(data.reportNum));
        helper.setText(R.id.tv_rank_video_sum, data.videoNum >= 10000 ? formatLargeCount(data.videoNum, 14) : String.valueOf(data.videoNum));
        helper.setText(R.id.tv_rank_live_sum, data.liveNum >= 10000 ? formatLargeCount(data.liveNum, 14) : String.valueOf(data.liveNum));
        // Hides the item divider on the row at adapter position 2 only; every other top-rank row
        // keeps the divider state from its layout.
        if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.view_divider_item, false);
        }
    }


    /**
     * Converts a count to units of 10000 with exactly one decimal, rounded down, and appends 万 in
     * a span sized by textSize. Callers pass only values of 10000 or more, so the integer part is
     * at least 1.
     */
    private SpannableStringBuilder formatLargeCount(int value, int textSize) {
        // The "#.0" pattern forces one fraction digit, so 10000 prints as "1.0" rather than "1".
        DecimalFormat df = new DecimalFormat("#.0");
        df.setMaximumFractionDigits(1);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        // Example: 123456 / 10000.0 = 12.3456, floored to "12.3", giving "12.3万"; 19999 gives
        // "1.9万", not "2.0万".
        return SpanUtils.from(df.format(value / 10000.0)).append("万").setFontSize(textSize, true).create();

    }

    //以下是排行榜排名事件绑定
    protected void bindRankItem(BaseViewHolder helper, RankContributionData data) {
        helper.addOnClickListener(R.id.iv_organization_via);
        helper.addOnClickListener(R.id.tv_organization_title);
        TextView tv_rank_no = (TextView) helper.getView((R.id.tv_rank_no));
        // Compact row: identity comes from the user fields when userName is non-empty, otherwise
        // from the organization fields. In either case the viewer's own entry is marked.
        if (TextUtils.isEmpty(data.userName)) {
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) data.logo)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_organization_via));
            helper.setText(R.id.tv_organization_title, data.orgName);
            // Compares the signed-in user's orgId with the row's companyId. A match marks the row
            // as the viewer's own organization, with the ic_rank_user icon and the selected text
            // color.
            if (((MainApplication) MainApplication.getInstance())
                    .getUserInfo().orgId == data.companyId) {
                Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_rank_user);
                // Bounds are set by hand to 34 by 40 pixels, because setCompoundDrawables, unlike
                // the WithIntrinsicBounds variant, draws with the bounds the drawable already
                // holds.
                drawableLeft.setBounds(0, 0, 34, 40);
                // The icon goes in the top slot, above the rank text. The else branch clears all
                // four slots so a reused row does not keep the mark.
                tv_rank_no.setCompoundDrawables(null, drawableLeft, null, null);
                tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_select_color));
            } else {
                tv_rank_no.setCompoundDrawables(null, null, null, null);
                tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_selected_color));
            }
        } else {
            // The verification badge is visible when isShowV is true; the organization branch
            // above leaves the badge as it is.
            helper.setGone(R.id.iv_org_attest, data.isShowV);
            helper.setText(R.id.tv_organization_title, data.userName);
            ImageLoaderFacade.newRequest(mContext).circleCrop()
                    .load((Object) data.userHead)
                    .placeholder(R.mipmap.userhead_default)
                    .into(helper.getView(R.id.iv_organization_via));
            // Same own-entry check as above, but it matches the signed-in user's id against
            // userId.
            if (((MainApplication) MainApplication.getInstance())
                    .getUserInfo().id == data.userId) {
                Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.ic_rank_user);
                drawableLeft.setBounds(0, 0, 34, 40);
                tv_rank_no.setCompoundDrawables(null, drawableLeft, null, null);
                tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_select_color));
            } else {
                tv_rank_no.setCompoundDrawables(null, null, null, null);
                tv_rank_no.setTextColor(mContext.getResources().getColor(R.color.rang_org_selected_color));
            }
        }

        // Rank 7 shows as "No.7".
        tv_rank_no.setText(String.format("No.%s", String.valueOf(data.rank)));


        // The + turns a large count into a plain String of the formatted text and the label, so
        // 12345 gives "1.2万 报道". Smaller counts use two spaces, so 42 gives "42  报道".
        helper.setText(R.id.tv_rank_reprot_sum, data.reportNum >= 10000 ? formatLargeCount(data.reportNum, 11) + " 报道" : String.format("%s  %s", data.reportNum, "报道"));
        helper.setText(R.id.tv_rank_live_sum, data.liveNum >= 10000 ? formatLargeCount(data.liveNum, 11) + " 直播" : String.format("%s  %s", data.liveNum, "直播"));
        helper.setText(R.id.tv_rank_video_sum, data.videoNum >= 10000 ? formatLargeCount(data.videoNum, 11) + " 视频" : String.format("%s  %s", data.videoNum, "视频"));

        //数据变化箭头
        if (!isDividerMode) {
            // Same arrow logic as the top-rank card, but with the small arrow images.
            TextView tvChangeArrow = (TextView) helper.getView(R.id.tv_chang_arrow);

            if (data.rankChange == 0) {
                helper.setGone(R.id.iv_unchang_arrow, true);
            } else if (data.rankChange > 0) {
                tvChangeArrow.setVisibility(View.VISIBLE);
                tvChangeArrow.setText(String.valueOf(Math.abs(data.rankChange)));
                tvChangeArrow.setTextColor(ColorUtils.getColor(R.color.color_EE4D4D));
                tvChangeArrow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rank_up_arrow_small, 0, 0, 0);
                tvChangeArrow.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
            } else if (data.rankChange < 0) {
                tvChangeArrow.setVisibility(View.VISIBLE);
                tvChangeArrow.setText(String.valueOf(Math.abs(data.rankChange)));
                tvChangeArrow.setTextColor(ColorUtils.getColor(R.color.color_33CB4A));
                tvChangeArrow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rank_down_arrow_small, 0, 0, 0);
                tvChangeArrow.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
            }
        }
        if (isDividerMode) {
            // In divider mode the bottom divider is visible only on the row whose layout position
            // equals the last data index, and gone on every other row.
            if (helper.getLayoutPosition() == mData.size() - 1) {
                helper.setGone(R.id.view_divider_bottom, true);
            } else {
                helper.setGone(R.id.view_divider_bottom, false);
            }
        }
    }
}
