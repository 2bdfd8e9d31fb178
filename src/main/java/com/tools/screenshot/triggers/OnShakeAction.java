/*
 * The two actions, capture or record, that a shake can run.
 */
package com.tools.screenshot.triggers;

public enum OnShakeAction {
    CAPTURE, RECORD
}
