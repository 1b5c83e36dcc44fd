// Stand-in for JPush JPushInterface: records each call as a line in CALLS, talks to no push service.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JPushInterface {

    /** The calls made, in order, e.g. "onResume AppStart". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private JPushInterface() {
    }

    /**
     * JPush reports these for usage statistics; this stub only records them.
     */
    public static void onResume(Context context) {
        CALLS.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        CALLS.add("onPause " + context.getClass().getSimpleName());
    }
}
