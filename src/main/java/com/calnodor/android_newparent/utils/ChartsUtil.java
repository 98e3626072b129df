/*
 * Draws two exam line charts stacked in a vertical LinearLayout. DrawChart clears the container
 * first. For each chart, addChart adds a title TextView followed by a LineChart view 200dp tall.
 * The first chart plots the totals on a scale of at least 100. The second plots the two rank
 * series on an inverted scale, so rank 1 is at the top. LineChart keeps the lists it was given and
 * works out every pixel position from its current size during onDraw, using x() for exam slots and
 * y() for values.
 */
package com.calnodor.android_newparent.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnodor.android_newparent.R;
import com.calnodor.android_newparent.model.ChartsBean;

import java.util.Arrays;
import java.util.List;

/**
 * 成绩图表：分数走势（colors[0]）与班级、年级排名走势（colors[1]、colors[2]），grid 为横向刻度数
 */
public class ChartsUtil {

    /**
     * colors must hold at least three entries. Calling again replaces the earlier charts because
     * the container is cleared first.
     */
    public static void DrawChart(Context context, ChartsBean bean, int[] colors, LinearLayout container, int grid) {
        container.removeAllViews();
        container.setOrientation(LinearLayout.VERTICAL);
        // The score scale never falls below 100 and grows to the highest total, e.g. totals 88 and
        // 104 give a top of 104.
        float max = 100;
        for (Double d : bean.getTotal()) max = Math.max(max, d.floatValue());
        // The one-element names array holds null, so the score chart draws no legend.
        addChart(context, container, R.string.chart_score, new LineChart(context, bean.getExams(),
                Arrays.<List<? extends Number>>asList(bean.getTotal()), new int[]{colors[0]}, new String[1], max, false, grid));
        // The rank scale starts at the larger of the two sums (at least 1) and widens to any rank
        // above it, so every point stays inside the plot.
        float sum = Math.max(1, Math.max(bean.getcSum(), bean.getgSum()));
        for (Integer r : bean.getcRanks()) sum = Math.max(sum, r);
        for (Integer r : bean.getgRanks()) sum = Math.max(sum, r);
        addChart(context, container, R.string.chart_rank, new LineChart(context, bean.getExams(),
                Arrays.<List<? extends Number>>asList(bean.getcRanks(), bean.getgRanks()), new int[]{colors[1], colors[2]},
                new String[]{context.getString(R.string.charts_class), context.getString(R.string.charts_grade)}, sum, true, grid));
    }

    private static void addChart(Context context, LinearLayout container, int title, View chart) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setPadding(20, 20, 20, 0);
        container.addView(tv);
        // This is 200dp in pixels, e.g. 400 px at density 2.
        int h = (int) (200 * context.getResources().getDisplayMetrics().density);
        container.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
    }

    static class LineChart extends View {
        private List<String> labels;
        private List<List<? extends Number>> lines;
        private int[] colors;
        private String[] names;
        private float max;
        private boolean rank;
        private int grid;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LineChart(Context context, List<String> labels, List<List<? extends Number>> lines, int[] colors, String[] names, float max, boolean rank, int grid) {
            super(context);
            this.labels = labels;
            this.lines = lines;
            this.colors = colors;
            this.names = names;
            this.max = max;
            this.rank = rank;
            // A grid below 1 is raised to 1 so onDraw never divides by zero.
            this.grid = Math.max(1, grid);
            paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        // 排名图 1 在最上方
        private float y(float v) {
            // The plot keeps a 50 px margin top and bottom. Example with height 300 (top 50,
            // bottom 250): score 80 of max 100 gives f 0.8 and y 90. Rank 1 of max 40 gives y 50,
            // and rank 40 gives y 250. Math.max keeps a rank scale whose max is 1 from dividing by
            // zero.
            float top = 50, bottom = getHeight() - 50;
            float f = rank ? (v - 1) / Math.max(1, max - 1) : v / max;
            return rank ? top + f * (bottom - top) : bottom - f * (bottom - top);
        }

        /**
         * Returns the centre of slot i when the width is split into one slot per label, e.g. width
         * 600 and 4 labels give 75, 225, 375 and 525.
         */
        private float x(int i) {
            return getWidth() * (i + 0.5f) / Math.max(1, labels.size());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(Color.LTGRAY);
            // The grid + 1 lines span the same 50 px margins as y(), so the top and bottom lines
            // match the ends of the scale.
            for (int i = 0; i <= grid; i++) {
                float gy = 50 + (getHeight() - 100) * i / (float) grid;
                canvas.drawLine(40, gy, getWidth() - 40, gy, paint);
            }
            paint.setColor(Color.DKGRAY);
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), x(i), getHeight() - 15, paint);
            }
            for (int l = 0; l < lines.size(); l++) {
                List<? extends Number> line = lines.get(l);
                // colors and names need an entry for each line. The second line is drawn thinner
                // (stroke 4, dot radius 6) than the first (8, 10).
                paint.setColor(colors[l]);
                paint.setStrokeWidth(8 - 4 * l);
                // Legends sit at one third and two thirds of the width.
                if (names[l] != null) canvas.drawText(names[l], getWidth() * (l + 1) / 3f, 30, paint);
                for (int i = 0; i < line.size(); i++) {
                    float v = line.get(i).floatValue();
                    if (i > 0) canvas.drawLine(x(i - 1), y(line.get(i - 1).floatValue()), x(i), y(v), paint);
                    canvas.drawCircle(x(i), y(v), 10 - 4 * l, paint);
                    // Whole values print without a decimal, e.g. 95.0 shows as 95 while 95.5 stays
                    // 95.5.
                    canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.valueOf(v), x(i), y(v) - 14, paint);
                }
            }
            // Restores the hairline stroke so the next draw starts its grid lines thin.
            paint.setStrokeWidth(0);
        }
    }
}
