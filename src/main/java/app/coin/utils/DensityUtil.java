/*
 * Converts density-independent sizes to pixels using the display density, reads system bar heights
 * and the screen size, sizes the first number in a text, and checks whether a view is visible.
 * Every method is static and keeps no state. Each conversion helper ends in either dp(Context,
 * float), which returns a float, or dip2px(Context, float), which rounds to an int.
 * getNavigationBarHeight asks hasNavigationBar before it looks up the bar's dimension.
 */
package app.coin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DensityUtil {
    // 将dp转化为px
    public static int dip2px(Context context, int dipValue) {
        // Widening to float means the value is rounded by dip2px(Context, float), not truncated.
        return dip2px(context, (float) dipValue);
    }

    /** Dp to px, unrounded. */
    public static float dp(Context context, float dipValue) {
        // For 10 dp at density 2.75 this gives 27.5.
        return dipValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Gives the same float as dp(Context, float); the int is only widened.
     */
    public static float dp(Context context, int dipValue) {
        return dp(context, (float) dipValue);
    }

    /**
     * Returns the same float as dp(Context, int), with no rounding.
     */
    public static float dpInt(Context context, int dipValue) {
        return dp(context, (float) dipValue);
    }

    /** Dp to whole px, rounded like dip2px. */
    public static int dpToPx(Context context, float dipValue) {
        // Rounds through dip2px(Context, float), so 10 dp at density 2.75 gives 28 px.
        return dip2px(context, dipValue);
    }

    /**
     * Returns a float identical to dp(Context, int), with no rounding.
     */
    public static float intDpToPx(Context context, int dipValue) {
        return dp(context, (float) dipValue);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28. For negative input the cast truncates toward zero, so -10 dp
        // gives -27.5 + 0.5 = -27.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 虚拟导航栏高度
     *
     * @param context 上下文
     * @return 导航栏高度，没有虚拟导航栏时为0
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // The result stays 0 when hasNavigationBar reports no bar, or when the platform has no
        // navigation_bar_height dimen, because getIdentifier then returns 0.
        if (hasNavigationBar(context)) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                result = context.getResources().getDimensionPixelSize(id);
            }
        }
        return result;
    }

    /**
     * 屏幕信息
     *
     * @param context 上下文
     * @return [0]屏幕宽度, [1]屏幕高度
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Builds a new array on each call. getScreenHeight and getScreenWidth each make their own
        // call, so reading both queries the display twice.
        return new int[]{windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight()};
    }

    /**
     * 屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * 屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * 状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int dp2px(Context context, float dipValue) {
        // Uses the same half-up rounding as dip2px(Context, float), so 10 dp at density 2 gives 20
        // px.
        return dip2px(context, dipValue);
    }

    public static int statusBarHeight(Context context) {
        // Gives the same result as getStatusBarHeight.
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimen, which leaves the result at 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * 是否有虚拟导航栏
     *
     * @param context 上下文
     * @return 状态:true有虚拟导航栏，否则
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework boolean supplies the default answer. It stays false when that resource
        // does not exist.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property is read through reflection and overrides the resource: "1"
            // forces false, "0" forces true, and any other value, including null, keeps the
            // resource's answer.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // If reflection fails, the stack trace is printed and the resource-based value is
            // returned.
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * Sizes are in dp because each AbsoluteSizeSpan is created with its dip flag set to true. A
     * null source, or any exception while the spans are built, yields an empty SpannableString.
     */
    public static SpannableString createNumberSpan(CharSequence source, int defSize, int textSize) {
        if (source == null) {
            return new SpannableString("");
        }
        try {
            String str = source.toString();
            // The first number is kept, with an optional leading plus sign and comma groups, e.g.
            // "共1,200金币" keeps "1,200", sized from index 1 to 6.
            String reg = "\\+?[0-9]+(,[0-9]+)*";
            Matcher matcher = Pattern.compile(reg).matcher(str);
            // When nothing matches, numberStr is empty. indexOf("") then gives 0, so start and end
            // are both 0 and the whole text gets defSize.
            String numberStr = matcher.find() ? matcher.group().trim() : "";
            // 获取特征数字坐标
            int start = str.indexOf(numberStr);
            int end = start + numberStr.length();
            SpannableString spanStr = new SpannableString(source.toString());
            // 设置数字前文本字体大小
            spanStr.setSpan(new AbsoluteSizeSpan(defSize, true), 0,
                    start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置特征数字字体大小
            spanStr.setSpan(new AbsoluteSizeSpan(textSize, true), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 单位字体大小
            spanStr.setSpan(new AbsoluteSizeSpan(defSize, true), end, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        } catch (Exception e) {
            return new SpannableString("");
        }
    }

    /**
     * 视图是否在window内显示
     *
     * @param context       上下文
     * @param view          视图
     * @param compensationH 补偿高度
     * @return 状态:true 显示，否则
     */
    public static boolean isViewInWindow(Context context, View view, int compensationH) {
        if (view == null) {
            // A null view is never reported as visible.
            return false;
        }
        int screenW = DensityUtil.getScreenWidth(context);
        int screenH = DensityUtil.getScreenHeight(context);
        Rect rect = new Rect(0, 0, screenW, screenH);
        int[] location = new int[2];
        location[1] += DensityUtil.dip2px(context, compensationH);
        // Overwrites both entries of location with the view's position in window coordinates.
        view.getLocationInWindow(location);
        // Stores the view's window Y, boxed as an Integer, as the view's tag and replaces any
        // earlier tag.
        view.setTag(location[1]);
        // getLocalVisibleRect fills rect with the visible area and returns true when any part of
        // the view is visible.
        return view.getLocalVisibleRect(rect);
    }



}
