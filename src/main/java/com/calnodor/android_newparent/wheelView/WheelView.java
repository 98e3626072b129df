/*
 * A picker view that draws the adapter's items in a column of five rows, with the selected item
 * between two guide lines. Touches only shift the drawing while the finger is down. On release the
 * gesture becomes a new index through setCurrentItem. That method clamps the index to the
 * adapter's range and tells every changing listener only when the index really changes.
 */
package com.calnodor.android_newparent.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或点击选中一项，选中项居中显示
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * downY is where the current touch began. offset is the live drag distance used by onDraw, and
     * it is 0 when idle.
     */
    private float downY, offset;
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paint.setTextSize(15 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without calling the listeners.
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // Clamps out-of-range requests, e.g. index 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always five rows, whatever the parent allows, e.g. 180dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Resetting offset before setCurrentItem makes the redraw show the new item
                // centred.
                offset = 0;
                float moved = event.getY() - downY;
                // Moves shorter than the system touch slop count as taps. Example: in a 180 px
                // tall view with 36 px rows, a tap at y 130 is 40 px below centre, rounds to +1
                // and selects the next item.
                if (Math.abs(moved) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 点击：选中点到的那一项
                    setCurrentItem(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                } else {
                    // Dragging down reveals earlier items, so the index moves the other way.
                    // Dragging 80 px down rounds 80/36 to 2 and selects the item two above.
                    setCurrentItem(currentItem - Math.round(moved / itemHeight));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        // The guide lines are drawn even when no adapter is set.
        if (adapter == null) return;
        // VISIBLE_ITEMS / 2 is 2, so rows -3 to 3 are drawn. The extra row at each end can slide
        // into view during a drag.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            // Only the centre row at rest is black; every row is grey during a drag.
            paint.setColor(i == 0 && offset == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text vertically on its row.
            float y = center + i * itemHeight + offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }
}
