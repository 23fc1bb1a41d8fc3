/*
 * Shows one task's details and lets the user edit its description, end date and executors when the
 * loaded task allows editing. The task id travels from newInstance through the arguments to
 * initArguments, then initData asks the presenter to load it, and the presenter answers through
 * showTaskDetail, onTaskDetailEmpty or onTaskDetailError. Each editor compares its value with the
 * loaded taskDetail and sets one of three change flags, and updateSubmitState turns those flags
 * into the host activity's save state. buildUpdateParam then merges the edited values with the
 * loaded ones. The host activity must implement FragmentInteraction, which is checked on attach.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ucap.xcycompanies.R;
import com.xhmmxcy.zxinglibrary.DisplayUtils;
import com.brilenor.imageloader.api.ImageLoaderFacade;
import com.dravator.xinhuasdk.base.fragment.BaseFragment;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.loading.picker.OnDateSelectListener;
import com.dravator.xinhuasdk.widget.loading.picker.TimePickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.dravator.treeview.entity.SimpleTreeData;
import net.dravator.brilenor.di.component.DaggerTaskDetailComponent2;
import net.dravator.brilenor.injection.module.TaskDetailModule;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.presenter.TaskDetailPresenter;
import net.dravator.brilenor.mvp.model.entity.task.TaskDetailData;
import net.dravator.brilenor.mvp.model.entity.task.UpdataTaskParam;
import net.dravator.brilenor.mvp.ui.activity.LiveDetailActivity;
import net.dravator.brilenor.mvp.ui.activity.SelectTaskExecutorsActivity;
import net.dravator.brilenor.cydarex.StringUtils;

import org.simple.eventbus.EventBus;

public class TaskDetailFragment extends BaseFragment<TaskDetailPresenter> implements TaskDetailContract.View2, TextWatcher {
    /**
     * Bundle key under which newInstance stores the task id and initArguments reads it back.
     */
    public static final String ARG_TASK_ID = "TASK_ID";
    /**
     * Extra key read from the executor picker's result in onActivityResult.
     */
    public static String EXTRA_EXECUTORS = "DATA_EXEXCTORS";
    /**
     * Request code for the executor picker; the same value 1 is also sent to the picker as its
     * source-type extra.
     */
    public static int REQUEST_CODE_EXECUTORS = 1;

    @BindView(R.id.img_taskcover)
    ImageView imgTaskcover;
    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.edt_description)
    EditText edtDescription;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.tv_reporters)
    TextView tvReporters;
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    @BindView(R.id.tv_seeall)
    TextView tvSeeall;
    /**
     * Set in onCreateView and released in onDestroyView, which also nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.reporters_right)
    ImageView reportersRight;
    @BindView(R.id.layout_empty)
    EmptyLayout layoutEmpty;
    /**
     * Null until the presenter delivers a detail; afterTextChanged checks it for null because the
     * watcher can fire before loading finishes.
     */
    TaskDetailData taskDetail;

    private long taskId;
    private FragmentInteraction listener;
    /**
     * Milliseconds of the last accepted picker date; buildUpdateParam sends it only while
     * endDateChanged is true.
     */
    private Long endDate;
    private TimePickerBuilder timePicker;
    /**
     * Executors as tree nodes: first built from the loaded user ids, later replaced by the picker
     * result, and always sent to the picker as its preselection.
     */
    private List<SimpleTreeData> executors;
    /**
     * One pattern both parses the loaded end date and formats picked dates, so re-picking the
     * loaded minute formats to equal text and counts as unchanged.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Reused across calls; each buildUpdateParam call overwrites all four of its fields.
     */
    UpdataTaskParam updateParam = new UpdataTaskParam();
    /**
     * Ids parsed from the latest picker result; cleared before each refill.
     */
    private List<Long> selectedUserIds = new ArrayList<>();

    /**
     * Each flag is true only while its field differs from the loaded task; save is enabled when
     * any of the three is true.
     */
    private boolean descriptionChanged = false;
    private boolean endDateChanged = false;
    private boolean executorsChanged = false;

    /**
     * Fails fast with IllegalArgumentException when the host lacks FragmentInteraction, because
     * listener is later called without null checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    /**
     * setSaveEnabled follows the three change flags; setEditable receives the task's isAllowEdit
     * after loading, or false on error.
     */
    public interface FragmentInteraction {
        void setSaveEnabled(boolean enabled);

        void setEditable(boolean enable);
    }

    /**
     * Use this factory so initArguments finds the task id; without the argument getLong yields 0.
     */
    public static TaskDetailFragment newInstance(long taskId) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_TASK_ID, taskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment passed into the module as the view, then
        // injects the presenter.
        DaggerTaskDetailComponent2.builder().setAppComponent(appComponent).setModule(new TaskDetailModule(this)).build().inject(this);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Every description edit goes through afterTextChanged, which updates the counter and
        // descriptionChanged.
        edtDescription.addTextChangedListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Starts loading; the result comes back through showTaskDetail, onTaskDetailEmpty or
        // onTaskDetailError.
        presenter.loadTaskDetail(taskId);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        taskId = bundle.getLong(ARG_TASK_ID);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityUtils.checkNotNull(message);
        IntentUtils.showMessage(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ActivityUtils.checkNotNull(intent);
        IntentUtils.startActivity(intent);
    }

    public void onSuccess(Object data) {
    }

    /**
     * Stores the detail, posts it on the default EventBus under the share tag and fills the views;
     * editing controls are unlocked only when isAllowEdit is true. It then rebuilds executors from
     * the user ids, each as a level-1 node whose id is the user id and whose key is its index plus
     * "node", e.g. ids [7, 9] give ("7", "0node") and ("9", "1node").
     */
    @Override
    public void showTaskDetail(TaskDetailData taskDetail) {
        this.taskDetail = taskDetail;
        EventBus.getDefault().post(taskDetail, "TAG_TASK_DETAIL_SHARE");
        ImageLoaderFacade.newRequest(getActivity()).load((Object) taskDetail.getCover()).placeholder(R.mipmap.ic_photo_normal).into(imgTaskcover);
        taskTitle.setText(taskDetail.getLiveTopic());
        // This fires afterTextChanged; taskDetail is already assigned, so the text equals the
        // loaded description and descriptionChanged stays false.
        edtDescription.setText(taskDetail.getDescribes());
        tvEndtime.setText(taskDetail.getEndDate());
        tvReporters.setText(taskDetail.getTaskUserNick());
        // The "see all" button appears only when the full name list is non-empty.
        tvSeeall.setVisibility(StringUtils.isEmpty(this.taskDetail.getTaskUserNickALL()) ? View.GONE : View.VISIBLE);
        if (taskDetail.isAllowEdit()) {
            Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_arrow);
            // setCompoundDrawables uses the drawable's bounds, so they are set here to a 16dp
            // square.
            drawableRight.setBounds(0, 0, DisplayUtils.dp2px(getActivity(), 16.0F), DisplayUtils.dp2px(getActivity(), 16.0F));
            reportersRight.setVisibility(View.VISIBLE);
            tvEndtime.setCompoundDrawables(null, null, drawableRight, null);
            edtDescription.setEnabled(true);
            edtDescription.setSelection(edtDescription.getText().length());
            tvDescriptionLength.setVisibility(View.VISIBLE);
            edtDescription.setFocusableInTouchMode(true);
        }
        listener.setEditable(this.taskDetail.isAllowEdit());

        List<Long> userIds = taskDetail.getUserIdList();
        executors = new ArrayList<>();
        for (int i = 0; i < userIds.size(); i++) {
            SimpleTreeData detailData = new SimpleTreeData(String.valueOf(userIds.get(i)), String.valueOf(i) + "node", 1);
            executors.add(detailData);
        }
        // Leaves the caret at the start of the description after the text is filled.
        edtDescription.setSelection(0);
    }

    @Override
    public void onTaskDetailEmpty() {
        // An empty result hides the details and shows the plain empty view; the host's editable
        // state is not changed here.
        llDetail.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskDetailError() {
        // On error the host is told editing is off, and the empty layout shows the task-deleted
        // message with error type 9 and the empty image.
        listener.setEditable(false);
        llDetail.setVisibility(View.GONE);
        layoutEmpty.setNoDataContent(getString(R.string.task_deleted));
        layoutEmpty.setErrorType(9);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutEmpty.setErrorImag(R.mipmap.common_empty_img);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the layout; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_reporters, R.id.tv_endtime, R.id.ll_report, R.id.tv_seeall})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_seeall:
                if (taskDetail != null) {
                    if (!StringUtils.isEmpty(taskDetail.getTaskUserNickALL())) {
                        tvReporters.setText(taskDetail.getTaskUserNickALL());
                        tvSeeall.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_endtime:
                if (taskDetail.isAllowEdit()) {
                    showEndDatePicker();
                }
                break;
            case R.id.tv_reporters:
                if (taskDetail.isAllowEdit()) {
                    Intent intent = new Intent(getActivity(), SelectTaskExecutorsActivity.class);
                    intent.putExtra(SelectTaskExecutorsActivity.EXTRA_SOURCE_TYPE, REQUEST_CODE_EXECUTORS);
                    intent.putParcelableArrayListExtra(SelectTaskExecutorsActivity.EXTRA_SELECTED_EXECUTORS, (ArrayList<? extends Parcelable>) executors);
                    // The chosen executors come back to onActivityResult under the same request
                    // code.
                    startActivityForResult(intent, REQUEST_CODE_EXECUTORS);
                }
                break;
            case R.id.ll_report:
                LiveDetailActivity.startWithShowIds(getActivity(), taskDetail.getLiveId(), taskDetail.getId(), 0L, false);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows a counter such as "( 12/100 )"; the 100 is only displayed here, and this code does
        // not enforce it.
        tvDescriptionLength.setText("( " + String.valueOf(edtDescription.getText().length()) + "/" + 100 + " )");
        // Text equal to the loaded description counts as unchanged; before a detail loads, any
        // text counts as changed.
        if (taskDetail != null && edtDescription.getText().toString().equals(taskDetail.getDescribes())) {
            descriptionChanged = false;
        } else {
            descriptionChanged = true;
        }
        updateSubmitState();
    }

    /**
     * Enables save if any flag is set and disables it otherwise, so reverting every edit turns
     * save off again.
     */
    private void updateSubmitState() {
        if (descriptionChanged || executorsChanged || endDateChanged) {
            listener.setSaveEnabled(true);
        } else {
            listener.setSaveEnabled(false);
        }
    }

    /**
     * Each field takes the edited value when its flag is set, otherwise the loaded task's value;
     * the task id always comes from the arguments. It relies on taskDetail having been loaded.
     */
    public UpdataTaskParam buildUpdateParam() {
        if (descriptionChanged) {
            updateParam.setDescribes(edtDescription.getText().toString());
        } else {
            updateParam.setDescribes(taskDetail.getDescribes());
        }

        if (endDateChanged) {
            updateParam.setEndDate(endDate);
        } else {
            updateParam.setEndDate(taskDetail.getEndDateTime());
        }

        if (executorsChanged) {
            updateParam.setUserIdList(selectedUserIds);
        } else {
            updateParam.setUserIdList(taskDetail.getUserIdList());
        }

        updateParam.setTaskId(taskId);

        return updateParam;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXECUTORS && resultCode == Activity.RESULT_OK) {
            // Replacing executors makes the next picker launch preselect this result.
            executors = data.getParcelableArrayListExtra(EXTRA_EXECUTORS);
            selectedUserIds.clear();
            for (SimpleTreeData executor : executors) {
                // Node ids are parsed as Long; they hold user ids, both from showTaskDetail and
                // from the picker.
                selectedUserIds.add(Long.parseLong(executor.getId()));
            }

            // The comparison ignores order: the same size and mutual containment mean the same
            // set, assuming there are no duplicates. It compares against the loaded task's ids.
            List<Long> originalIds = taskDetail.getUserIdList();
            if ((selectedUserIds.size() == originalIds.size()) && selectedUserIds.containsAll(originalIds) && originalIds.containsAll(selectedUserIds)) {
                executorsChanged = false;
            } else {
                executorsChanged = true;
            }

            // Short text: at most five names joined by full-width commas, where a fifth name
            // followed by more ends in "..."; e.g. seven executors give "A，B，C，D，E..." and three
            // give "A，B，C".
            StringBuilder nicknameBuilder = new StringBuilder();
            if (executors.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    if (i < 4) {
                        nicknameBuilder.append(executors.get(i).getNodeName() + "，");
                    } else {
                        nicknameBuilder.append(executors.get(i).getNodeName() + "...");
                    }
                }
            } else {
                for (int i = 0; i < executors.size(); i++) {
                    if (i < executors.size() - 1) {
                        nicknameBuilder.append(executors.get(i).getNodeName() + "，");
                    } else {
                        nicknameBuilder.append(executors.get(i).getNodeName());
                    }
                }
            }
            // Appends the total label, the count and the person label, with the count in the main
            // color and the labels in light black, e.g. "A，B" + total + "2" + person.
            SpanUtils spanUtils = SpanUtils.builder()
                    .append(nicknameBuilder)
                    .append(getString(R.string.total))
                    .setForegroundColor(getResources().getColor(R.color.light_black))
                    .append(executors.size() + "")
                    .setForegroundColor(getResources().getColor(R.color.main_color))
                    .append(getString(R.string.person))
                    .setForegroundColor(getResources().getColor(R.color.light_black));
            tvReporters.setText(spanUtils.create());
            // Reflects the new executorsChanged value in the host's save state.
            updateSubmitState();

            // The same builder is passed on, so the summary stored in taskDetail begins with the
            // short name text built above.
            updateExecutorSummary(nicknameBuilder);
        }
    }

    /**
     * This keeps taskDetail's nickname fields in step with the new selection. The full list is
     * rebuilt and "see all" is shown only when there are more than five. With five or fewer, the
     * full-list text is cleared and "see all" is hidden.
     */
    private void updateExecutorSummary(StringBuilder nicknameBuilder) {
        nicknameBuilder.append(getString(R.string.total) + executors.size() + getString(R.string.person));
        taskDetail.setTaskUserNick(nicknameBuilder.toString());

        if (executors.size() > 5) {
            StringBuilder allBuilder = new StringBuilder();
            for (int i = 0; i < executors.size(); i++) {
                if (i < executors.size() - 1) {
                    allBuilder.append(executors.get(i).getNodeName() + "，");
                } else {
                    allBuilder.append(executors.get(i).getNodeName());
                }
            }
            allBuilder.append(getString(R.string.total) + executors.size() + getString(R.string.person));
            taskDetail.setTaskUserNickALL(allBuilder.toString());

            if (executors.size() > 5) {
                taskDetail.setTaskUserNickALL(allBuilder.toString());
                tvSeeall.setVisibility(View.VISIBLE);
            }
        } else {
            taskDetail.setTaskUserNickALL("");
            tvSeeall.setVisibility(View.GONE);
        }
    }

    private void showEndDatePicker() {
        // The picker range runs from now to the same calendar date one year ahead; the initial
        // selection is the loaded end date.
        final Calendar today = Calendar.getInstance();
        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        // set with year, month and day keeps the current time of day in endDate.
        endDate.set(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        final Calendar selectedDate = parseEndDate(taskDetail.getEndDate());

        timePicker = TimePickerBuilder.create(getActivity())
                .setCancelColor(getResources().getColor(R.color.main_color))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setTimeColor(getResources().getColor(R.color.main_color))
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setOnDateSelectListener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // A date earlier than the moment the picker opened is rejected with a
                        // toast, and no state changes.
                        if (date.before(today.getTime())) {
                            HToast.showShort(getString(R.string.not_selected_over_time));
                            return;
                        }

                        // Compares formatted text with the loaded end date string, so choosing the
                        // original minute again clears the flag.
                        if (dateFormat.format(date).equals(taskDetail.getEndDate())) {
                            endDateChanged = false;
                        } else {
                            endDateChanged = true;
                        }

                        // Qualified with TaskDetailFragment.this because the local Calendar named
                        // endDate shadows the field.
                        TaskDetailFragment.this.endDate = date.getTime();
                        tvEndtime.setText(dateFormat.format(date));

                        updateSubmitState();
                    }
                })
                .build();
        timePicker.show();
    }

    /**
     * Falls back to the current time when the text does not match the pattern, so the picker then
     * starts at now.
     */
    public Calendar parseEndDate(String endDate) {
        Calendar today = Calendar.getInstance();
        try {
            today.setTime(dateFormat.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        // The base class inflates this layout in its onCreateView before ButterKnife binds it.
        return R.layout.fragment_task_detail;
    }

    @Override
    public void killMyself() {

    }
}
