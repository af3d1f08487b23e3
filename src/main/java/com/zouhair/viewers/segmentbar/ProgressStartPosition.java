/*
 * Holds the one start angle, BOTTOM at 90 degrees, that CircleSegmentBar reads through getDegrees.
 */
package com.zouhair.viewers.segmentbar;

/**
 * Where a segment bar starts, in canvas degrees (0 = three o'clock, clockwise).
 */
public enum ProgressStartPosition {
    BOTTOM(90);

    private final int degrees;

    ProgressStartPosition(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }
}
