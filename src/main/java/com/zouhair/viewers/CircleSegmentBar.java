/*
 * Draws a ring with a fixed 60 degree segment whose angle is startDegrees plus an animated
 * rotation. The segment is still until setProgressIndeterminateAnimation creates a ValueAnimator.
 * On every frame that animator writes rotation and invalidates, and onDraw reads rotation back, so
 * the animator is the only writer of that field. Detaching from the window cancels the animator so
 * it stops driving redraws.
 */
package com.zouhair.viewers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.zouhair.viewers.segmentbar.ProgressStartPosition;

/**
 * An indeterminate spinner: a background ring and a segment that turns round it.
 */
public class CircleSegmentBar extends CircleRingView {
    /**
     * The arc's sweep length, the same whatever the rotation.
     */
    private static final float SEGMENT_DEGREES = 60f;

    /**
     * Extra inset in pixels passed to placeRing, on top of the half stroke.
     */
    private int padding;
    /**
     * BOTTOM is 90 canvas degrees, so the segment starts at six o'clock until the position is
     * changed.
     */
    private float startDegrees = ProgressStartPosition.BOTTOM.getDegrees();
    /**
     * Runs from 0 to 360 while animating and stays 0 before the first animation.
     */
    private float rotation;
    private ValueAnimator animator;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        placeRing(padding);
        canvas.drawOval(oval, backgroundPaint);
        // For example, a start of 90 and a rotation of 45 draw the arc from 135 to 195 degrees,
        // running clockwise.
        canvas.drawArc(oval, startDegrees + rotation, SEGMENT_DEGREES, false, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame updates; without this the animator would keep calling invalidate on a
        // view no longer shown.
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

    public void setStartPositionInDegrees(ProgressStartPosition position) {
        startDegrees = position.getDegrees();
        invalidate();
    }

    /** Turns the segment round the ring once every {@code millis}, forever. */
    public void setProgressIndeterminateAnimation(int millis) {
        // Cancels any earlier animator first, so two animators never write rotation at once.
        if (animator != null) {
            animator.cancel();
        }
        // A linear 0 to 360 range repeated forever gives a constant speed; for example, millis
        // 1000 turns the segment 360 degrees per second.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(millis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is boxed as a Float; storing it and invalidating makes onDraw
                // use it on the next frame.
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
