/*
 * Builds a vertical list of plain text rows from one of three string-array resources chosen by tab
 * number, colours the row whose text matches the current choice, and forwards taps to a single
 * listener. The same arrays also turn a stored code back into its label, so a code is simply an
 * index into its array. showOptions can be called again at any time because it rebuilds the rows
 * from scratch.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.app.utils.ColorUtils;

/**
 * Drop-down panel of the task list's filters: tab 1 attribute, 2 state, 3 schedule. A row's
 * position in its list is the filter code; tapping a row reports its text and position.
 */
public class TaskSelectView extends LinearLayout {

    public interface OnTaskCheckListener {
        void onTaskChecked(String checkString, int position);
    }

    private OnTaskCheckListener listener;

    public TaskSelectView(Context context) {
        this(context, null);
    }

    public TaskSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTaskCheckListener(OnTaskCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Lists the options of the given tab; the one equal to checkedText is shown in the accent colour.
     */
    public void showOptions(int tab, String checkedText) {
        // Clears the previous tab's rows first; otherwise switching tabs would stack both lists in
        // the panel.
        removeAllViews();
        String[] options = options(tab);
        for (int i = 0; i < options.length; i++) {
            // Copied into a final local so each click listener reports its own index rather than
            // the loop counter.
            final int position = i;
            final TextView row = new TextView(getContext());
            row.setText(options[i]);
            row.setPadding(40, 30, 40, 30);
            // Matching is by exact text, so a checkedText that equals no option leaves every row
            // grey.
            row.setTextColor(ColorUtils.getColor(options[i].equals(checkedText) ? R.color.colorAccent : R.color.color_666666));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (listener != null) {
                        listener.onTaskChecked(row.getText().toString(), position);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public String getAttributeText(int code) {
        return text(1, code);
    }

    public String getStateText(int code) {
        return text(2, code);
    }

    public String getScheduleText(int code) {
        return text(3, code);
    }

    private String text(int tab, int code) {
        String[] options = options(tab);
        // Codes out of range, whether negative or too large, fall back to the first option: with
        // three options, code 5 gives options[0].
        return code >= 0 && code < options.length ? options[code] : options[0];
    }

    private String[] options(int tab) {
        // Any tab other than 1 or 2, including 0 or 4, reads the schedule array.
        int id = tab == 1 ? R.array.task_attribute_options
                : tab == 2 ? R.array.task_state_options : R.array.task_schedule_options;
        return getResources().getStringArray(id);
    }
}
