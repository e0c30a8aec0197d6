/*
 * Plain stand-in for the line chart library (MPAndroidChart 2.x API, com.github.mikephil.charting),
 * which no registry here serves. Only the members the app calls, and what drawing needs.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Keeps what it is given and draws each data set as a polyline in its colour (filled below when
 * asked, a dot on each entry) over the grid background, with the x labels and the description.
 * Animations are not played: the chart is drawn at once.
 */
public class LineChart extends View {
    private String description = "";
    private int gridBackgroundColor = Color.WHITE;
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Redraws at once; MPAndroidChart animates the x axis over the given duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws its own simple layout rather than MPAndroidChart's: no axes, legend or touch
        // handling, a fixed 24 dp margin, and y scaled from zero up to the largest value.
        float pad = 24 * getResources().getDisplayMetrics().density;
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setTextSize(pad / 2);
        paint.setColor(Color.BLACK);
        canvas.drawText(description, right - paint.measureText(description), getHeight() - pad / 4, paint);
        if (data == null) {
            return;
        }
        float max = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        float stepX = (right - left) / Math.max(1, data.getXVals().size() - 1);
        float scaleY = max > 0 ? (bottom - top) / max : 0;
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), left + i * stepX, bottom + pad / 2, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry e = set.getYVals().get(i);
                float x = left + e.getXIndex() * stepX, y = bottom - e.getVal() * scaleY;
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled() && !set.getYVals().isEmpty()) {
                Path fill = new Path(line);
                fill.lineTo(left + set.getYVals().get(set.getYVals().size() - 1).getXIndex() * stepX, bottom);
                fill.lineTo(left + set.getYVals().get(0).getXIndex() * stepX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pad / 8);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : set.getYVals()) {
                canvas.drawCircle(left + e.getXIndex() * stepX, bottom - e.getVal() * scaleY, pad / 6, paint);
            }
        }
    }
}
