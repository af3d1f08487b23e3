package com.zouhair.viewers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zouhair.viewers.segmentbar.ProgressStartPosition;

/**
 * An indeterminate spinner: a background ring and a segment that turns round it.
 */
public class CircleSegmentBar extends View {
    private static final float SEGMENT_DEGREES = 60f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int size = 200;
    private int padding;
    private float startDegrees = ProgressStartPosition.BOTTOM.getDegrees();
    private float rotation;
    private ValueAnimator animator;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(10);
        backgroundPaint.setColor(Color.LTGRAY);
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setStrokeWidth(10);
        segmentPaint.setColor(0xff4caf50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = padding
                + Math.max(backgroundPaint.getStrokeWidth(), segmentPaint.getStrokeWidth()) / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, backgroundPaint);
        canvas.drawArc(oval, startDegrees + rotation, SEGMENT_DEGREES, false, segmentPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Inset of the ring inside the view, in px. */
    public void setCircleViewPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    /** The view's width and height in px. */
    public void setWidth(int size) {
        this.size = size;
        requestLayout();
        invalidate();
    }

    public void setWidthProgressBackground(int width) {
        backgroundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setWidthProgressBarLine(int width) {
        segmentPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setStartPositionInDegrees(ProgressStartPosition position) {
        startDegrees = position.getDegrees();
        invalidate();
    }

    /** Turns the segment round the ring once every {@code millis}, forever. */
    public void setProgressIndeterminateAnimation(int millis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(millis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
