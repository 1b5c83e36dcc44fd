package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * One-button message dialog built through its Builder. The ok button closes the dialog and calls
 * the listener with DialogInterface.BUTTON_POSITIVE.
 */
public class BaseTextViewAlertDialog extends Dialog {

    public BaseTextViewAlertDialog(Context context) {
        super(context, R.style.ViewCustomDialog);
        setContentView(R.layout.view_text_alert_dialog);
        // Only one button: the left one is the ok button.
        findViewById(R.id.dialogRightBtn).setVisibility(View.GONE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String okBtn;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener okOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOkBtn(String okBtn) {
            this.okBtn = okBtn;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOkOnClickListener(DialogInterface.OnClickListener okOnClickListener) {
            this.okOnClickListener = okOnClickListener;
            return this;
        }

        /**
         * A new dialog from the values set so far.
         */
        public BaseTextViewAlertDialog create() {
            final BaseTextViewAlertDialog dialog = new BaseTextViewAlertDialog(context);
            TextView titleTxt = (TextView) dialog.findViewById(R.id.dialogTitle);
            if (title == null) {
                titleTxt.setVisibility(View.GONE);
            } else {
                titleTxt.setText(title);
            }
            ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
            Button okButton = (Button) dialog.findViewById(R.id.dialogLeftBtn);
            okButton.setText(okBtn == null ? "确定" : okBtn);
            final DialogInterface.OnClickListener listener = okOnClickListener;
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
