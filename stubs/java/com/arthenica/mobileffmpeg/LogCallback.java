// Stand-in for mobile-ffmpeg's LogCallback (no registry here serves mobile-ffmpeg).
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
