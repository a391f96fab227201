/*
 * Draws a ring gauge inside the largest square that fits the view. It draws a light gray 270
 * degree track starting at 135 degrees, a primary-coloured progress arc over it, the current count
 * in large text at the centre and the goal below it. setCurrentCount stores both numbers and
 * invalidates, so the ring redraws with them.
 */
package com.tc186.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tc168.R;

/**
 * The goal ring: a 270 degree arc that fills with steps / goal, the steps and the goal inside it.
 */
public class StepArcView extends View {
    private static final float START_ANGLE = 135;
    private static final float FULL_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int primary;
    private int totalSteps;
    private int currentCount;

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        primary = getResources().getColor(R.color.primary);
        textPaint.setColor(primary);
    }

    public void setCurrentCount(int totalSteps, int currentCount) {
        this.totalSteps = totalSteps;
        this.currentCount = currentCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the square, and the oval is inset by that much so the stroked
        // arc stays inside the view.
        float stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, FULL_ANGLE, false, arcPaint);
        arcPaint.setColor(primary);
        // Progress is capped at the full sweep and is 0 when no goal is set: 2500 of 5000 steps
        // gives 2500 * 270 / 5000 = 135 degrees.
        float progress = totalSteps > 0 ? Math.min(currentCount, totalSteps) * FULL_ANGLE / totalSteps : 0;
        canvas.drawArc(oval, START_ANGLE, progress, false, arcPaint);
        textPaint.setTextSize(size / 6);
        // Drawn at the centre of the square, which is the top-left square of the view when the
        // view is not square.
        canvas.drawText(String.valueOf(currentCount), size / 2, size / 2, textPaint);
        textPaint.setTextSize(size / 12);
        canvas.drawText("目标 " + totalSteps, size / 2, size / 2 + size / 6, textPaint);
    }
}
