/*
 * Gives its subclasses a fixed-size square canvas, two stroke paints and a shared oval. Measuring
 * always reports size by size pixels. Subclasses call placeRing at draw time to fit the oval
 * inside the current bounds before drawing with backgroundPaint and linePaint. The public setters
 * change size or stroke widths and ask for a new layout or a redraw.
 */
package com.zouhair.viewers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A square view of a set size that draws a background ring and a line on it: the base of the
 * progress ring and the segment spinner.
 */
public class CircleRingView extends View {
    /**
     * Both paints are protected and shared with subclasses, which draw with them directly; both
     * are stroke style, so ovals and arcs come out as outlines.
     */
    protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF oval = new RectF();
    /**
     * Width and height in pixels, 200 until setWidth changes it.
     */
    private int size = 200;

    public CircleRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(10);
        backgroundPaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10);
        linePaint.setColor(0xff4caf50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs entirely, so the view is size by size pixels even
        // where the parent offers less room.
        setMeasuredDimension(size, size);
    }

    /** Sets oval to the ring's bounds, inset by padding px and half the wider stroke. */
    protected void placeRing(float padding) {
        // Half of the wider stroke is added because a stroke is centred on its path; for example,
        // with padding 0, both strokes 10 and a 200 px view, inset is 5 and the oval runs from 5
        // to 195, so no stroke edge is clipped.
        float inset = padding + Math.max(backgroundPaint.getStrokeWidth(), linePaint.getStrokeWidth()) / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
    }

    /** The view's width and height in px. */
    public void setWidth(int size) {
        this.size = size;
        // requestLayout is needed because onMeasure reads size; invalidate alone would redraw at
        // the old dimensions.
        requestLayout();
        invalidate();
    }

    public void setWidthProgressBackground(int width) {
        // Also changes the ring's inset on the next placeRing whenever this becomes the wider of
        // the two strokes.
        backgroundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setWidthProgressBarLine(int width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }
}
