package com.dorbelor.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorbelor.R;

/**
 * The alert dialog with a content view given by the caller in place of the message. Both button
 * clicks go to the listener, which dismisses the dialog itself.
 */
public class CustomAlertDialog extends TextViewAlertDialog {

    /**
     * @param rightBtnText null hides the right button
     */
    public CustomAlertDialog(Context context, String title, String leftBtnText, String rightBtnText,
                             View contentView, View.OnClickListener listener) {
        super(context, title, leftBtnText, rightBtnText, null, listener);
        findViewById(R.id.dialogMessage).setVisibility(View.GONE);
        FrameLayout content = (FrameLayout) findViewById(R.id.dialogContent);
        content.setVisibility(View.VISIBLE);
        content.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
