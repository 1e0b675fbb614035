// Stand-in for mobile-ffmpeg's FFmpeg (no registry here serves mobile-ffmpeg): runs the system's ffmpeg program.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static volatile Process running;

    private FFmpeg() {
    }

    // Runs "ffmpeg" with these arguments, hands every output line to the log callback and
    // returns the exit code (1 when the program cannot be started).
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            Config.log(String.valueOf(e.getMessage()));
            return 1;
        }
        running = process;
        try {
            // ffmpeg gets no input, so it never waits on a key.
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Config.log(line);
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            process.destroy();
            Config.log(String.valueOf(e.getMessage()));
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            running = null;
        }
    }

    public static void cancel() {
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }
}
