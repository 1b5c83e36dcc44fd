/*
 * Registers each hosting activity with the AppManager on create and removes it on destroy, calling
 * getSize with a label after each step. It also offers a toast helper whose duration depends on
 * message length.
 */
package com.dorbelor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dorbelor.util.AppManager;

/**
 * Base for the activities that host support fragments. It joins the AppManager stack like
 * BaseActivity2.
 */
public class BaseFragmentActivity extends FragmentActivity {

    AppManager appManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy works with the manager fetched here.
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        appManager.getSize("销毁前堆栈activity数目");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity in onDestroy keeps it registered for its whole life, from create
        // until destroy.
        appManager.finishActivity(this);
        appManager.getSize("销毁后堆栈activity数目");
    }

    /**
     * 弹出一个简单的Toast提示信息
     *
     * @param result
     */
    protected void showToastDefault(String result) {
        // Messages under 10 characters show briefly, others (and null) long.
        if ((result != null) && (result.length() < 10)) {
            Toast.makeText(BaseFragmentActivity.this, result, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(BaseFragmentActivity.this, result, Toast.LENGTH_LONG).show();
    }
}
