/*
 * Provides the screen for composing a task: a description, an end time chosen in a date picker,
 * and a set of executors chosen on a separate selection screen. Three completeness flags feed
 * updateSubmitState, which enables the title bar's submit button only when all three are cleared.
 * Three dirty flags record whether anything differs from the task passed in for editing, and they
 * decide whether back asks before discarding. The launch source picks the submit path: TYPE_CREATE
 * posts the assembled AddTaskData on the EventBus and closes, while other sources send a
 * CreateTaskParam through the presenter. The result then comes back to onTaskCreated, which logs
 * an analytics event and, for TYPE_REPLY, opens a share dialog before finishing.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.IntentUtils;
import com.dravator.xinhuasdk.utils.SpUtils;
import com.dravator.xinhuasdk.widget.loading.picker.OnDateSelectListener;
import com.dravator.xinhuasdk.widget.loading.picker.TimePickerBuilder;

import app.analytics.AnalyticsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.dravator.treeview.entity.SimpleTreeData;
import net.dravator.brilenor.app.MainApplication;
import net.dravator.brilenor.app.utils.SpanUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.di.component.DaggerCreateTaskInjector;
import net.dravator.brilenor.injection.LiveModule;
import net.dravator.brilenor.mvp.contract.CreateTaskContract;
import net.dravator.brilenor.mvp.model.entity.task.AddTaskData;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskParam;
import net.dravator.brilenor.mvp.model.entity.task.CreateTaskResponseData;
import net.dravator.brilenor.mvp.model.entity.task.TaskShareEnity;
import net.dravator.brilenor.mvp.presenter.CreateTaskPresenter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.dialog.TaskShareDialog;
import net.dravator.brilenor.cydarex.StringUtils;

import org.simple.eventbus.EventBus;

/**
 * Serves as its own TextWatcher for the description box and as the View2 side of the create-task
 * contract, so the presenter reports a created task back through onTaskCreated.
 */
public class CreateTaskActivity extends HBaseTitleActivity<CreateTaskPresenter> implements TextWatcher, CreateTaskContract.View2 {

    /**
     * Request code passed to SelectTaskExecutorsActivity and checked in onActivityResult; the
     * chosen executors come back under EXTRA_DATA_EXECUTORS.
     */
    public static int REQUEST_CODE_EXECUTORS = 0x01;
    public static String EXTRA_DATA_EXECUTORS = "DATA_EXEXCTORS";
    public static String EXTRA_LIVE_ID = "LIVE_ID";
    public static String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Launch-source values carried in EXTRA_ACTIVITY_SOURCE. TYPE_CREATE hands the task back by
     * event, while the other two create it through the presenter, and only TYPE_REPLY then shows
     * the share dialog. TYPE_SKIPPABLE also turns the back button into a skip button.
     */
    public static int TYPE_CREATE = 1;
    public static int TYPE_REPLY = 2;
    public static int TYPE_SKIPPABLE = 3;
    public static String EXTRA_ACTIVITY_SOURCE = "ACTIVITY_SOURCE";
    @BindView(R.id.edt_description)
    EditText edtDescription;
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    @BindView(R.id.select_endtime)
    TextView selectEndtime;
    @BindView(R.id.select_reporters)
    TextView selectReporters;
    @BindView(R.id.tv_seeall)
    TextView tvSeeall;
    /**
     * Completeness flags: each starts true and must become false before updateSubmitState enables
     * submitting.
     */
    private boolean descriptionEmpty = true;
    private boolean endTimeUnset = true;
    private boolean executorsUnset = true;
    /**
     * Dirty flags for the discard prompt on back. Without edit data, any change marks them true;
     * with edit data, each is set by comparing against the original value.
     */
    private boolean descriptionChanged = false;
    private boolean endTimeChanged = false;
    private boolean executorsChanged = false;
    /**
     * Executors as tree nodes; null until edit data or a selection result fills it, and handed to
     * the selection screen so it can start from the current choice.
     */
    private List<SimpleTreeData> executors;
    private TimePickerBuilder endTimePicker;
    /**
     * Chosen end time in epoch milliseconds, taken from the picker's Date or from the edit data.
     */
    private Long endDate;
    /**
     * Task assembled for the caller in create mode; fillTaskData replaces it with the edit data
     * object, so that object's stored summary texts carry over.
     */
    private AddTaskData taskData = new AddTaskData();
    private int activitySource;
    private long liveId;
    private AddTaskData editTaskData;
    /**
     * Numeric executor ids parsed from the node ids; both submit paths send this list.
     */
    private List<Long> userIds = new ArrayList<>();
    /**
     * One pattern serves for showing, storing and parsing the end time; parseEndDate expects the
     * edit data's end time text in this same pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Mirrors the submit button's enabled state and is checked again in the click handler.
     */
    private boolean canSubmit = false;
    private CreateTaskParam createTaskParam;
    /**
     * Current user's id as text, read once when the activity is constructed and sent with each
     * analytics event.
     */
    private String userId = String.valueOf(((MainApplication) MainApplication.getInstance()).getUserInfo().id);

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Builds the injector from the app component and a LiveModule bound to this view, then
        // injects this activity.
        DaggerCreateTaskInjector.builder()
                .appComponent(appComponent)
                .cacheModule(new LiveModule(this))
                .build()
                .inject(this);

    }

    /**
     * Opens the screen with the launch source, live id and an optional task to edit (null for a
     * new one); for TYPE_CREATE and TYPE_SKIPPABLE it also switches the transition to a fade.
     */
    public static void start(Activity from, int from_source, long liveId, AddTaskData editData) {
        Intent login = new Intent(from, CreateTaskActivity.class);
        login.putExtra(EXTRA_ACTIVITY_SOURCE, from_source);
        login.putExtra(EXTRA_LIVE_ID, liveId);
        login.putExtra(EXTRA_DATA, editData);
        from.startActivity(login);
        if (from_source == TYPE_CREATE || from_source == TYPE_SKIPPABLE) {
            from.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    @Override
    protected boolean initBundle(Bundle savedInInstanceState) {
        return super.initBundle(savedInInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_task;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        super.initStatusBar();
    }

    /**
     * When the activity comes back to the foreground while a share dialog exists, sharing is
     * treated as done: the loading state is cleared, the dialog is cancelled and the screen
     * closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shareDialog != null) {
            shareDialog.cancelSharingLoading();
            shareDialog.cancel();
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing extras fall back to TYPE_CREATE and a live id of 0.
        activitySource = getIntent().getIntExtra(EXTRA_ACTIVITY_SOURCE, TYPE_CREATE);
        liveId = getIntent().getLongExtra(EXTRA_LIVE_ID, 0);
        editTaskData = getIntent().getParcelableExtra(EXTRA_DATA);
        // Edit data carries only user ids, so each id is wrapped in a SimpleTreeData with the id
        // as text, a label built from its index (the third id gets "2node") and a 1, letting the
        // selection screen start from them.
        if (editTaskData != null) {
            List<Long> userIdList = editTaskData.getUserIdList();
            executors = new ArrayList<>();
            for (int i = 0; i < userIdList.size(); i++) {
                SimpleTreeData treeData = new SimpleTreeData(String.valueOf(userIdList.get(i)), String.valueOf(i) + "node", 1);
                executors.add(treeData);
            }
        }
        titleBar.setTitle(getString(R.string.task_create_cotasking));
        // In skippable mode the left button becomes a skip button that prompts only while the
        // count stored under SP_SKIP_TIMES is below 3; at 3 or more a tap closes the screen at
        // once.
        if (activitySource == TYPE_SKIPPABLE) {
            titleBar.setLeftBtnOnlyText(getString(R.string.user_certified_skip));
            titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int time = SpUtils.getInt(CreateTaskActivity.this, "SP_SKIP_TIMES");
                    if (time < 3) {
                        ConfirmDialog dialog = new ConfirmDialog(CreateTaskActivity.this);
                        // If nothing was entered, a one-button hint closes the screen. Otherwise
                        // the user is asked first: confirm keeps editing, and cancel (give up)
                        // shows the same hint through showSkipDialog.
                        if (descriptionEmpty && endTimeUnset && executorsUnset) {
                            dialog.setup(getString(R.string.prompt), getString(R.string.then_see_more_task_on_right_top), getString(R.string.know_it), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_giveup_this_task), getString(R.string.continue_create), getString(R.string.give_up));
                            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    showSkipDialog();
                                }
                            });
                            dialog.show();
                        }
                        // The count goes up whichever of the two prompts was shown, so it counts
                        // prompts across launches.
                        SpUtils.putInt(CreateTaskActivity.this, "SP_SKIP_TIMES", ++time);
                    } else {
                        finish();
                    }

                }
            });
        } else {
            // For other sources, back logs an addtask_skip event and then asks before discarding
            // only if a dirty flag is set; confirm resumes editing and cancel closes the screen.
            titleBar.setLeftBtn(null, R.mipmap.ic_back, view -> {
                ArrayMap<String, String> skipMap = new ArrayMap<>();
                skipMap.put("user_id", userId);
                skipMap.put("news_id", String.valueOf(liveId));
                AnalyticsManager.getInstance().onEventWithParams("addtask_skip", skipMap);
                if (descriptionChanged || executorsChanged || endTimeChanged) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(CreateTaskActivity.this);
                    confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_giveup_this_task), getString(R.string.continue_create), getString(R.string.give_up));
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    confirmDialog.show();
                } else {
                    finish();
                }
            });
        }
        titleBar.setLeftBtnTextColor(getResources().getColor(R.color.hard_black));
        // The submit button starts disabled and grey until updateSubmitState finds all three
        // fields set.
        titleBar.setRightBtnOnlyText(getString(R.string.create) + "  ");
        titleBar.setRightBtnTextColor(getResources().getColor(R.color.light_black));
        titleBar.setRightBtnTextEnabled(false);
        titleBar.setRightBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create mode does not call the server. taskData gets the text, end time, ids and
                // an available state, is posted on the EventBus under TAG_ADD_TASK_DATA, and the
                // screen closes.
                if (activitySource == TYPE_CREATE) {
                    if (canSubmit) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(CreateTaskActivity.this);
                        confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_create_task), getString(R.string.sure), getString(R.string.cancel));
                        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                taskData.setDescribes(edtDescription.getText().toString());
                                taskData.setEndDate(endDate);
                                taskData.setUserIdList(userIds);
                                taskData.setHasTask(true);
                                taskData.setState(AddTaskData.STATE_AVAIABLE);
                                EventBus.getDefault().post(taskData, "TAG_ADD_TASK_DATA");
                                executors.clear();
                                finish();

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        confirmDialog.show();
                    }
                } else {
                    // Other sources create the task through the presenter, and the outcome comes
                    // back through the View2 callbacks.
                    if (canSubmit) {

                        ConfirmDialog confirmDialog = new ConfirmDialog(CreateTaskActivity.this);
                        confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_create_and_publish_task), getString(R.string.sure), getString(R.string.cancel));
                        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Uses the live id from the intent, which is 0 when the extra was
                                // absent.
                                createTaskParam = new CreateTaskParam(edtDescription.getText().toString(), liveId, endDate, userIds);
                                presenter.createTask(createTaskParam);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        confirmDialog.show();

                    }
                }
            }
        });
        // The watcher is attached before fillTaskData so that its setText runs afterTextChanged
        // once. That call finds the text equal to the original and leaves descriptionChanged
        // false, provided the stored text has no surrounding spaces.
        edtDescription.addTextChangedListener(this);
        if (editTaskData != null) {
            fillTaskData();
        }
    }

    /**
     * Shows a one-button hint after the user gives up in skip mode; its button closes the screen.
     */
    private void showSkipDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setup(getString(R.string.prompt), getString(R.string.then_see_more_task_on_right_top), getString(R.string.know_it), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Loads the task being edited into the form. taskData now refers to the edit data object, so
     * later setters write into it and its summary texts are reused. All three completeness flags
     * are cleared, which enables submitting at once; the see-all link shows only when there are
     * more than five executors.
     */
    private void fillTaskData() {
        taskData = editTaskData;
        endDate = editTaskData.getEndDate();
        userIds = editTaskData.getUserIdList();
        edtDescription.setText(editTaskData.getDescribes());
        selectEndtime.setText(editTaskData.getEndDateTime());
        selectReporters.setText(editTaskData.getSelectExectors());
        tvSeeall.setVisibility(userIds.size() > 5 ? View.VISIBLE : View.GONE);
        endTimeUnset = false;
        executorsUnset = false;
        descriptionEmpty = false;
        updateSubmitState();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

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

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Delegates to onError from the base class.
     */
    @Override
    public void killMyself() {
        onError();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the counter shown as "( n/100 )", so 12 characters gives "( 12/100 )".
     * Whitespace-only text counts as empty. With edit data, descriptionChanged compares the
     * trimmed text with the original; otherwise any edit marks it changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        tvDescriptionLength.setText("( " + String.valueOf(edtDescription.getText().length()) + "/" + 100 + " )");
        if (StringUtils.isEmpty(edtDescription.getText().toString().trim())) {
            descriptionEmpty = true;
        } else {
            descriptionEmpty = false;
        }
        if (editTaskData != null) {
            if (edtDescription.getText().toString().trim().equals(editTaskData.getDescribes())) {
                descriptionChanged = false;
            } else {
                descriptionChanged = true;
            }
        } else {
            descriptionChanged = true;
        }
        updateSubmitState();

    }

    /**
     * Greys the executor and end time labels while they are unset, and enables submitting only
     * when description, end time and executors are all present. It runs after every field change.
     */
    private void updateSubmitState() {
        selectReporters.setTextColor(executorsUnset ? getResources().getColor((R.color.light_black)) : getResources().getColor(R.color.hard_black));
        selectEndtime.setTextColor(endTimeUnset ? getResources().getColor((R.color.light_black)) : getResources().getColor(R.color.hard_black));
        if (descriptionEmpty || endTimeUnset || executorsUnset) {
            canSubmit = false;
            titleBar.setRightBtnTextEnabled(false);
            titleBar.setRightBtnTextColor(getResources().getColor(R.color.light_black));
        } else {
            canSubmit = true;
            titleBar.setRightBtnTextEnabled(true);
            titleBar.setRightBtnTextColor(getResources().getColor(R.color.hard_black));
        }
    }

    /**
     * Handles the three tappable views wired by the view binding. End time opens the picker,
     * executors opens the selection screen with the current nodes, and see-all swaps the shortened
     * list for the full text stored in taskData.
     */
    @OnClick({R.id.select_endtime, R.id.select_reporters, R.id.tv_seeall})
    public void OnClickViews(View view) {
        switch (view.getId()) {
            case R.id.select_endtime:
                showEndTimePicker();
                break;
            case R.id.select_reporters:
                SelectTaskExecutorsActivity.start(this, REQUEST_CODE_EXECUTORS, executors);
                break;
            case R.id.tv_seeall:
                // That full text is set by updateExecutorsText only when more than five were
                // picked, or else it comes from the edit data.
                selectReporters.setText(taskData.getSelectAllExectors());
                tvSeeall.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Takes the chosen executors, rebuilds userIds from their node ids (each id must parse as a
     * long), and writes a summary to the executor label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXECUTORS && resultCode == RESULT_OK) {
            executors = data.getParcelableArrayListExtra(EXTRA_DATA_EXECUTORS);
            userIds.clear();
            for (SimpleTreeData treeData : executors) {
                userIds.add(Long.parseLong(treeData.getId()));
            }
            StringBuilder reallyText = new StringBuilder();
            // With more than five executors, only the first five names are shown: four followed by
            // a full-width comma and the fifth by "...". For seven picks that gives A，B，C，D，E...
            // and then the total. With five or fewer, all names are joined by commas.
            if (executors.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    if (i < 4) {
                        reallyText.append(executors.get(i).getNodeName() + "，");
                    } else {
                        reallyText.append(executors.get(i).getNodeName() + "...");
                    }
                }
                tvSeeall.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < executors.size(); i++) {
                    if (i < executors.size() - 1) {
                        reallyText.append(executors.get(i).getNodeName() + "，");
                    } else {
                        reallyText.append(executors.get(i).getNodeName());
                    }
                }
                tvSeeall.setVisibility(View.GONE);
            }
            // Appends the count in the main color between the grey "total" and "person" strings.
            SpanUtils span = SpanUtils.from(reallyText).append(getString(R.string.total))
                    .setForegroundColor(getResources().getColor(R.color.light_black))
                    .append("" + executors.size())
                    .setForegroundColor(getResources().getColor(R.color.main_color))
                    .append(getString(R.string.person))
                    .setForegroundColor(getResources().getColor(R.color.light_black));
            selectReporters.setText(span.create());
            // An empty selection sets executorsUnset again, which disables submitting.
            if (executors.size() > 0) {
                executorsUnset = false;
            } else {
                executorsUnset = true;
            }
            updateSubmitState();
            // Called after the span is built because updateExecutorsText appends the plain total
            // to this same builder.
            updateExecutorsText(reallyText);
        }
    }

    /**
     * Stores the shortened text plus the total as taskData's summary. When more than five were
     * picked, it also stores the full comma list plus the total as the see-all text. The dirty
     * flag compares these against the edit data; with more than five, the full-list comparison
     * decides the flag, and a missing stored full text counts as changed.
     */
    private void updateExecutorsText(StringBuilder reallyText) {
        reallyText.append(getString(R.string.total) + executors.size() + getString(R.string.person));
        taskData.setSelectExectors(reallyText.toString());
        if (editTaskData != null) {
            if (editTaskData.getSelectExectors().equals(reallyText.toString())) {
                executorsChanged = false;
            } else {
                executorsChanged = true;
            }
        } else {
            executorsChanged = true;
        }
        if (executors.size() > 5) {
            StringBuilder activityText = new StringBuilder();
            for (int i = 0; i < executors.size(); i++) {
                if (i < executors.size() - 1) {
                    activityText.append(executors.get(i).getNodeName() + "，");
                } else {
                    activityText.append(executors.get(i).getNodeName());
                }
            }
            activityText.append(getString(R.string.total) + executors.size() + getString(R.string.person));
            taskData.setSelectAllExectors(activityText.toString());
            if (editTaskData != null) {
                if (!StringUtils.isEmpty(editTaskData.getSelectAllExectors()) && editTaskData.getSelectAllExectors().equals(activityText.toString())) {
                    executorsChanged = false;
                } else {
                    executorsChanged = true;
                }
            } else {
                executorsChanged = true;
            }
        }

    }

    /**
     * Opens a picker limited to the range from now to the same day next year. It starts on the
     * edit data's end time, or for a new task on tomorrow at the current time of day; Calendar is
     * lenient by default, so day + 1 on a month's last day rolls into the next month.
     */
    private void showEndTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar nowDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);

        endDate.set(year + 1, month, day);
        if (editTaskData != null) {
            // If the stored text fails to parse, parseEndDate falls back to the current time.
            nowDate = parseEndDate(editTaskData.getEndDateTime());
        } else {
            nowDate.set(year, month, day + 1);//当天时间加一天
        }
        endTimePicker = TimePickerBuilder.create(this)
                .setCancelColor(getResources().getColor(R.color.main_color))
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setTimeColor(getResources().getColor(R.color.main_color))
                .setDate(nowDate)
                .setRangeDate(startDate, endDate)
                .setOnDateSelectListener(new OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Rejects with a toast any date earlier than the moment the picker was
                        // opened, which selectedDate holds.
                        if (date.before(selectedDate.getTime())) {
                            HToast.showShort(getString(R.string.not_selected_over_time));
                        } else {
                            // The qualified name reaches the field, because a local Calendar named
                            // endDate hides it inside this method.
                            CreateTaskActivity.this.endDate = date.getTime();
                            taskData.setEndDateTime(dateFormat.format(date));
                            selectEndtime.setText(dateFormat.format(date));
                            endTimeUnset = false;
                            updateSubmitState();
                            // With edit data, endTimeChanged stays false only when the new
                            // millisecond value matches the original end date.
                            if (editTaskData != null) {
                                if (CreateTaskActivity.this.endDate == editTaskData.getEndDate()) {
                                    endTimeChanged = false;

                                } else {
                                    endTimeChanged = true;
                                }
                            } else {
                                endTimeChanged = true;
                            }
                        }
                    }
                })
                .build();
        endTimePicker.show();
    }

    @Override
    public void onTaskCreated(CreateTaskResponseData data) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("user_id", userId);
        map.put("news_id", String.valueOf(liveId));
        map.put("executor_num", String.valueOf(userIds.size()));
        map.put("deadline", selectEndtime.getText().toString());
        AnalyticsManager.getInstance().onEventWithParams("addtask_add", map);
        if (activitySource == TYPE_REPLY) {
            TaskShareEnity shareEnity = new TaskShareEnity();
            shareEnity.setTitle(getString(R.string.task_detail_share_content));
            shareEnity.setUrl(data.getShareTaskInfoUrl());
            shareEnity.setContent(edtDescription.getText().toString());
            shareDialog = new TaskShareDialog(CreateTaskActivity.this, shareEnity);
            Window win = shareDialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.alpha = 0.7f;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = WindowManager.LayoutParams.FILL_PARENT;
            params.y = 0;
            params.x = 0;
            win.setAttributes(params);
            shareDialog.setShareCallback(new TaskShareDialog.ShareDialogListener() {
                @Override
                public void onComplete() {
                    shareDialog.cancel();
                    finish();
                }
            });
            shareDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Set only for TYPE_REPLY results; onRestart uses its presence to close the screen when the
     * activity returns to the foreground.
     */
    private TaskShareDialog shareDialog;

    @Override
    public void showErrorMessage(String msg) {
        HToast.showShort(msg);
    }

    /**
     * Parses text in the yyyy-MM-dd HH:mm pattern; if parsing fails, the stack trace is printed
     * and the current time is returned instead.
     */
    public Calendar parseEndDate(String date) {
        Calendar nowDate = Calendar.getInstance();
        try {
            nowDate.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowDate;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
