/*
 * Draws the current month as a seven-column grid of square cells starting from Sunday. Each day
 * listed in signedList gets a filled circle, with its number drawn in white on top. The view's
 * height grows with the number of rows the month needs.
 */
package com.calnodor.android_newparent.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 本月签到日历：已签到的日期画实心圆
 */
public class MonthDateView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDayColor = Color.BLACK;
    /**
     * Day numbers of the current month; it starts empty so drawing works before any data is set.
     */
    private List<Integer> signedList = new ArrayList<>();

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmDayColor(int color) {
        mDayColor = color;
        invalidate();
    }

    public void setsignedList(List<Integer> list) {
        signedList = list;
        invalidate();
    }

    /** 本月1号前的空格数 */
    private int firstOffset(Calendar c) {
        // Moves the passed Calendar to the 1st; a Sunday start gives 0.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Calendar c = Calendar.getInstance();
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds the cell count up to whole weeks: offset 5 and 31 days give (5 + 31 + 6) / 7 = 6
        // rows, each w / 7 high.
        int rows = (firstOffset(c) + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        setMeasuredDimension(w, rows * w / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar c = Calendar.getInstance();
        int offset = firstOffset(c), days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        float cell = getWidth() / 7f;
        for (int day = 1; day <= days; day++) {
            int pos = offset + day - 1;
            float x = cell * (pos % 7) + cell / 2, y = cell * (pos / 7) + cell / 2;
            boolean signed = signedList.contains(day);
            paint.setColor(mDayColor);
            if (signed) {
                // The circle uses the day colour, then the number switches to white so it stays
                // readable on it.
                canvas.drawCircle(x, y, cell * 0.4f, paint);
                paint.setColor(Color.WHITE);
            }
            canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
