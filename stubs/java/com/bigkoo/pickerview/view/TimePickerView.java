// Stand-in for Android-PickerView's TimePickerView: shows the options' layout (in a dialog when asked) with
// year / month / day / hour / minute / second wheels as the options choose; reports the time on each wheel
// change and on confirm (returnData()).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final FrameLayout container;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] starts = new int[6];
    private final Calendar shown = Calendar.getInstance();
    private Dialog dialog;
    private View contentView;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        container = new FrameLayout(options.context);
        if (options.date != null) {
            shown.setTimeInMillis(options.date.getTimeInMillis());
        }
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(contentView);
            if (options.customListener != null) {
                options.customListener.customLayout(contentView);
            }
        }
        if (options.bgColorWheel != 0 && contentView != null) {
            contentView.setBackgroundColor(options.bgColorWheel);
        }
        initWheels();
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(options.cancelable);
            dialog.setCanceledOnTouchOutside(options.cancelable);
            dialog.setContentView(container);
        }
    }

    private void initWheels() {
        int[] ids = {com.bigkoo.pickerview.R.id.year, com.bigkoo.pickerview.R.id.month, com.bigkoo.pickerview.R.id.day,
                com.bigkoo.pickerview.R.id.hour, com.bigkoo.pickerview.R.id.min, com.bigkoo.pickerview.R.id.second};
        String[] labels = {options.label_year, options.label_month, options.label_day, options.label_hours,
                options.label_minutes, options.label_seconds};
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR)
                : options.I > 0 ? options.I : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : options.L > 0 ? options.L : 2100;
        // Only the year wheel follows the range; months are always 1–12 and days 1–31, and a day
        // past the month's end is clamped in getTime, whereas the library narrows months and days
        // to the range and the month's length.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = contentView == null ? null : (WheelView) contentView.findViewById(ids[i]);
            if (wheel == null) {
                continue;
            }
            boolean show = options.type != null && i < options.type.length && options.type[i];
            wheel.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                continue;
            }
            wheels[i] = wheel;
            starts[i] = ranges[i][0];
            wheel.setAdapter(new NumberAdapter(ranges[i][0], ranges[i][1]));
            int value = shown.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setCurrentItem(value - ranges[i][0]);
            wheel.setLabel(labels[i]);
            wheel.setCyclic(options.cyclic);
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setDividerType(options.dividerType);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (options.timeSelectChangeListener != null) {
                        options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
        }
    }

    /** The time the wheels show; fields without a wheel keep the first date's. */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(shown.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = starts[i] + wheels[i].getCurrentItem();
                if (i == 1) {
                    value -= 1;
                }
                if (i == 2) {
                    value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                c.set(FIELDS[i], value);
            }
        }
        return c.getTime();
    }

    /** Shows the picker. */
    public void show() {
        // Without a dialog nothing is shown, unlike the library, which adds the picker to the
        // activity's decor view.
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Hides the picker. */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The layout holding the picker inside its dialog. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** The dialog, or null when the picker is not shown as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /** Confirm: reports the picked time. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view reported is the custom layout's root, whereas the library reports the view
            // that was passed to show.
            options.timeSelectListener.onTimeSelect(getTime(), contentView);
        }
    }

    private static final class NumberAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return index >= 0 && index < getItemsCount() ? min + index : 0;
        }

        @Override
        public int indexOf(Object o) {
            return o instanceof Integer ? (Integer) o - min : -1;
        }
    }
}
