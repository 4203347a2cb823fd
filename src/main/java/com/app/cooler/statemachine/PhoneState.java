/*
 * Two-value state; declaration order gives LOW_STATE ordinal 0 and HIGH_STATE ordinal 1.
 */
package com.app.cooler.statemachine;

/**
 * LOW_STATE: the phone was cooled a moment ago; HIGH_STATE: anything else.
 */
public enum PhoneState {
    LOW_STATE,
    HIGH_STATE
}
