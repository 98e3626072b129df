/*
 * Custom month grid that keeps a selected year, month (1 to 12) and day. It draws the month's days
 * in seven columns starting from Sunday, circles the selected day, and lets the user pick a day by
 * tapping. Month moves go through a Calendar so years roll over, and each change updates the
 * optional year-month TextView and redraws; a DateClick listener, if set, is told after each valid
 * tap.
 */
package com.calnodor.android_newparent.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 考勤月份日期选择：左右切换月份，点击日期选中
 */
public class DateCheckView extends View {
    /**
     * mSelMonth is 1-based; month() converts it to Calendar's 0-based month.
     */
    private int mSelYear, mSelMonth, mSelDay;
    private TextView textView;
    private DateClick dateClick;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface DateClick {
        void onClickOnDate();
    }

    public DateCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH) + 1;
        mSelDay = c.get(Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSelMonth(int month) {
        mSelMonth = month;
        showMonth();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
        showMonth();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void onLeftClick() {
        moveMonth(-1);
    }

    public void onRightClick() {
        moveMonth(1);
    }

    private void moveMonth(int step) {
        Calendar c = month();
        c.add(Calendar.MONTH, step);
        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH) + 1;
        // The day is clamped to the new month's length, so day 31 moved into a 30-day month
        // becomes 30.
        mSelDay = Math.min(mSelDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        showMonth();
    }

    private Calendar month() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mSelYear, mSelMonth - 1, 1);
        return c;
    }

    private void showMonth() {
        if (textView != null) {
            textView.setText(mSelYear + "年" + mSelMonth + "月");
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Height defaults to six-sevenths of the width, which gives six rows of square cells,
        // unless the parent's spec forces another size.
        setMeasuredDimension(w, resolveSize(w * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar c = month();
        // first is the number of blank cells before day 1, and a Sunday start gives 0.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        for (int d = 1; d <= days; d++) {
            // Example: first 3 and day 10 give grid index 12, which is column 5, row 1.
            float x = ((first + d - 1) % 7 + 0.5f) * cw, y = ((first + d - 1) / 7 + 0.5f) * ch;
            if (d == mSelDay) {
                paint.setColor(Color.parseColor("#33d0a6"));
                canvas.drawCircle(x, y, Math.min(cw, ch) / 2, paint);
            }
            paint.setColor(d == mSelDay ? Color.WHITE : Color.DKGRAY);
            // Shifting the baseline by half of ascent plus descent centres the digits vertically
            // on y.
            canvas.drawText(String.valueOf(d), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Row times 7 plus column gives the cell index counted from the top-left.
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            // Reverses the drawing layout: day = cell - first + 1. With the 1st on a Wednesday
            // (DAY_OF_WEEK 4), cell 3 gives day 1.
            int day = cell - month().get(Calendar.DAY_OF_WEEK) + 2;
            if (day >= 1 && day <= month().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                mSelDay = day;
                invalidate();
                if (dateClick != null) {
                    dateClick.onClickOnDate();
                }
            }
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the later
        // ACTION_UP.
        return true;
    }
}
