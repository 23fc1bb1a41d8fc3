/*
 * Lists organisation accounts in grouped sections, with header rows showing the group text and
 * content rows showing an account's nickname, phone, avatar and count of 通讯员. The adapter starts
 * with null data, so rows appear only after a list is supplied later. Clicks on remove, phone and
 * the row body go to the adapter's child-click listener.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;
import net.dravator.brilenor.mvp.model.entity.user.UserInfoData;

public class OrgAccountManagerAdapter extends BaseSectionQuickAdapter<OrgAccountInfo, BaseViewHolder> {
    public OrgAccountManagerAdapter() {
        super(R.layout.item_org_account_manager_list, R.layout.head_org_account_manager_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgAccountInfo item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OrgAccountInfo item) {
        bindHead(helper, item);
    }

    protected void bindHead(BaseViewHolder helper, OrgAccountInfo item) {
        helper.setText(R.id.tv_group, item.header);
    }

    protected void bindItem(BaseViewHolder helper, OrgAccountInfo item) {
        // The account sits in the section item's t field; header rows never reach this method.
        final OrgAccountInfo.Account account = item.t;
        helper.setText(R.id.tv_user_name, account.getNick());
        helper.setText(R.id.tv_phone, account.getMobile());
        // The inviter count is formatted with %s, so whatever getInviters returns is printed as
        // text.
        helper.setText(R.id.tv_inviter_num, String.format("%s 通讯员", account.getInviters()));

        ImageLoaderFacade.newRequest(mContext).load((Object) account.getPortrait()).circleCrop().placeholder(R.mipmap.userhead_default)
                         .into(helper.getView(R.id.img_avatar));

        helper.addOnClickListener(R.id.tv_remove);
        helper.addOnClickListener(R.id.tv_phone);
        helper.addOnClickListener(R.id.fl_content);
        //是否显示通讯员
        helper.setGone(R.id.tv_inviter_num, UserInfoData.isEditorOrAdministrator(account.getRole()) || TextUtils.equals(account.getRole(), "reporter"));
        // 是否认证
        helper.setGone(R.id.tv_user_certified_state, account.isCertification());
    }
}
