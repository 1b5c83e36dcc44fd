package com.dorbelor.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;

/**
 * Toast shown across the top of the screen, with a small "提示" title when asked for.
 */
public class CustomTopToast {

    /**
     * Shows the toast at once and returns it.
     */
    public static Toast makeText(Context context, String msg, boolean haveTitle) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_top_toast, null);
        if (!haveTitle) {
            view.findViewById(R.id.toastTitle).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.toastMessage)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
        return toast;
    }
}
