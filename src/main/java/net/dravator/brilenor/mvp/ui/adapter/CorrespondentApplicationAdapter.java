/*
 * Binds rows of applications to become a correspondent. Each row shows the applicant's name,
 * certification badge, phone, work unit, message, application time, avatar and an optional
 * referrer. The action buttons and profile parts are registered as click targets for the host.
 * updateResultState replaces the accept and refuse buttons with a result label once the
 * application is decided, and the row's position decides which outer dividers appear.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.DateUtils;
import net.dravator.brilenor.mvp.model.entity.user.CorrespondentData;

public class CorrespondentApplicationAdapter extends BaseQuickAdapter {

    public CorrespondentApplicationAdapter() {
        super(R.layout.item_correspondent_application);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The host tells taps on accept, refuse, referrer, avatar, name and phone apart through
        // the adapter's child-click listener, using these ids.
        helper.addOnClickListener(R.id.tv_deal);
        helper.addOnClickListener(R.id.tv_refuse);
        helper.addOnClickListener(R.id.tv_referrer_info);
        helper.addOnClickListener(R.id.iv_user_avatar);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.tv_phone_number);
        bindItem(helper, (CorrespondentData) item);
    }

    private void bindItem(BaseViewHolder helper, CorrespondentData item) {
        helper.setGone(R.id.tv_user_certified_state, item.certification);
        helper.setText(R.id.tv_user_name, item.userName);
        // The label and the number are separate spans, each colored by the setForegroundColor call
        // that follows it.
        helper.setText(R.id.tv_phone_number,
                SpanUtils.builder()
                        .append("电话: ")
                        .setForegroundColor(-13421773)
                        .append(item.cardMobile)
                        .setForegroundColor(-15032321)
                        .create());
        helper.setText(R.id.tv_work_unit, item.wordAddress);
        helper.setText(R.id.tv_verify_message, item.verifyMessage);
        // gmtCreate is formatted with the pattern yyyy-MM-dd HH:mm in the device locale and placed
        // after the "申请时间" label; a new formatter is built on each bind.
        helper.setText(R.id.tv_create_time,
                String.format("申请时间 %s ",
                        DateUtils.format(item.gmtCreate,
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))));
        updateResultState(item.state, helper);
        ImageLoaderFacade.newRequest(mContext)
                .placeholder(R.mipmap.userhead_default)
                .load(item.head)
                .circleCrop()
                .into(helper.getView(R.id.iv_user_avatar));
        // The referrer line is hidden when referrerName is null or empty; otherwise it reads "推荐人:
        // " followed by the name in the highlight color.
        if (TextUtils.isEmpty(item.referrerName)) {
            helper.setGone(R.id.tv_referrer_info, false);
        } else {
            helper.setGone(R.id.tv_referrer_info, true);
            helper.setText(R.id.tv_referrer_info,
                    SpanUtils.builder()
                            .append("推荐人: ")
                            .setForegroundColor(-7895161)
                            .append(item.referrerName)
                            .setForegroundColor(-15032321)
                            .create());
        }
        // The first row hides its top divider, and the row at getItemCount() - 1 hides its bottom
        // divider; a list with a single row hides both.
        if (helper.getAdapterPosition() == 0)
            helper.setGone(R.id.view_top_divideri, false);
        else helper.setGone(R.id.view_top_divideri, true);
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.view_bottom_divider, false);
        } else helper.setGone(R.id.view_bottom_divider, true);
    }

    /**
     * State 2 shows "added" and 4 shows "refused" in place of the buttons. Other states show the
     * buttons and hide the result.
     */
    private void updateResultState(int status, BaseViewHolder helper){
        // Every case sets all three views because row views are recycled, so a decided row's state
        // must not carry over to an undecided one.
        switch (status){
            case 2:
                helper.setGone(R.id.tv_refuse, false);
                helper.setGone(R.id.tv_deal, false);
                helper.setGone(R.id.tv_result, true);
                helper.setText(R.id.tv_result, mContext.getString(R.string.added));
                break;
            case 4:
                helper.setGone(R.id.tv_refuse, false);
                helper.setGone(R.id.tv_deal, false);
                helper.setGone(R.id.tv_result, true);
                helper.setText(R.id.tv_result, mContext.getString(R.string.refused));
                break;
                default:
                    helper.setGone(R.id.tv_refuse, true);
                    helper.setGone(R.id.tv_deal, true);
                    helper.setGone(R.id.tv_result, false);
                    break;

        }
    }

}
