// Stand-in for ShareSDK MFramework Utils: screen width from the display metrics.
package m.framework.utils;

import android.content.Context;

public final class Utils {

    private Utils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
