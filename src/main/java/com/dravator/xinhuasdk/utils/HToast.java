/*
 * Shows toasts built from a custom layout that holds an optional icon and text on a rounded,
 * tinted background. init must run first: it stores the context, the default corner radius and
 * color, and the mode flag that every overload reads. The overloads funnel into two paths.
 * presentToast reuses one shared Toast and, when the app's notifications are off, installs a proxy
 * before showing. presentToastReplacing creates a new Toast each time and cancels the previous
 * one. Overloads that check useSystemToast pick between the two paths; the Replacing and
 * showByType overloads always take the replacing path.
 */
package com.dravator.xinhuasdk.utils;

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

import com.dravator.xinhuasdk.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HToast {

    /**
     * Semi-transparent black: alpha 0x99 over RGB 000000.
     */
    private static final String BACKGROUND_COLOR_HEX = "#99000000";

    /**
     * Set by init and used by every show method, so calling any of them before init fails on the
     * null context.
     */
    private static Context context;
    /**
     * The most recent toast from the replacing path; it is cancelled when the next one is shown.
     */
    private static Toast lastToast;
    /**
     * Created lazily and shared by every presentToast call; its view is replaced on each call.
     */
    private static Toast customToast;
    private static int cornerRadius;
    private static int backgroundColor;
    /**
     * True routes the checking overloads to the shared-toast path, false to the replacing path.
     */
    private static boolean useSystemToast;

    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean useSystemToast) {
        HToast.context = context;
        // Defaults for the overloads that take no color or corner radius.
        cornerRadius = DensityUtils.dp2px(context, 25f);
        backgroundColor = Color.parseColor(BACKGROUND_COLOR_HEX);
        HToast.useSystemToast = useSystemToast;
    }

    public static void showRes(int res) {
        showTextDuration(context.getText(res), Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text) {
        showTextDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showTextDuration(CharSequence text, int duration) {
        showTextDurationColor(text, duration, backgroundColor);
    }

    public static void showTextDurationColor(CharSequence text, int duration, int backgroundColor) {
        showTextStyled(text, duration, backgroundColor, cornerRadius);
    }

    /**
     * Short or long duration comes from the caller; gravity is always NO_GRAVITY, so the toast
     * lands at the bottom position set in the present methods.
     */
    public static void showTextStyled(CharSequence text, int duration, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(0,
                    text,
                    duration,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(0,
                    text,
                    duration,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        }
    }

    /**
     * Same flow as showRes with LENGTH_SHORT fixed, but colors and radius can be overridden
     * through the overloads below.
     */
    public static void showResShort(int res) {
        showShort(context.getText(res));
    }

    public static void showShort(CharSequence text) {
        showShort(text, backgroundColor);
    }

    public static void showShort(CharSequence text, int backgroundColor) {
        showShort(text, backgroundColor, cornerRadius);
    }

    public static void showShort(CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(0,
                    text,
                    Toast.LENGTH_SHORT,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(0,
                    text,
                    Toast.LENGTH_SHORT,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        }
    }

    public static void showLong(int res) {
        showLong(context.getText(res));
    }

    public static void showLong(CharSequence text) {
        showLong(text, backgroundColor);
    }

    public static void showLong(CharSequence text, int backgroundColor) {
        showLong(text, backgroundColor, cornerRadius);
    }

    /**
     * Same branching as showShort, with LENGTH_LONG.
     */
    public static void showLong(CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(0,
                    text,
                    Toast.LENGTH_LONG,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(0,
                    text,
                    Toast.LENGTH_LONG,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        }
    }

    public static void showIconRes(int icon, int res) {
        showIconText(icon, context.getText(res));
    }

    public static void showIconText(int icon, CharSequence text) {
        showIconTextColor(icon, text, backgroundColor);
    }

    public static void showIconTextColor(int icon, CharSequence text, int backgroundColor) {
        showIconTextStyled(icon, text, backgroundColor, cornerRadius);
    }

    /**
     * Icon variant that is always LENGTH_SHORT; an icon of 0 shows text only.
     */
    public static void showIconTextStyled(int icon, CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(icon,
                    text,
                    Toast.LENGTH_SHORT,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(icon,
                    text,
                    Toast.LENGTH_SHORT,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        }
    }

    public static void showIconRes2(int icon, int res) {
        showIconText2(icon, context.getText(res));
    }

    public static void showIconText2(int icon, CharSequence text) {
        showIconTextColor2(icon, text, Toast.LENGTH_SHORT);
    }

    public static void showIconTextColor2(int icon, CharSequence text, int duration) {
        showIconTextStyled2(icon, text, duration, backgroundColor);
    }

    public static void showIconTextStyled2(int icon, CharSequence text, int duration, int backgroundColor) {
        showIconTextDuration(icon, text, duration, backgroundColor, cornerRadius);
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload below.
     */
    public static void showIconRes(int icon, int duration, int res) {
        showIconRes(icon, duration, context.getText(res));
    }

    /**
     * Icon variant with a caller-chosen duration, branching on useSystemToast like the others.
     */
    public static void showIconTextDuration(int icon, CharSequence text, int duration, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(icon,
                    text,
                    duration,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(icon,
                    text,
                    duration,
                    Gravity.NO_GRAVITY,
                    backgroundColor,
                    cornerRadius);
        }
    }

    public static void showIconRes(int icon, int duration, CharSequence text) {
        showIconRes(icon, duration, text, backgroundColor);
    }

    public static void showIconRes(int icon, int duration, CharSequence text, int backgroundColor) {
        showIconRes(icon, duration, text, backgroundColor, cornerRadius);
    }

    public static void showIconRes(int icon, int duration, CharSequence text, int backgroundColor, int cornerRadius) {
        if (useSystemToast) {
            presentToast(icon,
                    text,
                    Toast.LENGTH_SHORT,
                    duration,
                    backgroundColor,
                    cornerRadius);
        } else {
            presentToastReplacing(icon,
                    text,
                    Toast.LENGTH_SHORT,
                    duration,
                    backgroundColor,
                    cornerRadius);
        }
    }

    /**
     * 显示信息
     *
     * @param icon            图标
     * @param text            文本
     * @param duration        时长
     * @param gravity         位置
     * @param backgroundColor 背景颜色
     * @param cornerRadius    圆角大小, dp
     */
    private static void presentToast(int icon, CharSequence text, int duration, int gravity, int backgroundColor, int cornerRadius) {
        // One Toast instance lives for the whole process and is reused by every call on this path.
        if (customToast == null) {
            customToast = new Toast(context);
        }

        // A fresh view is inflated on each call, so icon visibility starts from the layout's
        // default every time.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        LinearLayout layout = v.findViewById(R.id.ll_toast_container);
        ImageView ivIcon = v.findViewById(R.id.iv_toast_icon);
        TextView tvText = v.findViewById(R.id.tv_toast_text);

        customToast.setView(v);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
        layout.setBackground(shape);

        // An icon of 0 means no icon, and the icon view keeps the visibility set in the layout.
        if (icon != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(icon);
        }

        tvText.setText(text);
        customToast.setDuration(duration);
        // NO_GRAVITY selects the default position: bottom, offset 200 pixels upward.
        if (gravity != Gravity.NO_GRAVITY) {
            customToast.setGravity(gravity, 0, 0);
        } else {
            customToast.setGravity(Gravity.BOTTOM, 0, 200);
        }

        showToast();
    }

    /**
     * When the app's notifications are off, the proxy is installed before show() so this toast is
     * queued through it.
     */
    private static void showToast() {
        boolean notificationsEnabled = isNotificationEnabled(context);
        if (!notificationsEnabled) {
            showSystemToast();
        }
        customToast.show();
    }

    /**
     * Holds the real notification service returned by Toast.getService. Once it is non-null the
     * proxy is in place, so the setup runs at most once per process.
     */
    private static Object notificationService;

    // 通知被关闭时，代理系统通知服务，让toast以系统包名入队
    @Keep
    private static void showSystemToast() {
        // Uses reflection to call Toast's hidden getService, wraps the result in a dynamic proxy
        // for INotificationManager, and writes that proxy into Toast's static sService field so
        // later show() calls go through it. Any reflective failure is printed and ignored, and the
        // toast is then shown the normal way.
        try {
            if (notificationService == null) {
                Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
                getServiceMethod.setAccessible(true);
                notificationService = getServiceMethod.invoke(null);

                Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerObj = Proxy.newProxyInstance(customToast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // For enqueueToast and enqueueToastEx, the first argument (the
                                // package name) is replaced with "android"; every other call is
                                // forwarded unchanged.
                                if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                    args[0] = "android";
                                }
                                return method.invoke(notificationService, args);
                            }
                        });

                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(null, iNotificationManagerObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    /**
     * Needs a layout whose root is a LinearLayout with an ImageView as child 0 and a TextView as
     * child 1, or the casts throw ClassCastException. It ignores the stored color, radius and mode
     * and uses Toast's default duration.
     */
    public static void showCustomLayout(int layoutRes, int imgRes, CharSequence text, int gravity) {
        Toast toast = new Toast(context);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(layoutRes, null);
        if (imgRes != 0) {
            ((ImageView) layout.getChildAt(0)).setImageResource(imgRes);
        }
        if (text != null) {
            ((TextView) layout.getChildAt(1)).setText(text);
        }
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.setView(layout);
        toast.show();
    }

    //  显示Toast
    public static void showByType(CharSequence title) {
        showByType(title, Toast.LENGTH_SHORT);
    }
    public static void showByType(CharSequence title, int type) {
        showByType(title, type, backgroundColor);
    }
    public static void showByType(CharSequence title, int type, int backgroundColor) {
        showByType(title, type, backgroundColor, cornerRadius);
    }
    public static void showByType(CharSequence title, int type, int backgroundColor, int cornerRadius) {
        // Any type other than LENGTH_LONG shows a short toast.
        if (type == Toast.LENGTH_LONG) {
            showLongReplacing(title, backgroundColor, cornerRadius);
        } else {
            showShortReplacing(title, backgroundColor, cornerRadius);
        }
    }

    public static void showLongReplacing(CharSequence text) {
        showLongReplacing(text, backgroundColor);
    }

    public static void showLongReplacing(CharSequence text, int backgroundColor) {
        showLongReplacing(text, backgroundColor, cornerRadius);
    }

    public static void showLongReplacing(CharSequence text, int backgroundColor, int cornerRadius) {
        presentToastReplacing(0,
                text,
                Toast.LENGTH_LONG,
                Gravity.NO_GRAVITY,
                backgroundColor,
                cornerRadius);
    }

    public static void showShortReplacing(CharSequence text) {
        showShortReplacing(text, backgroundColor);
    }

    public static void showShortReplacing(CharSequence text, int backgroundColor) {
        showShortReplacing(text, backgroundColor, cornerRadius);
    }

    public static void showShortReplacing(CharSequence text, int backgroundColor, int cornerRadius) {
        presentToastReplacing(0,
                text,
                Toast.LENGTH_SHORT,
                Gravity.NO_GRAVITY,
                backgroundColor,
                cornerRadius);
    }

    /**
     * Unlike the five-argument showIconTextDuration, this chain skips the useSystemToast check and
     * always replaces the previous toast.
     */
    public static void showIconTextDuration(int icon, CharSequence text) {
        showIconTextDuration(icon, text, Toast.LENGTH_SHORT);
    }

    public static void showIconTextDuration(int icon, CharSequence text, int duration) {
        showIconReplacing(icon, text, duration, backgroundColor);
    }

    public static void showIconReplacing(int icon, CharSequence text, int duration, int backgroundColor) {
        showIconReplacing(icon, text, duration, backgroundColor, cornerRadius);
    }

    public static void showIconReplacing(int icon, CharSequence text, int duration, int backgroundColor, int cornerRadius) {
        presentToastReplacing(icon,
                text,
                duration,
                Gravity.NO_GRAVITY,
                backgroundColor,
                cornerRadius);
    }

    /**
     * 显示信息--替代新的
     *
     * @param icon            图标
     * @param text            文本
     * @param duration        时长
     * @param gravity         位置
     * @param backgroundColor 背景颜色
     * @param cornerRadius    圆角大小, dp
     */
    private static void presentToastReplacing(int icon, CharSequence text, int duration, int gravity, int backgroundColor, int cornerRadius) {
        // A new Toast on each call, so the one that is cancelled below is never the one being
        // shown.
        Toast toast = new Toast(context);

        View v = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        LinearLayout layout = v.findViewById(R.id.ll_toast_container);
        ImageView ivIcon = v.findViewById(R.id.iv_toast_icon);
        TextView tvText = v.findViewById(R.id.tv_toast_text);

        toast.setView(v);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(DensityUtils.dp2px(context, cornerRadius));
        layout.setBackground(shape);

        if (icon != 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(icon);
        }

        tvText.setText(text);
        toast.setDuration(duration);
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, 200);
        }

        // Cancelling the previous toast makes the new one replace it right away instead of waiting
        // in the system queue.
        if (lastToast != null) {
            lastToast.cancel();
        }

        lastToast = toast;
        toast.show();
    }

}
