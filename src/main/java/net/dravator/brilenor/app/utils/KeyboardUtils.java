/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager. Each
 * returns silently when the service lookup yields null. The Activity overloads act on the
 * currently focused view. The View overloads first make the given view focusable and focused so
 * the keyboard has a target.
 */
package net.dravator.brilenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <pre>
 *     desc   : 键盘相关工具类
 * </pre>
 */
public final class KeyboardUtils {

    /**
     * Throwing here blocks creation even through reflection, keeping the class purely static.
     */
    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 动态显示软键盘
     *
     * @param activity activity
     */
    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in, so the call still has a view to
        // pass.
        if (view == null) view = new View(activity);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // SHOW_FORCED asks the IME to stay open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 动态显示软键盘
     *
     * @param context 上下文
     * @param edit    输入框
     */
    public static void showSoftInput(Context context, View edit) {
        //接受软键盘输入的编辑文本或其它视图
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        // Focus is requested before the show call because the input method shows for the focused
        // view.
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Body is identical to showSoftInput(Activity).
     */
    public static void showSoftInputFocused(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Body is identical to showSoftInput(Context, View).
     */
    public static void showSoftInputWithFocus(Context context, View edit) {
        //接受软键盘输入的编辑文本或其它视图
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 动态隐藏软键盘
     *
     * @param context 上下文
     * @param edit    输入框
     */
    public static void hideSoftInput(Context context, View edit) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Only the view's window token is used, so focus is left unchanged.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与否状态
     *
     * @param context 上下文
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Flips between shown and hidden; SHOW_FORCED applies when it shows, and no hide flags are
        // passed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void init() {
    }
}
