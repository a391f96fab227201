/*
 * A popup that spans the full width, wraps its content height, takes focus, has a white background
 * and dims the whole activity while shown. showAtLocation records the window's current alpha and
 * applies the dim alpha, and the dismiss listener restores the recorded value. The context must be
 * an Activity, because the constructor takes its window.
 */
package com.tc186.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A focusable popup that dims its activity's window to the given alpha while it shows.
 */
public class BasePopupWindow extends PopupWindow {
    private final Window window;
    private final float alpha;
    private float alphaBefore;

    public BasePopupWindow(Context context, float alpha) {
        super(context);
        // A context that is not an Activity makes this cast throw ClassCastException.
        this.window = ((Activity) context).getWindow();
        this.alpha = alpha;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Calling setOnDismissListener again would replace this listener and leave the activity
        // dimmed after dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(alphaBefore);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Read before dimming, so that dismiss returns to the alpha the window had (for example
        // 1.0) rather than to the dim value.
        alphaBefore = window.getAttributes().alpha;
        setWindowAlpha(alpha);
    }

    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = value;
        window.setAttributes(params);
    }
}
