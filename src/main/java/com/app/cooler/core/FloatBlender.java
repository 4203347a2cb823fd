/*
 * Combines a start value and an end value into one float; how they are combined is left to each
 * implementation.
 */
package com.app.cooler.core;

public interface FloatBlender {
    float blend(float startValue, float endValue);
}
