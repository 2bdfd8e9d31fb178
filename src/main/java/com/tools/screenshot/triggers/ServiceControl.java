package com.tools.screenshot.triggers;

/**
 * Starts and stops the screenshot service.
 */
public interface ServiceControl {
    boolean isRunning();

    void start();

    void stop();
}
