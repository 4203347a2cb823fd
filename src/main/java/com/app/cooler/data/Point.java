package com.app.cooler.data;

/**
 * One chart sample: x is the sample number, y the temperature in °C.
 */
public class Point {
    public final long x;
    public final double y;

    public Point(long x, double y) {
        this.x = x;
        this.y = y;
    }
}
