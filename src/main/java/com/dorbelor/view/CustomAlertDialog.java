package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * Dialog with a title, a content view given by the caller and two buttons, R.id.dialogLeftBtn and
 * R.id.dialogRightBtn. Both clicks go to the listener, which dismisses the dialog itself.
 */
public class CustomAlertDialog extends Dialog {

    /**
     * @param rightBtnText null hides the right button
     */
    public CustomAlertDialog(Context context, String title, String leftBtnText, String rightBtnText,
                             View contentView, View.OnClickListener listener) {
        super(context, R.style.ViewCustomDialog);
        setContentView(R.layout.view_custom_alert_dialog);

        TextView titleTxt = (TextView) findViewById(R.id.dialogTitle);
        if (title == null) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
        }
        ((FrameLayout) findViewById(R.id.dialogContent)).addView(contentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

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
