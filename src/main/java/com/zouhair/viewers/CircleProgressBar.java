/*
 * Draws a determinate ring on top of CircleRingView's sizing and paints. Each onDraw first
 * recomputes the oval from the current view size. It then paints the whole background circle, then
 * an arc whose sweep is progress out of 100 mapped onto 360 degrees, and finally the optional
 * centred text. Every setter only stores a value or changes a Paint and then calls invalidate, so
 * changes show on the next draw and setters can be called in any order.
 */
package com.zouhair.viewers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A percentage ring: a background ring, a progress arc drawn clockwise from the top, and a text
 * in the centre.
 */
public class CircleProgressBar extends CircleRingView {
    /**
     * Kept apart from the base class paints, so the text colour and size never affect the ring
     * strokes.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private String text = "";

    public CircleProgressBar(Context context) {
        // Passes null attributes, so everything starts from the defaults set in the constructors.
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Runs after super, so getResources is ready; the default is 20 sp.
        setTextSize(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw rather than once, so the oval follows any size change made
        // through setWidth or the stroke setters.
        placeRing(0);
        canvas.drawOval(oval, backgroundPaint);
        // The start angle of -90 is twelve o'clock in canvas degrees; for example, progress 25
        // gives 25/100*360 = 90 degrees, ending at three o'clock, and progress 100 closes the
        // ring.
        canvas.drawArc(oval, -90, progress / 100f * 360f, false, linePaint);
        // A null text skips drawing; the default empty string draws nothing visible but still
        // takes this branch.
        if (text != null) {
            // Centre the text vertically around the middle of the view.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // Subtracting half of descent plus ascent moves the baseline down, because ascent is
            // negative, so the glyphs' middle sits on the view's middle.
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }

    public void setProgress(float progress) {
        // Clamps into 0..100: 130 is stored as 100 and -5 as 0, so the sweep never exceeds a full
        // turn or runs backwards.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        // The sp value is converted to pixels with the current display metrics, so the same number
        // follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setProgressColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** The colour of the background ring, not of the view. */
    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the view's own background is left as it was.
        backgroundPaint.setColor(color);
        invalidate();
    }
}
