/*
 * Renders organization accounts as selectable executor rows in item_search_executor, showing
 * nickname, mobile number, a circular portrait and a checkbox. convert casts each item to
 * OrgAccountInfo.Account and passes it through the protected bindAccountItem, which subclasses can
 * override, to fillAccountView.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import net.dravator.brilenor.mvp.model.entity.user.OrgAccountInfo;

/**
 * @ClassName: SearchExecutorAdapter
 * @Description: 搜索执行人列表
 */
public class SearchExecutorAdapter extends BaseQuickAdapter {

    public SearchExecutorAdapter() {
        super(R.layout.item_search_executor);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAccountItem(helper, (OrgAccountInfo.Account) item);
    }

    protected void bindAccountItem(BaseViewHolder helper, OrgAccountInfo.Account item) {
        fillAccountView(helper, item);
    }

    private void fillAccountView(BaseViewHolder helper, OrgAccountInfo.Account item) {
        helper.setText(R.id.tv_user_name, item.getNick());
        helper.setText(R.id.tv_phone, item.getMobile());
        ImageLoaderFacade.newRequest(mContext).load((Object) item.getPortrait()).circleCrop().placeholder(R.mipmap.userhead_default).into(helper.getView(R.id.img_avatar));
        // The checkbox mirrors the account's checked flag. Its clicks go to the item-child click
        // listener, so nothing here changes the flag.
        helper.setChecked(R.id.cb, item.isChecked());
        helper.addOnClickListener(R.id.cb);
    }
}
