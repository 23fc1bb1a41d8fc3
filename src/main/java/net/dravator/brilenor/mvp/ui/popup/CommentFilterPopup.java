/*
 * Builds a two-item filter drop-down. The constructor fixes the item names and which item starts
 * selected, selectPosition can move the selection and rename an item, and anchorTo builds the item
 * views and shows them. A tap on an item records it as selected, reports its name and index to the
 * listener and dismisses the popup, which in turn reports onDismiss. The listener may be set after
 * construction because both callbacks read the field only when they fire.
 */
package net.dravator.brilenor.mvp.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ucap.xcycompanies.R;

/**
 * The drop-down under the comment manager's search bar that picks which comments are listed:
 * those waiting for moderation (tab 0) or all comments (tab 1). Item positions are counted from
 * the first position given at construction (5 for the comment manager).
 */
public class CommentFilterPopup extends PopupWindow {

    private static final int FIRST_POSITION = 5;

    private final Activity activity;
    private final int firstPosition;
    private final String[] names;
    /**
     * Index into names of the current item; 0 unless the constructor or selectPosition picks
     * another.
     */
    private int selected;
    private OnFilterListener listener;

    public CommentFilterPopup(Activity activity) {
        this(activity, FIRST_POSITION, null);
    }

    /**
     * The item named selectedName is shown as the current one.
     */
    public CommentFilterPopup(Activity activity, int firstPosition, String selectedName) {
        super(activity);
        this.activity = activity;
        this.firstPosition = firstPosition;
        this.names = new String[]{activity.getString(R.string.hm_comment_pending), activity.getString(R.string.all_comment_text)};
        for (int i = 0; i < names.length; i++) {
            // When nothing matches, including when selectedName is null, selected stays 0, the
            // first item; if both names match, the later one wins.
            if (TextUtils.equals(names[i], selectedName)) {
                selected = i;
            }
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background set, the popup closes on a tap outside it or on the
        // back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public CommentFilterPopup setFilterListener(OnFilterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Marks the item at position (counted from the first position) as the current one.
     */
    public void selectPosition(int position, String name) {
        // Example: with firstPosition 5, position 6 gives index 1, the second item. Positions
        // outside 5..6 change nothing.
        int index = position - firstPosition;
        if (index >= 0 && index < names.length) {
            selected = index;
            // The new name becomes the item's label from then on, and it is also what
            // onOrgSelected reports.
            names[index] = name;
        }
    }

    /**
     * Shows the items below the anchor.
     */
    public CommentFilterPopup anchorTo(View anchor) {
        // The views are rebuilt on every call, so names and selection changed since the last show
        // are picked up.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.length; i++) {
            final int tab = i;
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.item_comment_filter_popup, content, false);
            item.setText(names[i]);
            item.setSelected(i == selected);
            item.setOnClickListener(v -> {
                selected = tab;
                if (listener != null) {
                    // Reports the index 0 or 1, not the position counted from firstPosition.
                    listener.onOrgSelected(names[tab], tab);
                }
                dismiss();
            });
            content.addView(item);
        }
        setContentView(content);
        showAsDropDown(anchor);
        return this;
    }

    public interface OnFilterListener {
        void onDismiss();

        void onOrgSelected(String orgName, int tyePos);
    }
}
