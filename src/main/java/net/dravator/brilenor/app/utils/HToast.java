/*
 * Shows styled toasts. Most public methods fill in defaults (duration, the default colour and
 * corner radius set by init) and end in one of two private builders. Each builder inflates
 * R.layout.layout_toast, puts a rounded GradientDrawable behind it, sets the optional icon, text
 * and gravity, and shows it. The mode-dependent methods pick the builder from the flag given to
 * initWithMode: reuse mode keeps one static Toast and swaps Toast's notification service when
 * notifications are off, while the other mode builds a Toast per call and cancels the previous
 * one. The showDefault, showTypedText, showQuick, showPlain and showLongIcon methods always build
 * a Toast per call, and the two layout methods use a caller-supplied layout. All state is static,
 * so init must run before any show call.
 */
package net.dravator.brilenor.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Keep;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ucap.xcycompanies.R;
import com.dravator.xinhuasdk.utils.DensityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Handy Toast，Toast工具类，支持自定义图标、位置、背景颜色和圆角
 */
public class HToast {
    /**
     * 记录页面上的Toast，复用Toast
     */
    private static Toast cachedToast;
    /**
     * context变量
     */
    private static Context context;
    /**
     * 上一次显示的Toast
     */
    private static Toast lastToast;
    /**
     * TOAST圆角，默认值
     */
    private static int defaultCornerRadius;
    /**
     * TOAST颜色，默认值
     */
    private static int defaultColor;
    /**
     * An ARGB hex string parsed by Color.parseColor in initWithMode; the leading 99 byte is the
     * alpha, so the default background is translucent black.
     */
    private static final String defaultColorHex = "#99000000";
    /**
     * Holds the real service captured by showSystemToast. Once it is non-null the proxy is
     * installed, and later calls skip all the reflection.
     */
    private static Object notificationService;

    /**
     * 是否复用同一个Toast，默认不复用
     */
    private static boolean useSystemToast = false;


    /**
     * 初始化context
     */
    public static void init(Context context) {
        // Uses the per-call mode, so the mode-dependent methods go to showLegacyToast.
        initWithMode(context, false);
    }

    /**
     * @param useSystemToast 为true时复用缓存的Toast，通知被关闭时替换系统通知服务；为false时每次新建Toast
     */
    public static void initWithMode(Context context, boolean useSystemToast) {
        // Every show method reads this context. Methods that take a resource id dereference it
        // directly, so they throw NullPointerException if called before init.
        HToast.context = context;
        // Computed once from 25 through DensityUtils.dp2px; every method without a radius argument
        // passes this stored value on.
        defaultCornerRadius = DensityUtils.dp2px(context, 25);
        defaultColor = Color.parseColor(defaultColorHex);
        // Read on every call by the mode-dependent methods. Calling initWithMode again with the
        // other flag switches later toasts to the other builder.
        HToast.useSystemToast = useSystemToast;
    }


    /**
     * 展示短文字
     *
     * @param rest 文字资源
     */
    public static void showTextRes(int rest) {
        // context.getText resolves the resource to a CharSequence, keeping any styling, and the
        // chain then ends in showTextDurationColorRadius, so this method follows the mode.
        showTextDuration(context.getText(rest), Toast.LENGTH_SHORT);
    }


    public static void showText(CharSequence text) {
        // A short-duration shortcut into the same chain as showTextDuration.
        showTextDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showTextDuration(CharSequence text, int duration) {
        showTextDurationColor(text, duration, defaultColor);
    }

    public static void showTextDurationColor(CharSequence text, int duration, int backgroundColor) {
        showTextDurationColorRadius(text, duration, backgroundColor, defaultCornerRadius);
    }

    /**
     * The last step of the showText chain. Each earlier overload fills one default (LENGTH_SHORT,
     * defaultColor, defaultCornerRadius), and this one picks the builder; gravity 0 tells the
     * builders to use bottom placement.
     */
    public static void showTextDurationColorRadius(CharSequence text, int duration, int backgroundColor, int cornerRadius) {
        if (useSystemToast)
            showCustomToast(0, text, duration, 0, backgroundColor, cornerRadius);
        else
            showLegacyToast(0, text, duration, 0, backgroundColor, cornerRadius);
    }


    /**
     * 展示短文字
     *
     * @param rest 文字资源
     */
    public static void showShortRes(int rest) {
        // Follows the same flow as showTextRes, except that LENGTH_SHORT is fixed further down in
        // showShortColorRadius rather than passed along.
        showShort(context.getText(rest));
    }

    /**
     * 展示短文字
     */
    public static void showShort(CharSequence text) {
        showShortColor(text, defaultColor);
    }

    /**
     * 展示短文字,自定义背景颜色
     *
     * @param backgroundColor 背景颜色
     */
    public static void showShortColor(CharSequence text, int backgroundColor) {
        showShortColorRadius(text, backgroundColor, defaultCornerRadius);
    }

    /**
     * 展示短文字
     *
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    public static void showShortColorRadius(CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast)
            showCustomToast(0, text, Toast.LENGTH_SHORT, 0, backgroundColor, cornerRadius);
        else
            showLegacyToast(0, text, Toast.LENGTH_SHORT, 0, backgroundColor, cornerRadius);
    }

    /**
     * 展示长文字
     *
     * @param rest 文字ID
     */
    public static void showLongRes(int rest) {
        // The long family mirrors the short one; only showLongColorRadius differs, by passing
        // Toast.LENGTH_LONG.
        showLong(context.getText(rest));
    }

    /**
     * 展示长文字
     *
     * @param text 文字
     */
    public static void showLong(CharSequence text) {
        showLongColor(text, defaultColor);
    }

    /**
     * 展示长文字
     *
     * @param backgroundColor 背景颜色
     */
    public static void showLongColor(CharSequence text, int backgroundColor) {
        showLongColorRadius(text, backgroundColor, defaultCornerRadius);
    }

    /**
     * 展示长文字
     *
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    public static void showLongColorRadius(CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast)
            showCustomToast(0, text, Toast.LENGTH_LONG, 0, backgroundColor, cornerRadius);
        else
            showLegacyToast(0, text, Toast.LENGTH_LONG, 0, backgroundColor, cornerRadius);
    }

    /**
     * 展示短文字，带Icon
     *
     * @param icon 图片
     * @param rest 文字
     */
    public static void showIconTextRes(int icon, int rest) {
        showIconText(icon, context.getText(rest));
    }

    /**
     * 展示短文字，带Icon
     *
     * @param icon 图片
     * @param text 文字
     */
    public static void showIconText(int icon, CharSequence text) {
        // The third argument here is a background colour; showIconTextDurationColor later fixes
        // the duration at LENGTH_SHORT.
        showIconTextDuration(icon, text, defaultColor);
    }

    /**
     * 展示短文字，带Icon
     *
     * @param icon            图片
     * @param text            文字
     * @param backgroundColor 背景颜色
     */
    public static void showIconTextDuration(int icon, CharSequence text, int backgroundColor) {
        showIconTextDurationColor(icon, text, backgroundColor, defaultCornerRadius);
    }

    /**
     * 展示短文字，带Icon
     *
     * @param icon            图片
     * @param text            文字
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    public static void showIconTextDurationColor(int icon, CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast)
            showCustomToast(icon, text, Toast.LENGTH_SHORT, 0, backgroundColor, cornerRadius);
        else
            showLegacyToast(icon, text, Toast.LENGTH_SHORT, 0, backgroundColor, cornerRadius);
    }

    /**
     * 展示文字，带Icon
     *
     * @param icon            图片
     * @param text            文字
     * @param duration        显示时长
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    public static void showIconTextDurationColorRadius(int icon, CharSequence text, int duration, int backgroundColor, int cornerRadius) {
        // Icon 0 means no icon, because the builders reveal and fill the icon view only when icon
        // is non-zero.
        if (useSystemToast)
            showCustomToast(icon, text, duration, 0, backgroundColor, cornerRadius);
        else
            showLegacyToast(icon, text, duration, 0, backgroundColor, cornerRadius);
    }

    /**
     * 带Icon的TOAST，短时间
     */
    public static void showShortIconTextRes(int icon, int rest) {
        showShortIconText(icon, context.getText(rest));
    }

    /**
     * 带Icon的TOAST
     */
    public static void showShortIconText(int icon, CharSequence text) {
        // Here the third argument is a duration, LENGTH_SHORT. showShortIconTextColor then adds
        // defaultColor, and the chain reaches showIconTextDurationColorRadius with
        // defaultCornerRadius.
        showShortIconTextColor(icon, text, Toast.LENGTH_SHORT);
    }

    /**
     * 带Icon，指定时长的TOAST
     */
    public static void showShortIconTextColor(int icon, CharSequence text, int duration) {
        showShortIconTextColorRadius(icon, text, duration, defaultColor);
    }

    /**
     * 带Icon，指定时长和背景的TOAST
     */
    public static void showShortIconTextColorRadius(int icon, CharSequence text, int duration, int backgroundColor) {
        showIconTextDurationColorRadius(icon, text, duration, backgroundColor, defaultCornerRadius);
    }

    /**
     * 带Icon，并指定位置的TOAST，短文字
     *
     * @param icon    图标
     * @param gravity toast位置
     * @param rest    文字
     */
    public static void showIconGravityTextRes(int icon, int gravity, int rest) {
        showIconGravityText(icon, gravity, context.getText(rest));
    }

    /**
     * 带Icon，并指定位置的TOAST，短文字
     *
     * @param icon    图标
     * @param gravity toast位置
     */
    public static void showIconGravityText(int icon, int gravity, CharSequence text) {
        showIconGravityTextColor(icon, gravity, text, defaultColor);
    }

    /**
     * 带Icon，并指定位置的TOAST，短文字，背景颜色
     *
     * @param icon            图标
     * @param gravity         toast位置
     * @param backgroundColor 背景颜色
     */
    public static void showIconGravityTextColor(int icon, int gravity, CharSequence text, int backgroundColor) {
        showIconGravityTextColorRadius(icon, gravity, text, backgroundColor, defaultCornerRadius);
    }

    /**
     * 带Icon，并指定位置的TOAST，短文字，背景颜色,边角
     *
     * @param icon            图标
     * @param gravity         toast位置
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    public static void showIconGravityTextColorRadius(int icon, int gravity, CharSequence text, int backgroundColor, int cornerRadius) {
        // Gravity is applied with x and y offsets of 0. A gravity of 0 falls back to
        // Gravity.BOTTOM with a y offset of 200, so 0 cannot request any other placement.
        if (useSystemToast)
            showCustomToast(icon, text, Toast.LENGTH_SHORT, gravity, backgroundColor, cornerRadius);
        else
            showLegacyToast(icon, text, Toast.LENGTH_SHORT, gravity, backgroundColor, cornerRadius);
    }

    /**
     * 复用缓存的Toast对象展示
     *
     * @param icon    图标
     * @param text    文字
     * @param gravity toast位置
     */
    private static void showCustomToast(int icon, CharSequence text, int duration, int gravity, int backgroundColor, int cornerRadius) {
        // Created lazily on the first reuse-mode call and never replaced. Each call swaps in a
        // freshly inflated view, so the same Toast object always shows whatever was set last.
        if (cachedToast == null)
            cachedToast = new Toast(context);

        // A fresh view per call means state such as icon visibility never carries over from an
        // earlier toast.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        LinearLayout root_ll = root.findViewById(R.id.ll_toast_container);
        ImageView icon_iv = root.findViewById(R.id.iv_toast_icon);
        TextView text_tv = root.findViewById(R.id.tv_toast_text);
        cachedToast.setView(root);
        // Each toast gets its own drawable with the requested colour, and the radius argument
        // passes through DensityUtils.dp2px before being set.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
        root_ll.setBackground(drawable);

        if (icon != 0) {
            icon_iv.setVisibility(View.VISIBLE);
            icon_iv.setImageResource(icon);
        }
        text_tv.setText(text);
        cachedToast.setDuration(duration);
        // For example, Gravity.TOP gives TOP with offsets 0,0, while 0 gives Gravity.BOTTOM with a
        // y offset of 200.
        if (gravity != 0)
            cachedToast.setGravity(gravity, 0, 0);
        else
            cachedToast.setGravity(Gravity.BOTTOM, 0, 200);
        // Any service swap must happen before show(), because show() is the call that hands the
        // toast to the notification service.
        showStoredToast();
    }

    /**
     * 通知被关闭时先替换通知服务，再显示复用的Toast
     */
    private static void showStoredToast() {
        // Checked on every show, but showSystemToast does its work only once. After the proxy is
        // installed it stays for the life of the process, even if notifications are turned back
        // on.
        if (!notificationsEnabled(context))
            showSystemToast();
        cachedToast.show();
    }

    /**
     * 用代理替换Toast的通知服务，把入队Toast的包名改为android，使通知关闭时仍能弹出Toast
     */
    @Keep
    private static void showSystemToast() {
        // Reflects on Toast's private getService method and sService field. Any exception is
        // caught and printed, and showStoredToast still calls show() afterwards.
        try {
            //获取NotificationManager对象
            if (notificationService == null) {
                Method getService = Toast.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                // getService is static, so it is invoked with a null target; the service it
                // returns is what the proxy forwards to.
                notificationService = getService.invoke(null);
                //修改代理对象
                Class iNotificationManagerClz = Class.forName("android.app.INotificationManager");
                // A dynamic proxy implementing android.app.INotificationManager, created with the
                // class loader of cachedToast's class.
                Object proxy = Proxy.newProxyInstance(cachedToast.getClass().getClassLoader(), new Class[]{iNotificationManagerClz}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only the two enqueue methods are changed, and only their first argument
                        // is overwritten; every other call passes through unchanged.
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                            args[0] = "android";
                        }
                        // Forwards to the real service captured before the proxy was built.
                        // Exceptions thrown by the target come back wrapped in
                        // InvocationTargetException.
                        return method.invoke(notificationService, args);
                    }
                });
                //获取Toast的sService字段
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                // Setting the static field with a null target replaces the service for every Toast
                // in the process, not only cachedToast, so toasts shown later in per-call mode
                // also go through the proxy.
                sServiceField.set(null, proxy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断应用的通知是否开启
     */
    private static boolean notificationsEnabled(Context context) {
        // Reads the app-level notification switch through NotificationManagerCompat.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * 展示自定义Toast文件方式
     *
     * @param layout  自定义TOAST布局
     * @param icon    图标，显示在布局的第一个子View
     * @param text    文字，显示在布局的第二个子View
     * @param gravity toast 位置
     */
    public static void showLayoutToast(int layout, int icon, CharSequence text, int gravity) {
        // A new Toast per call, independent of the mode, cachedToast and lastToast, so later
        // toasts never cancel it.
        Toast layoutToast = new Toast(context);
        // The cast needs the layout root to be a LinearLayout. When an icon or text is given,
        // child 0 must be an ImageView and child 1 a TextView, or the casts below throw
        // ClassCastException.
        LinearLayout toast_ll = (LinearLayout) LayoutInflater.from(context).inflate(layout, null);
        if (icon != 0) {
            ImageView icon_iv = (ImageView) toast_ll.getChildAt(0);
            icon_iv.setImageResource(icon);
        }
        if (text != null) {
            TextView text_tv = (TextView) toast_ll.getChildAt(1);
            text_tv.setText(text);
        }
        // No duration is set, so the Toast default applies. Gravity 0 leaves the system's default
        // placement rather than the bottom offset of 200 the builders use.
        if (gravity != 0)
            layoutToast.setGravity(gravity, 0, 0);
        layoutToast.setView(toast_ll);
        layoutToast.show();
    }


    /**
     * Like showLayoutToast, with a Toast duration instead of a gravity.
     */
    public static void showCustomLayout(int layout, int icon, CharSequence text, int duration) {
        // Has the same layout contract as showLayoutToast; gravity is never set, so the system's
        // default placement applies.
        Toast layoutToast = new Toast(context);
        LinearLayout toast_ll = (LinearLayout) LayoutInflater.from(context).inflate(layout, null);
        if (icon != 0) {
            ((ImageView) toast_ll.getChildAt(0)).setImageResource(icon);
        }
        if (text != null) {
            ((TextView) toast_ll.getChildAt(1)).setText(text);
        }
        layoutToast.setDuration(duration);
        layoutToast.setView(toast_ll);
        layoutToast.show();
    }

    public static void showDefault(CharSequence text) {
        // Passes LENGTH_SHORT on, and the chain ends in showTypedText with defaultColor and
        // defaultCornerRadius.
        showDefaultColor(text, Toast.LENGTH_SHORT);
    }

    public static void showDefaultColor(CharSequence text, int duration) {
        showDefaultColorRadius(text, duration, defaultColor);
    }

    public static void showDefaultColorRadius(CharSequence text, int duration, int color) {
        showTypedText(text, duration, color, defaultCornerRadius);
    }

    public static void showTypedText(CharSequence text, int duration, int color, int cornerRadius) {
        // Only LENGTH_LONG takes the long path; any other value, custom ones included, shows as
        // LENGTH_SHORT. Both paths call showLegacyToast whatever mode init chose.
        if (duration == Toast.LENGTH_LONG) {
            showQuickLongText(text, color, cornerRadius);
        } else {
            showPlainTextColorRadius(text, color, cornerRadius);
        }
    }

    /**
     * 展示短文字
     */
    public static void showQuickText(CharSequence text) {
        // Reaches the same point as showPlainText: showPlainTextColor with defaultColor.
        showPlainTextColor(text, defaultColor);
    }

    public static void showQuickTextColor(CharSequence text, int color) {
        showPlainTextColorRadius(text, color, defaultCornerRadius);
    }

    public static void showQuickLongText(CharSequence text, int color, int cornerRadius) {
        showLegacyToast(0, text, Toast.LENGTH_LONG, 0, color, cornerRadius);
    }

    public static void showPlainText(CharSequence text) {
        showPlainTextColor(text, defaultColor);
    }

    public static void showPlainTextColor(CharSequence text, int color) {
        showPlainTextColorRadius(text, color, defaultCornerRadius);
    }

    public static void showPlainTextColorRadius(CharSequence text, int color, int cornerRadius) {
        showLegacyToast(0, text, Toast.LENGTH_SHORT, 0, color, cornerRadius);
    }

    public static void showLongIconText(int icon, CharSequence text) {
        // The duration passed on is LENGTH_SHORT, and the chain ends in showLegacyToast regardless
        // of mode.
        showLongIconTextColor(icon, text, Toast.LENGTH_SHORT);
    }

    public static void showLongIconTextColor(int icon, CharSequence text, int duration) {
        showLongIconTextColorRadius(icon, text, duration, defaultColor);
    }

    public static void showLongIconTextColorRadius(int icon, CharSequence text, int duration, int color) {
        showLegacyIconTextDurationRadius(icon, text, duration, color, defaultCornerRadius);
    }

    /**
     * The only icon path that skips the useSystemToast check.
     */
    public static void showLegacyIconTextDurationRadius(int icon, CharSequence text, int duration, int color, int cornerRadius) {
        showLegacyToast(icon, text, duration, 0, color, cornerRadius);
    }

    /**
     * 每次新建Toast对象展示
     *
     * @param icon            图标
     * @param text            文字
     * @param duration        显示时长
     * @param gravity         toast位置
     * @param backgroundColor 背景颜色
     * @param cornerRadius    边角
     */
    private static void showLegacyToast(int icon, CharSequence text, int duration, int gravity, int backgroundColor, int cornerRadius) {
        // A new Toast every call. Setup mirrors showCustomToast step for step; only the final
        // showing differs.
        Toast toast = new Toast(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        LinearLayout root_ll = root.findViewById(R.id.ll_toast_container);
        ImageView icon_iv = root.findViewById(R.id.iv_toast_icon);
        TextView text_tv = root.findViewById(R.id.tv_toast_text);
        toast.setView(root);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
        root_ll.setBackground(drawable);
        if (icon != 0) {
            icon_iv.setVisibility(View.VISIBLE);
            icon_iv.setImageResource(icon);
        }
        text_tv.setText(text);
        toast.setDuration(duration);
        if (gravity != 0)
            toast.setGravity(gravity, 0, 0);
        else
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        // With keepPreviousToast false (the default), the previous toast is cancelled, so a rapid
        // series of calls replaces toasts rather than queuing them. With true, lastToast is left
        // untouched.
        if (!keepPreviousToast) {
            cancelPreviousToast(toast);
        }
        toast.show();
    }

    /**
     * Cancels the remembered toast, if any, and records the new one, so at most one toast is
     * tracked. Toasts shown while keepPreviousToast was true are never recorded and cannot be
     * cancelled here.
     */
    private static void cancelPreviousToast(Toast toast) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
    }

    /**
     * Static, so the setting applies to every later showLegacyToast call in the process until it
     * is changed again.
     */
    private static boolean keepPreviousToast = false;

    public static void setKeepPreviousToast(boolean keepPreviousToast) {
        // Takes effect from the next showLegacyToast call; toasts already on screen are not
        // affected.
        HToast.keepPreviousToast = keepPreviousToast;
    }
}
