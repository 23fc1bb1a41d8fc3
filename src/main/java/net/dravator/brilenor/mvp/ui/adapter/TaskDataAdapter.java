/*
 * Binds a multi-type list of per-staff task statistics, with two empty-state rows for the "doing"
 * and "done" sections. The base adapter picks each row's layout from the item's type. convert then
 * sends each row to the binder for that view type. Staff rows register child click listeners for
 * name, avatar and report counts, so taps go to the adapter's item-child click listener.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.task.TaskStaffListData;

public class TaskDataAdapter extends BaseMultiItemQuickAdapter<TaskStaffListData, BaseViewHolder> {

    /**
     * Both empty types share the same layout and differ only in the reminder text they set.
     */
    public static final int TYPE_STAFF = 1;
    public static final int TYPE_DOING_EMPTY = 2;
    public static final int TYPE_DONE_EMPTY = 4;

    public TaskDataAdapter(List<TaskStaffListData> data) {
        super(data);
        addItemType(TYPE_STAFF, R.layout.item_task_data_status);
        addItemType(TYPE_DOING_EMPTY, R.layout.item_task_empty);
        addItemType(TYPE_DONE_EMPTY, R.layout.item_task_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskStaffListData item) {
        dispatchConvert(helper, item);
    }

    protected void dispatchConvert(BaseViewHolder helper, TaskStaffListData item) {
        // A view type other than these three binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_STAFF:
                bindStaffItem(helper, item);
                break;
            case TYPE_DOING_EMPTY:
                bindDoingEmpty(helper, item);
                break;
            case TYPE_DONE_EMPTY:
                bindDoneEmpty(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindDoneEmpty(BaseViewHolder helper, TaskStaffListData item) {
        helper.setText(R.id.tv_remind, mContext.getString(R.string.task_data_done_empty));
    }

    private void bindDoingEmpty(BaseViewHolder helper, TaskStaffListData item) {
        helper.setText(R.id.tv_remind, mContext.getString(R.string.task_data_doing_empty));
    }

    @SuppressLint("SetTextI18n")
    private void bindStaffItem(BaseViewHolder helper, TaskStaffListData item) {
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.iv_organization_via);
        helper.addOnClickListener(R.id.rl_report_sum);
        helper.addOnClickListener(R.id.ll_report_doing_total);
        //更新表数量显示
        //1. 直播，视频，图文 三项数量显示与否
        helper.setGone(R.id.tv_live_sum, item.liveCount != 0);
        helper.setGone(R.id.tv_video_sum, item.videoCount != 0);
        helper.setGone(R.id.tv_picture_sum, item.pictureCount != 0);
        //2. 分割线显示与否
        helper.setGone(R.id.view_divider, item.pictureCount + item.videoCount + item.liveCount != 0);
        //3. 进行中/提交总数的更新
        helper.setGone(R.id.rl_report_sum, item.reportTotal != 0);
        //4. 进行中
        helper.setGone(R.id.ll_report_doing_total, item.reportTotal == 0);
        //5. 是否认证
        helper.setGone(R.id.iv_attest, item.isShowV);
        // The rank is the adapter position at bind time, so the first row, with no header, shows
        // "No.0".
        helper.setText(R.id.tv_no, "No." + String.valueOf(helper.getAdapterPosition()));
        helper.setText(R.id.tv_user_name, item.nick);
        helper.setText(R.id.tv_report_total, String.valueOf(item.reportTotal) + " 篇");
        //6. 直播，视频，图文文字内容更新
        helper.setText(R.id.tv_live_sum, String.valueOf(item.liveCount) + " 直播");
        helper.setText(R.id.tv_video_sum, String.valueOf(item.videoCount) + " 视频");
        helper.setText(R.id.tv_picture_sum, String.valueOf(item.pictureCount) + " 图文");
        helper.setText(R.id.tv_report_doing_total, String.valueOf(item.reportTotal) + " 篇");
        //加载图片
        ImageLoaderFacade.newRequest(mContext)
                .circleCrop()
                .load(item.portrait)
                .animation((Animation) null)
                .placeholder(R.mipmap.userhead_default)
                .into(helper.getView(R.id.iv_organization_via));
    }
}
