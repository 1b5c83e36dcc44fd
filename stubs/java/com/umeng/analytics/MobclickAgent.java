// Stand-in for Umeng analytics MobclickAgent (SDK 5.x): records each call as a line in CALLS, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {

    /** The calls made, in order, e.g. "onPageStart AppStart", "onResume AppStart", "onEvent CertificatePrint". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void openActivityDurationTrack(boolean enabled) {
        CALLS.add("openActivityDurationTrack " + enabled);
    }

    public static void updateOnlineConfig(Context context) {
        CALLS.add("updateOnlineConfig " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        CALLS.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        CALLS.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        CALLS.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        CALLS.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        CALLS.add("onEvent " + eventId);
    }
}
