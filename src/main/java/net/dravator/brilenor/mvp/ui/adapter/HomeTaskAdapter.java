/*
 * Binds the home screen's task cards and shows at most one hint of each kind per adapter instance.
 * An ongoing task gets the "done" hint when it already has reports and the "doing" hint when it
 * has none. Two counters read from SharedPreferences limit how many adapter instances show each
 * hint. When the matching AppConfig flag is on, the first qualifying card bound advances the
 * stored counter and records its task id. Later binds show the hint only on the card with that id.
 */
package net.dravator.brilenor.mvp.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.utils.SpUtils;

import net.dravator.brilenor.app.config.AppConfig;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.mvp.model.entity.task.HomeTaskData;

public class HomeTaskAdapter extends BaseQuickAdapter {

    /**
     * These are the task ids that carry each hint; each stays -1 until a qualifying card is bound.
     */
    private long guideDoingTaskId;
    private long guideDoneTaskId;
    /**
     * Each flag is true until the first qualifying card of its kind is bound; while it is true, a
     * bind records that card's id.
     */
    private boolean showDoingGuide;
    private boolean showDoneGuide;
    /**
     * Hints show while a stored count is between 1 and 3; once a count reaches 3, it is written
     * back as 4.
     */
    private final int itemLimit;
    private Integer doingRemindCount;
    private Integer doneRemindCount;
    private boolean remindDoingEnabled;
    private boolean remindDoneEnabled;

    public HomeTaskAdapter() {
        super(R.layout.item_home_task);
        itemLimit = 3;
        guideDoingTaskId = -1;
        guideDoneTaskId = -1;
        showDoingGuide = true;
        showDoneGuide = true;
        // Both counts default to 1 when nothing is stored, so a first run starts inside the limit.
        doingRemindCount = SpUtils.getInt(MainApplication.getApp(), "SP_REPORT_REMIND_NUMBER_NEW", 1);
        doneRemindCount = SpUtils.getInt(MainApplication.getApp(), "SP_REPORT_REMIND_NUMBER", 1);
        // The flags are copied per instance because each is switched off after one use; the
        // AppConfig values themselves are not changed.
        remindDoingEnabled = AppConfig.doingTaskGuideEnabled;
        remindDoneEnabled = AppConfig.doneTaskGuideEnabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomeTask(helper, (HomeTaskData) item);
    }


    protected void bindHomeTask(BaseViewHolder helper, HomeTaskData item) {
        helper.addOnClickListener(R.id.ll_task_report_info);
        helper.addOnClickListener(R.id.ll_task_info);
        //状态进行未进行时，提示蒙层
        helper.setGone(R.id.view_shadow, item.getTaskDateState() == 1);
        // Tag 0 hides the tag label; tags 1 and 2 get their text from getTagText.
        helper.setGone(R.id.tv_task_tag, item.getTaskTag() != 0);
        // The hint is hidden first on every bind because holders are recycled; only the branches
        // below show it again.
        helper.setGone(R.id.tv_task_guide, false);
        helper.setText(R.id.tv_task_time, item.getTaskDeadline());
        helper.setText(R.id.tv_task_tag, getTagText(item.getTaskTag()));
        helper.setText(R.id.tv_task_state, getStateText(item.getTaskDateState()));
        helper.setText(R.id.tv_task_content, item.getTaskDescribe());
        helper.setText(R.id.tv_report_title, item.getLiveTitle());
        // When both the needed and the performing numbers are non-empty, the card shows performing
        // over needed, so 2 and 5 give "完成人员 2/5". Otherwise it shows the report count followed by
        // " 篇".
        if(!TextUtils.isEmpty(item.getTaskNeedNumber()) && !TextUtils.isEmpty(item.getTaskPerformingNumber()))
            helper.setText(R.id.tv_publish_report,
                    SpanUtils.from("完成人员 ")
                        .append(item.getTaskPerformingNumber())
                        .setForegroundColor(ColorUtils.getColor(R.color.color_8BB6D6))
                        .append("/"+item.getTaskNeedNumber())
                        .create());
        else
            helper.setText(R.id.tv_publish_report,
                    SpanUtils.from("已签发报道 ")
                            .append(String.valueOf(item
                                    .getReportNumber()))
                            .setForegroundColor(ColorUtils.getColor(R.color.color_8BB6D6))
                            .append(" 篇")
                            .create());
        ImageLoaderFacade.newRequest(mContext)
                .load(item.getCover())
                .into(helper.getView(R.id.iv_task_cover));

        // Hints apply only to ongoing tasks (state 0). A report count above 0 selects the done
        // hint, 0 selects the doing hint, and a negative count selects none.
        if (item.getTaskDateState() == 0) {
            if (item.getReportNumber() != 0) {
                if (item.getReportNumber() > 0) {
                    if (showDoneGuide && doneRemindCount <= itemLimit) {
                        //已完成任务
                        guideDoneTaskId = item.getTaskId();
                        helper.setText(R.id.tv_task_guide, mContext.getString(R.string.task_guide_done));
                    }
                    // A trace from a stored count of 1: this instance stores 2 and shows the hint,
                    // the next stores 3, and the one after hits the limit and stores 4. From then
                    // on the count check fails and this hint never shows. Flipping
                    // remindDoneEnabled limits the counting to one card per instance.
                    if (remindDoneEnabled) {
                        if (doneRemindCount <= itemLimit) {
                            if (doneRemindCount == itemLimit) {
                                SpUtils.putInt(mContext, "SP_REPORT_REMIND_NUMBER", itemLimit + 1);
                            } else {
                                doneRemindCount += 1;
                                SpUtils.putInt(mContext, "SP_REPORT_REMIND_NUMBER", doneRemindCount);
                            }
                            remindDoneEnabled = !remindDoneEnabled;
                            helper.setGone(R.id.tv_task_guide, true);
                            showDoneGuide = false;
                        }
                    } else {
                        if (guideDoneTaskId == item.getTaskId()) {
                            helper.setText(R.id.tv_task_guide, mContext.getString(R.string.task_guide_done));
                            helper.setGone(R.id.tv_task_guide, true);
                        } else {
                            helper.setGone(R.id.tv_task_guide, false);
                        }
                        showDoneGuide = false;
                    }
                }
            } else {
                if (showDoingGuide && doingRemindCount <= itemLimit) {
                    //未完成任务
                    guideDoingTaskId = item.getTaskId();
                    helper.setText(R.id.tv_task_guide, mContext.getString(R.string.task_guide_doing));
                }
                // The doing hint counts the same way as the done hint, under its own preference
                // key.
                if (remindDoingEnabled) {
                    if (doingRemindCount <= itemLimit) {
                        if (doingRemindCount == itemLimit) {
                            SpUtils.putInt(mContext, "SP_REPORT_REMIND_NUMBER_NEW", itemLimit + 1);
                        } else {
                            doingRemindCount += 1;
                            SpUtils.putInt(mContext, "SP_REPORT_REMIND_NUMBER_NEW", doingRemindCount);
                        }
                        remindDoingEnabled = !remindDoingEnabled;
                        helper.setGone(R.id.tv_task_guide, true);
                        showDoingGuide = false;
                    }
                } else {
                    if (guideDoingTaskId == item.getTaskId()) {
                        helper.setText(R.id.tv_task_guide, mContext.getString(R.string.task_guide_doing));
                        helper.setGone(R.id.tv_task_guide, true);
                    } else {
                        helper.setGone(R.id.tv_task_guide, false);
                    }
                    showDoingGuide = false;
                }
            }
        }
    }


    /**
     * Tags other than 1 and 2 give empty text.
     */
    private String getTagText(int tag) {
        String text = "";
        switch (tag) {
            case 1:
                text = mContext.getString(R.string.task_new);
                break;
            case 2:
                text = mContext.getString(R.string.task_update);
                break;
            default:
                break;
        }
        return text;
    }

    private String getStateText(int state) {
        String text = "";
        switch (state) {
            case 0:
                text = mContext.getString(R.string.task_processing);
                break;
            case 1:
                text = mContext.getString(R.string.task_over);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Lets the next qualifying bind record its task id again, provided the in-memory count is
     * still within the limit. The remind flags stay off, so the hint then shows through the
     * id-match branch.
     */
    public void resetGuideFlags(){
        showDoingGuide = true;
        showDoneGuide = true;
    }



}
