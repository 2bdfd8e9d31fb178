/*
 * Holds a video file with its metadata. The metadata starts at 0 and is filled in through the
 * setters after construction.
 */
package com.tools.screenshot.domainmodel;

import java.io.File;

/**
 * A video file with its duration (ms) and pixel size, 0 when unknown.
 */
public class Video {
    private final File file;
    /**
     * In milliseconds; 0 means not known.
     */
    private int duration;
    private int height;
    private int width;

    public Video(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
