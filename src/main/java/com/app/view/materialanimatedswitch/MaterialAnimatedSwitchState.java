/*
 * Lists the switch's two positions; RELEASE is declared first, so its ordinal is 0.
 */
package com.app.view.materialanimatedswitch;

/** Position of a {@link MaterialAnimatedSwitch}: PRESS is on, RELEASE is off. */
public enum MaterialAnimatedSwitchState {
    RELEASE,
    PRESS
}
