// Stand-in for mobile-ffmpeg's Config (no registry here serves mobile-ffmpeg).
package com.arthenica.mobileffmpeg;

public class Config {
    private static volatile LogCallback logCallback;

    private Config() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static void log(String text) {
        LogCallback callback = logCallback;
        // With no callback the text is dropped, where the library prints it to logcat.
        if (callback != null) {
            callback.apply(new LogMessage(text));
        }
    }
}
