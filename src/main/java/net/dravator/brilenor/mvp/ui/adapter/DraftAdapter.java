/*
 * Binds draft rows, showing only each draft's topic.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.model.entity.report.DraftData;
import net.dravator.brilenor.cydarex.StringUtils;

public class DraftAdapter extends BaseQuickAdapter {


    public DraftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDraft(helper, (DraftData) item);
    }

    private void bindDraft(BaseViewHolder helper, DraftData item) {
        // When StringUtils.isEmpty reports the topic as empty, the fixed title "无标题文章" is shown
        // instead, so the row is never blank.
        helper.setText(R.id.topic, StringUtils.isEmpty(item.getTopic()) ? "无标题文章" : item.getTopic());
    }
}
