/*
 * Draws a pill-shaped progress bar: a gray track across the full width with an orange fill
 * proportional to currentCount / maxCount. Each setter triggers a redraw.
 */
package com.calnodor.android_newparent.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calnodor.android_newparent.R;

/**
 * 圆角进度条：按 currentCount / maxCount 的比例填充
 */
public class MyProgressView extends View {
    private float maxCount = 100f;
    private float currentCount;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        // The value is capped at maxCount but has no lower limit. The cap uses the maxCount
        // current at call time, so call setMaxCount first.
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes fully rounded ends.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.Gray3));
        canvas.drawRoundRect(rect, r, r, paint);
        // For example, width 200px with 30 of 100 gives a 60px fill. A maxCount of 0 or less gives
        // no fill.
        rect.right = maxCount > 0 ? getWidth() * currentCount / maxCount : 0;
        paint.setColor(getResources().getColor(R.color.orange));
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
