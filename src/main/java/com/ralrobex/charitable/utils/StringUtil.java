/*
 * Mixes session and text helpers. compareWith reports a lost login when no user id is stored, and
 * exitPage sends the user back to LoginActivity. The rest format seconds-based timestamps, show
 * amounts truncated to two decimals or in 万 units, return the first regex match, and turn a Uri
 * into a path or string.
 */
package com.ralrobex.charitable.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrobex.charitable.activity.LoginActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 登录状态已失效（服务器结束会话后本地用户被清除）
     */
    public static boolean compareWith() {
        // True when UserInfoUtils returns a null or empty user id.
        return TextUtils.isEmpty(UserInfoUtils.getUserId());
    }

    /**
     * 回到登录页
     */
    public static void exitPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start it; CLEAR_TOP finishes activities above an
        // existing LoginActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 秒级时间戳转日期
     */
    public static String getDateString(long seconds) {
        // Seconds are scaled to milliseconds and shown in the default time zone; 0 gives
        // 1970-01-01 08:00 in a UTC+8 zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getDateString(String seconds) {
        // Null, empty or non-digit input comes back unchanged, so already formatted text passes
        // through; a minus sign counts as a non-digit.
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return seconds;
        }
        return getDateString(Long.parseLong(seconds));
    }

    /**
     * 金额显示，过万以“万”为单位
     */
    public static String isString(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount);
            // Values of 10000 or more are divided down and truncated to two decimals: 123456.789
            // becomes 12.34万.
            if (value.compareTo(new BigDecimal(10000)) >= 0) {
                return value.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).toPlainString() + "万";
            }
            // Below the threshold, trailing zeros are dropped, so 12.50 shows as 12.5 and 100.00
            // as 100.
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text is shown as received.
            return amount;
        }
    }

    /**
     * 金额显示，保留两位小数，不带单位
     */
    public static String isStringNounit(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            // ROUND_DOWN truncates toward zero: 3.456 gives 3.45, and 7 gives 7.00.
            return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * 查找第一个匹配 regex 的子串，没有时返回 null
     */
    public static String findString(String regex, String input, boolean ignoreCase) {
        Matcher matcher = Pattern.compile(regex, ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(input);
        // group() returns the whole first match, not a capture group.
        return matcher.find() ? matcher.group() : null;
    }

    public static String uriToFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // file URIs give their path; any other scheme, such as content, returns the full URI
        // string.
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
