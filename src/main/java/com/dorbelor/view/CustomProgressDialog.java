package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {
    private TextView messageTxt;

    public CustomProgressDialog(Context context) {
        super(context, R.style.ViewCustomDialog);
        setContentView(R.layout.view_progress_dialog);
        messageTxt = (TextView) findViewById(R.id.progressMessage);
    }

    public void setMessage(String message) {
        messageTxt.setText(message);
    }
}
