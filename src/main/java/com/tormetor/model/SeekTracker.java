package com.tormetor.model;

/**
 * The trimmed range's start and end, in milliseconds.
 */
public class SeekTracker {
    private int startPosition;
    private int endPosition;

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
}
