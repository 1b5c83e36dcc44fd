package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * Dialog with an optional title, a text message and two buttons, R.id.dialogLeftBtn and
 * R.id.dialogRightBtn. Both clicks go to the listener, which dismisses the dialog itself.
 */
public class TextViewAlertDialog extends Dialog {

    /**
     * @param title        null hides the title
     * @param rightBtnText null hides the right button
     */
    public TextViewAlertDialog(Context context, String title, String leftBtnText, String rightBtnText,
                               String message, View.OnClickListener listener) {
        super(context, R.style.ViewCustomDialog);
        setContentView(R.layout.view_text_alert_dialog);

        TextView titleTxt = (TextView) findViewById(R.id.dialogTitle);
        if (title == null) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);

        Button leftBtn = (Button) findViewById(R.id.dialogLeftBtn);
        leftBtn.setText(leftBtnText);
        leftBtn.setOnClickListener(listener);

        Button rightBtn = (Button) findViewById(R.id.dialogRightBtn);
        if (rightBtnText == null) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setText(rightBtnText);
            rightBtn.setOnClickListener(listener);
        }
    }
}
