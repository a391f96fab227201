/*
 * Draws a vertical wheel of Pickers texts and lets the user drag through them. onTouchEvent adds
 * the finger's movement to moveLen, and each time the offset passes half an item height the
 * selection moves one item and the listener gets the new middle item. The offset is then clamped
 * to half an item. onDraw places up to two items on each side of the selection, shifted by
 * moveLen, and shrinks and fades them with distance from the middle. Lifting or cancelling the
 * touch snaps the offset back to zero.
 */
package com.tc186.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tc168.R;
import com.tc186.model.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of Pickers. Dragging it moves the selection one item at a time; each change tells the
 * listener the item now in the middle.
 */
public class PickerScrollView extends View {
    /**
     * Converted to pixels with the display density in the constructor.
     */
    private static final float ITEM_HEIGHT_DP = 40;
    private static final int VISIBLE_EACH_SIDE = 2;

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<Pickers> data = new ArrayList<>();
    private int selected;
    private float moveLen;
    private float lastY;
    private onSelectListener listener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.primary));
    }

    public void setData(List<Pickers> data) {
        this.data = data;
        // Resets to the first item without telling the listener.
        selected = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Jumps without notifying the listener and drops any partial drag offset.
        moveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Accumulates the drag, with downward movement positive.
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the item above into the middle, dragging up the one below.
                while (moveLen > itemHeight / 2 && selected > 0) {
                    // With itemHeight 100, a 130 px downward drag gives moveLen 130, which is
                    // above 50, so the selection moves up one and moveLen becomes 30, leaving the
                    // text 30 px below its rest position.
                    moveLen -= itemHeight;
                    select(selected - 1);
                }
                while (moveLen < -itemHeight / 2 && selected < data.size() - 1) {
                    moveLen += itemHeight;
                    select(selected + 1);
                }
                // At either end of the list the loops stop, so this clamp keeps the offset within
                // half an item: dragging down 300 px at the first item leaves moveLen at 50, not
                // 300.
                moveLen = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, moveLen));
                break;
            default:
                // UP, CANCEL and any other action drop the partial offset, so the wheel snaps back
                // to the selected item.
                moveLen = 0;
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE events keep arriving after DOWN.
        return true;
    }

    private void select(int index) {
        selected = index;
        if (listener != null) {
            listener.onSelect(data.get(index));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // Only items within VISIBLE_EACH_SIDE of the selection that exist in the list are drawn;
        // an empty list draws nothing.
        for (int i = Math.max(0, selected - VISIBLE_EACH_SIDE); i <= Math.min(data.size() - 1, selected + VISIBLE_EACH_SIDE); i++) {
            float y = middle + moveLen + (i - selected) * itemHeight;
            // nearness is 1 at the middle and falls to 0 three item heights away: an item one
            // height off has nearness 2/3, text size 0.5 itemHeight and alpha 190.
            float nearness = Math.max(0, 1 - Math.abs(y - middle) / ((VISIBLE_EACH_SIDE + 1) * itemHeight));
            paint.setTextSize(itemHeight * (0.3f + 0.3f * nearness));
            paint.setAlpha((int) (60 + 195 * nearness));
            // Adding a third of the text size to the baseline roughly centres the text on y.
            canvas.drawText(data.get(i).getShowConetnt(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
