/*
 * Shows a title-less dialog built from dialog_notice, with a message and confirm and cancel
 * buttons. Callers set a listener and call show(text), which sets the message before showing.
 * Confirm calls onConfirmClick and leaves the dialog open, so the listener has to dismiss it
 * itself. Cancel, or confirm with no listener set, dismisses the dialog.
 */
package com.tc186.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tc168.R;

/**
 * A dialog with a message, a confirm button that tells the listener and a cancel button that
 * only closes it.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    public interface OnNoticeDialogClickListener {
        void onConfirmClick();
    }

    private final TextView message;
    private OnNoticeDialogClickListener clickListener;

    public NoticeDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView; after content is added, the
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice);
        message = findViewById(R.id.message);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setClickListener(OnNoticeDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void show(String text) {
        message.setText(text);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm && clickListener != null) {
            clickListener.onConfirmClick();
        } else {
            dismiss();
        }
    }
}
