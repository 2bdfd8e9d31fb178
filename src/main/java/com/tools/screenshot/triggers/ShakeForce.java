package com.tools.screenshot.triggers;

import com.squareup.seismic.ShakeDetector;

/**
 * How hard the device must be shaken: the acceleration threshold of the ShakeDetector.
 */
public enum ShakeForce {
    LIGHT(ShakeDetector.SENSITIVITY_LIGHT),
    MEDIUM(ShakeDetector.SENSITIVITY_MEDIUM),
    HARD(ShakeDetector.SENSITIVITY_HARD);

    private final int force;

    ShakeForce(int force) {
        this.force = force;
    }

    public int getForce() {
        return force;
    }
}
