/*
 * Reads display metrics from the context's resources and converts dp to pixels with them.
 */
package com.talvira.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive dp: 10 dp at density 2.75
        // is 27.5, giving 28.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }
}
