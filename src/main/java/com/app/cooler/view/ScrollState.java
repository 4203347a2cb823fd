/*
 * Reported once per gesture; DOWN moves the content towards the page's top.
 */
package com.app.cooler.view;

/** Direction of a finished scroll gesture: UP moves the content up (towards the page's end). */
public enum ScrollState {
    UP,
    DOWN
}
