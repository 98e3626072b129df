/*
 * Draws the seven weekday labels, Sunday first, centred in equal columns across a fixed-height
 * strip.
 */
package com.calnodor.android_newparent.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星期标题栏：日 一 二 三 四 五 六
 */
public class WeekDayView extends View {
    /**
     * Starts with Sunday to match the date views, which put Sunday in column 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mWeedayColor = Color.BLACK;

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmWeedayColor(int color) {
        mWeedayColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 36 dp, whatever height spec the parent gives.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (36 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(mWeedayColor);
        // ascent is negative, so subtracting ascent and descent and halving puts the baseline
        // where the text is vertically centred.
        float w = getWidth() / 7f, y = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], w * i + w / 2, y, paint);
        }
    }
}
