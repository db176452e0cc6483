/*
 * Draws a full-width rounded track in the divider color and, over it, a rounded bar from the left
 * edge in the theme color. The bar's width is progress / max of the view width. setMax re-clamps
 * the stored progress through setProgress, and setProgress stores the clamped value and redraws.
 * onDraw reads both values on every pass.
 */
package com.taltania.app.view.horizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltania.app.R;

/**
 * A rounded horizontal bar showing progress out of max (progress is a double, clamped to
 * 0..max). Java, so Kotlin callers can write both {@code hpb.progress = 10.0} and
 * {@code hpb.setProgress(10.0)}.
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private double progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamps against the new max, and setProgress also triggers the redraw; progress 80
        // with setMax(50) becomes 50.
        setProgress(progress);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        // With max 100, 150.0 is stored as 100 and -5.0 as 0. With a negative max, Math.min yields
        // a negative number and Math.max then raises it to 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the radius makes both ends semicircular.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.app_divider));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Skipping max 0 avoids a division by zero. For example, width 200 px, progress 30 and max
        // 120 put the bar's right edge at 50 px.
        if (max > 0 && progress > 0) {
            rect.right = (float) (getWidth() * progress / max);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.app_theme));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
