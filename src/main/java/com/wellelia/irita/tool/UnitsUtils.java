/*
 * Converts dp to whole pixels, rounding to the nearest pixel for non-negative values.
 */
package com.wellelia.irita.tool;

import android.content.Context;

public class UnitsUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
