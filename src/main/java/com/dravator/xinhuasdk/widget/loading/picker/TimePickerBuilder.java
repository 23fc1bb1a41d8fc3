/*
 * Configures and shows a bottom-anchored time picker in one of three modes: week (a day wheel plus
 * hour and minute), full date-time, or a start–end hour range. Setters fill a PickerOptions object
 * and local fields. build() then applies per-mode defaults, wraps the change and submit callbacks,
 * creates the TimePickerView whose custom layout is wired in bindViews, and styles its dialog. In
 * week mode the day list is filled on a background thread started by loadDateRange; show() either
 * opens the picker at once or sets pendingShow so the loader posts show() when it is done. All
 * setters must come before build, and setType must come before setRangeDate.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.dravator.xinhuasdk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class TimePickerBuilder {

    /**
     * Mode codes read by applyTypeDefaults, show, bindViews and loadDateRange; type starts as
     * TYPE_WEEK_TIME (1).
     */
    public static final int TYPE_WEEK_TIME = 1;

    public static final int TYPE_DATE_TIME = 2;

    public static final int TYPE_HOUR_RANGE = 3;

    public static final String PATTERN_WEEK_DAY = "MM月dd日 E";

    public static final String PATTERN_DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    private static final int LAYOUT_ID = R.layout.layout_time_picker;
    /**
     * Both formatters are static, so the pattern that show() applies to dateTimeFormat is shared
     * by every instance.
     */
    public static SimpleDateFormat weekDayFormat = new SimpleDateFormat(PATTERN_WEEK_DAY);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(PATTERN_DATE_TIME);

    private int type = 1;

    private boolean showTimeText = true;

    private TimePickerView pickerView;

    private PickerOptions options;

    /**
     * pendingShow, selectedIndex and selectedDate are also written by the day-loading thread,
     * hence volatile.
     */
    private volatile boolean pendingShow = false;

    private volatile int selectedIndex = 0;

    /**
     * Horizontal text offsets for the day wheel and the two hour-range wheels, applied in
     * bindViews.
     */
    private int weekXOffset = 0;
    private int startXOffset = 0;
    private int endXOffset = 0;
    private OnDateSelectListener dateSelectListener;

    /**
     * Day entries, one per day from the range start, added by the loader thread under this
     * instance's lock; dayCount is the size that marks loading as complete.
     */
    private ArrayList<DateItem> dateItems;

    private int dayCount;

    private WheelView weekWheel;
    private TextView timeText;

    /**
     * The moment shown in the time text; in week mode its day comes from the day wheel and its
     * hour and minute from the built-in wheels.
     */
    private volatile Date selectedDate;

    private DateAdapter wheelAdapter;
    /**
     * 顶部栏与时间文本样式
     */
    private int topBarColor;
    /**
     * A value of 0 in topBarColor, timeTextSize or timeTextColor means unset, so bindViews keeps
     * the layout's value and a color value of 0 is never applied.
     */
    private int timeTextSize;
    private int timeTextColor;

    /**
     * 区间选择
     */
    private StringWheelAdapter rangeAdapter;

    /**
     * Hour range bounds and their labels; the labels are what the range wheels edit and what the
     * range listener receives.
     */
    private int startHour;
    private int endHour;
    private String startHourText;
    private String endHourText;
    private OnRangeSelectListener rangeSelectListener;

    /**
     * PickerOptions is created for the time picker type; the context is the only option set here.
     */
    public TimePickerBuilder(Context context) {
        options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = context;
    }

    public static TimePickerBuilder create(Context context){
        return new TimePickerBuilder(context);
    }

    public TimePickerBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
        return this;
    }

    /**
     * Six flags for the built-in columns, in the setLabels order; week and range modes overwrite
     * them in build.
     */
    public TimePickerBuilder setTypes(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * 设置文字
     * 默认值：年月日时分秒 的文字
     */
    public TimePickerBuilder setLabels(String label_year, String label_month, String label_day,
                                       String label_hours, String label_minutes, String label_seconds) {
        options.label_year = label_year;
        options.label_month = label_month;
        options.label_day = label_day;
        options.label_hours = label_hours;
        options.label_minutes = label_minutes;
        options.label_seconds = label_seconds;
        return this;
    }

    /**
     * 设置确定按钮文字
     */
    public TimePickerBuilder setSubmitText(String textContentConfirm) {
        options.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public TimePickerBuilder setCancelText(String textContentCancel) {
        options.textContentCancel = textContentCancel;
        return this;
    }


    /**
     * 设置确定按钮文字颜色
     */
    public TimePickerBuilder setSubmitColor(@ColorInt int textColorConfirm) {
        options.textColorConfirm = textColorConfirm;
        return this;
    }

    /**
     * 设置取消按钮文字颜色
     */
    public TimePickerBuilder setCancelColor(@ColorInt int textColorCancel) {
        options.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * 设置选择器的背景色
     */
    public TimePickerBuilder setBackgroundColor(@ColorInt int bgColorWheel) {
        options.bgColorWheel = bgColorWheel;
        return this;
    }

    /**
     * 设置顶部的背景色
     */
    public TimePickerBuilder setTopBarColor(@ColorInt int bgColorTitle) {
        topBarColor = bgColorTitle;
        return this;
    }

    /**
     * 显示时间大小
     */
    public TimePickerBuilder setTimeSize(int  _time){
        timeTextSize = _time;
        return this;
    }

    /**
     * 显示时间颜色
     */
    public TimePickerBuilder setTimeColor(@ColorInt int _timeColor){
        timeTextColor = _timeColor;
        return this;
    }

    /**
     * 设置按钮文字大小
     */
    public TimePickerBuilder setButtonTextSize(int textSizeSubmitCancel) {
        options.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * 设置选择器中间选项的文字大小
     */
    public TimePickerBuilder setItemTextSize(int textSizeContent) {
        options.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * 设置选择器中间选项文字颜色
     */
    public TimePickerBuilder setItemTextColorCenter(@ColorInt int textColorCenter) {
        options.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 设置选择器两端的文字颜色
     */
    public TimePickerBuilder setItemTextColorOut(@ColorInt int textColorOut) {
        options.textColorOut = textColorOut;
        return this;
    }

    /**
     * 设置item上下间距
     */
    public TimePickerBuilder setLineSpacing(@FloatRange(from = 1.0, fromInclusive = false, to = 4.0, toInclusive = false) float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }


    /**
     * 设置分隔线的颜色
     */
    public TimePickerBuilder setDividerColor(@ColorInt int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    /**
     * 设置分隔线的类型
     */
    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        options.dividerType = dividerType;
        return this;
    }


    /**
     * 设置默认时间
     */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        // date must not be null; selectedDate is a separate Date, so later changes to the passed
        // Calendar don't reach it.
        selectedDate = options.date.getTime();
        return this;
    }

    /**
     * 设置起始时间
     * 起始时间要早于结束时间
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Loading of week days starts here and checks the current type, so setType must already be
        // called; with the default type a week load begins even if another mode is set afterwards.
        options.startDate = startDate;
        options.endDate = endDate;
        loadDateRange(startDate, endDate);
        return this;
    }

    /**
     *设置是否循环滚动
     */
    public TimePickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setRangeLimit(int startYear, int startMonth, int startDay,
                                           int endYear, int endMonth, int endDay) {
        options.I = startYear;
        options.J = startMonth;
        options.K = startDay;
        options.L = endYear;
        options.M = endMonth;
        options.N = endDay;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int xoffset){
        weekXOffset = xoffset;
        return this;
    }

    public TimePickerBuilder setStartEndXOffset(int bucketStart,int bucketEnd){
        startXOffset = bucketStart;
        endXOffset = bucketEnd;
        return this;
    }

    public TimePickerBuilder setDecorView(boolean isDecor) {
        options.ak = isDecor;
        return this;
    }

    /**
     * 设置选中时间改变监听器
     */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener timeSelectChangeListener) {
        // Must be set before build, which captures it and calls it after the builder's own change
        // handling.
        options.timeSelectChangeListener = timeSelectChangeListener;
        return this;
    }

    public TimePickerBuilder setShowTime(boolean shouTimeTxt){
        this.showTimeText = shouTimeTxt;
        return this;
    }

    public TimePickerBuilder setHourRange(@IntRange(from = 0, to = 24) int startHour,
                                          @IntRange(from = 0, to = 24) int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
        // %s on an int adds no zero padding: 9 gives "9:00", 18 gives "18:00".
        startHourText = String.format("%s:00", startHour);
        endHourText = String.format("%s:00", endHour);
        return this;
    }

    public TimePickerBuilder setOnRangeSelectListener(OnRangeSelectListener listener) {
        rangeSelectListener = listener;
        return this;
    }



    public TimePickerBuilder build() {

        // Defaults come first, since bindViews and the wrapped listeners read the type-specific
        // options they fill.
        applyTypeDefaults();

        options.layoutRes = LAYOUT_ID;
        // The picker passes its inflated custom layout to customLayout, and bindViews wires every
        // custom view from it.
        options.customListener = new CustomListener() {
            @Override
            public void customLayout(View layoutRes) {
                bindViews(layoutRes);
            }
        };
        options.isDialog = true;

        // The picker is created here, so build must come before show; show does nothing while
        // pickerView is null.
        pickerView =  new TimePickerView(options);
        applyDialogLayout();
        return this;
    }

    /**
     * 按类型加载默认值
     */

    private void applyTypeDefaults() {
        switch (type) {
            case TYPE_WEEK_TIME:
                // Week mode defaults to now and to a range from now to one year later, which
                // starts the background day load; a range set earlier is kept.
                if (options.date == null) {
                    options.date = Calendar.getInstance();
                    selectedDate = options.date.getTime();
                }
                if (options.startDate == null && options.endDate == null) {
                    options.startDate = Calendar.getInstance();
                    options.endDate = Calendar.getInstance();
                    options.endDate.add(Calendar.YEAR,1);
                    loadDateRange(options.startDate, options.endDate);
                }
                // Of the six built-in columns only hour and minute stay; the day is chosen on the
                // custom week wheel, and all labels are cleared.
                options.type = new boolean[]{false, false, false, true, true, false};
                options.label_year = "";
                options.label_month = "";
                options.label_day = "";
                options.label_hours = "";
                options.label_minutes = "";
                options.label_seconds = "";
                break;
            case TYPE_DATE_TIME:
                if (options.date == null) {
                    options.date = Calendar.getInstance();
                    selectedDate = options.date.getTime();
                }
                break;
            case TYPE_HOUR_RANGE:
                // Range mode hides every built-in column; the custom start and end wheels take
                // their place.
                options.type = new boolean[]{false, false, false, false, false, false};
                options.label_year = "";
                options.label_month = "";
                options.label_day = "";
                options.label_hours = "";
                options.label_minutes = "";
                options.label_seconds = "";
                break;
        }

        // The caller's change listener is captured now and called after the builder's own
        // handling, with the adjusted date.
        final OnTimeSelectChangeListener timeChangeListener = options.timeSelectChangeListener;
        options.timeSelectChangeListener = new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                switch (type) {
                    case TYPE_WEEK_TIME:
                        // Week mode keeps selectedDate's day and second and takes only hour and
                        // minute from the wheels, writing the result into date, then falls through
                        // to the date-time case to store and show it; e.g. day wheel on some day
                        // and built-in wheels at 14:05 make selectedDate that day at 14:05.
                        date.setTime(DateUtils.mergeTimeOfDay(selectedDate, date));
                    case TYPE_DATE_TIME:
                        selectedDate = date;
                        String s = dateTimeFormat.format(date);
                        updateTimeText(s);
                        break;
                    case TYPE_HOUR_RANGE:
                        // The range text ignores the built-in wheels and shows the current start
                        // and end labels.
                        String text = startHourText
                                + " - "
                                + endHourText;
                        updateTimeText(text);
                        break;
                }
                if (timeChangeListener != null) {
                    timeChangeListener.onTimeSelectChanged(date);
                }
            }
        };

        // Any submit listener set earlier is replaced, so results reach callers only through the
        // date and range listeners.
        options.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (type) {
                    case TYPE_WEEK_TIME:
                        if (dateSelectListener != null) {
                            // The day comes from selectedDate and hour, minute and second from the
                            // submitted date; the merged moment also becomes the new selectedDate.
                            Calendar calendarTarget = Calendar.getInstance();
                            calendarTarget.setTime(TimePickerBuilder.this.selectedDate);
                            int year = calendarTarget.get(Calendar.YEAR);
                            int month = calendarTarget.get(Calendar.MONTH);
                            int day = calendarTarget.get(Calendar.DAY_OF_MONTH);

                            Calendar calendarSrc = Calendar.getInstance();
                            calendarSrc.setTime(date);

                            calendarSrc.set(year, month, day,
                                    calendarSrc.get(Calendar.HOUR_OF_DAY),
                                    calendarSrc.get(Calendar.MINUTE),
                                    calendarSrc.get(Calendar.SECOND));

                            TimePickerBuilder.this.selectedDate = calendarSrc.getTime();
                            dateSelectListener.onDateSelected(TimePickerBuilder.this.selectedDate);
                        }
                        break;
                    case TYPE_DATE_TIME:
                        if (dateSelectListener != null) {
                            // Date-time mode passes the picker's date on unchanged.
                            dateSelectListener.onDateSelected(date);
                        }
                        break;
                    case TYPE_HOUR_RANGE:
                        if (rangeSelectListener != null) {
                            rangeSelectListener.onRangeSelected(startHourText, endHourText);
                        }
                        break;
                }
            }
        };
    }

    public void show(){
        if (pickerView != null) {
            switch (type) {
                case TYPE_WEEK_TIME:
                    // The shared formatter is reset to minutes only, since a date-time picker may
                    // have switched it to seconds.
                    dateTimeFormat.applyPattern(PATTERN_DATE_TIME);
                    updateTimeText(dateTimeFormat.format(selectedDate));
                    // Holds the same lock as the loader thread, so the size check and the decision
                    // to set pendingShow can't interleave with its final pendingShow check.
                    synchronized (this) {
                        // dateItems is null until loadDateRange has run and holds dayCount entries
                        // once the loader has finished.
                        if (null != dateItems && dateItems.size() >= dayCount) {
                            initAdapter();
                            pickerView.show();
                        } else {
                            // 日期数据仍在后台加载，加载完成后再显示
                            pendingShow = true;
                        }
                    }
                    break;
                case TYPE_DATE_TIME:
                    // Seconds appear in the text only when the sixth built-in column, seconds, is
                    // enabled.
                    if (options.type.length >= 6 && options.type[5]) {
                        dateTimeFormat.applyPattern(PATTERN_DATE_TIME_SECOND);
                    } else {
                        dateTimeFormat.applyPattern(PATTERN_DATE_TIME);
                    }
                    updateTimeText(dateTimeFormat.format(selectedDate));
                    pickerView.show();
                    break;
                case TYPE_HOUR_RANGE:
                    String text = startHourText
                            + " - "
                            + endHourText;
                    updateTimeText(text);
                    pickerView.show();
                    break;
            }
        }
    }

    private void initAdapter() {
        // The adapter is set only once the list is complete, then the wheel jumps to the day the
        // loader matched to the default date.
        if (type == TYPE_WEEK_TIME) {
            wheelAdapter = new DateAdapter(dateItems);
            weekWheel.setAdapter(wheelAdapter);
            weekWheel.setCurrentItem(selectedIndex);
        }
    }

    /**
     * 设置 dialog 样式
     */
    private void applyDialogLayout() {
        // Anchors the picker to the bottom at full width and gives its window the library's slide
        // animation.
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 查找所有view
     */
    private void bindViews(View view) {

        final View topBar=view.findViewById(R.id.rl_top_bar);
        if(topBarColor != 0){
            topBar.setBackgroundColor(topBarColor);
        }

        timeText = view.findViewById(R.id.tv_time);
        // A hidden time text also stops updateTimeText from writing to it.
        if (!showTimeText) {
            timeText.setVisibility(View.GONE);
        }
        if(timeTextSize != 0){
            timeText.setTextSize(timeTextSize);
        }
        if(timeTextColor != 0){
            timeText.setTextColor(timeTextColor);
        }

        final TextView tvSubmit = view.findViewById(R.id.tv_confirm);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);

        // Button text size is always applied from options, unlike the colors below, which are
        // applied only when non-zero.
        tvSubmit.setTextSize(options.textSizeSubmitCancel);
        tvCancel.setTextSize(options.textSizeSubmitCancel);

        if (!TextUtils.isEmpty(options.textContentConfirm)) {
            tvSubmit.setText(options.textContentConfirm);
        }
        if (!TextUtils.isEmpty(options.textContentCancel)) {
            tvCancel.setText(options.textContentCancel);
        }

        if (options.textColorConfirm != 0) {
            tvSubmit.setTextColor(options.textColorConfirm);
        }
        if (options.textColorCancel != 0) {
            tvCancel.setTextColor(options.textColorCancel);
        }

        // Confirm calls returnData before dismissing the picker; cancel only dismisses.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != pickerView) {
                    pickerView.returnData();
                    pickerView.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != pickerView) {
                    pickerView.dismiss();
                }
            }
        });

        // All three custom wheels are looked up in every mode; only those for the current type are
        // styled and made visible.
        weekWheel = view.findViewById(R.id.week);
        final WheelView bucket_start = view.findViewById(R.id.bucket_start);
        final WheelView bucket_end = view.findViewById(R.id.bucket_end);



        switch (type){
            case TYPE_WEEK_TIME:
                WheelView min = view.findViewById(R.id.min);
                // Week mode gives the minute column weight 2 in its LinearLayout row.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) min.getLayoutParams();
                params.weight = 2;
                min.setLayoutParams(params);
                applyWheelStyle(weekWheel);
                weekWheel.setVisibility(View.VISIBLE);
                weekWheel.setTextXOffset(weekXOffset);
                // selectedIndex may still be 0 here if the loader has not yet reached the default
                // day; initAdapter sets it again at show.
                weekWheel.setCurrentItem(selectedIndex);
                weekWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        if(wheelAdapter != null){
                            Object item = wheelAdapter.getItem(index);
                            if(item instanceof DateItem){
                                DateItem dateItem = (DateItem) item;
                                // The chosen day replaces selectedDate's year, month and day while
                                // its time stays; the Date object is changed in place, not
                                // replaced.
                                long weekDay = DateUtils.mergeDate(selectedDate.getTime(), dateItem.getDate().getTime());
                                selectedDate.setTime(weekDay);
                                String s = dateTimeFormat.format(selectedDate);
                                updateTimeText(s);
                            }
                        }
                    }
                });
                break;
            case TYPE_HOUR_RANGE:
                applyWheelStyle(bucket_start);
                applyWheelStyle(bucket_end);
                bucket_start.setVisibility(View.VISIBLE);
                bucket_end.setVisibility(View.VISIBLE);
                bucket_start.setTextXOffset(startXOffset);
                bucket_end.setTextXOffset(endXOffset);
                // The start and end hours are used directly as wheel indices into the range
                // values.
                bucket_start.setCurrentItem(startHour);
                bucket_end.setCurrentItem(endHour);
                bucket_start
                        .setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                // Listeners are attached before rangeAdapter exists, so each one
                                // checks it for null.
                                if (rangeAdapter != null) {
                                    Object item = rangeAdapter.getItem(index);
                                    if (item instanceof String) {
                                        startHourText = (String) item;
                                        String text = startHourText
                                                + " - "
                                                + endHourText;
                                        updateTimeText(text);
                                    }
                                }
                            }
                        });
                bucket_end
                        .setOnItemSelectedListener(new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                if (rangeAdapter != null) {
                                    Object item = rangeAdapter.getItem(index);
                                    if (item instanceof String) {
                                        endHourText = (String) item;
                                        String text = startHourText
                                                + " - "
                                                + endHourText;
                                        updateTimeText(text);
                                    }
                                }
                            }
                        });
                // One adapter serves both wheels, so the start and end labels come from the same
                // list.
                rangeAdapter = new StringWheelAdapter(Arrays.asList(PickerData.values));
                bucket_start.setAdapter(rangeAdapter);
                bucket_end.setAdapter(rangeAdapter);
                break;
           default:
               break;
        }

    }
    /**
     * Copies the picker's wheel options so the custom wheels match the built-in ones.
     */
    private void applyWheelStyle(WheelView wheelTime) {
        wheelTime.setCyclic(options.cyclic);
        wheelTime.setTextSize(options.textSizeContent);
        wheelTime.setTextColorCenter(options.textColorCenter);
        wheelTime.setTextColorOut(options.textColorOut);
        wheelTime.setDividerColor(options.dividerColor);
        wheelTime.setDividerType(options.dividerType);
        wheelTime.setLineSpacingMultiplier(options.lineSpacingMultiplier);

    }

    /**
     * Skips updates before bindViews has set timeText and while the text is hidden.
     */
    private void updateTimeText(String time) {
        if (timeText != null
                && timeText.getVisibility() == View.VISIBLE) {
            timeText.setText(time);
        }
    }

    private void loadDateRange(Calendar startDate, Calendar endDate) {
        // Only week mode needs the day list; other types return without loading.
        if (type == TYPE_WEEK_TIME) {
            // 初始化基础时间数据   星期数据
            dayCount = DateUtils.daysBetween(startDate, endDate);
            // A default date is needed to find which day to preselect.
            if(options.date == null){
                options.date = Calendar.getInstance();
                selectedDate = options.date.getTime();
            }
            // dayCount is whole days between the bounds, e.g. 365 for a one-year range with no
            // February 29 inside; a negative count, when end precedes start, makes this
            // constructor throw.
            dateItems = new ArrayList<>(dayCount);
            // Copies are made so the thread's day stepping never changes the caller's Calendars.
            final Calendar calenderDefault = Calendar.getInstance();
            calenderDefault.setTimeInMillis(options.date.getTimeInMillis());

            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startDate.getTimeInMillis());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The first entry is the start day itself and each later pass adds one day, so
                    // a count of 365 covers the start day and the next 364.
                    for (int i = 0; i < dayCount; i++) {
                        if (i != 0) {
                            calendar.add(Calendar.DATE, 1);
                        }
                        // selectedIndex records the entry whose year, month and day equal the
                        // default date; with no match it keeps its previous value.
                        if (calendar.get(Calendar.YEAR) == calenderDefault.get(Calendar.YEAR)
                                && calendar.get(Calendar.MONTH) == calenderDefault.get(Calendar.MONTH)
                                && calendar.get(Calendar.DAY_OF_MONTH) == calenderDefault.get(Calendar.DAY_OF_MONTH)) {
                            selectedIndex = i;
                        }

                        // Each add holds the lock show() uses, so show never reads the count while
                        // an entry is being added.
                        synchronized (TimePickerBuilder.this) {
                            dateItems.add(i,new DateItem(calendar.getTime()));
                        }
                    }
                    synchronized (TimePickerBuilder.this) {
                        // If show() came too early, it is rerun through the wheel's post so it
                        // runs on the view's thread; this requires bindViews to have set weekWheel
                        // by then.
                        if (pendingShow && weekWheel != null) {
                            weekWheel.post(new Runnable() {
                                @Override
                                public void run() {
                                    show();
                                }
                            });
                        }
                    }
                }
            }).start();


        }


    }
}
