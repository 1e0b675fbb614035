/*
 * Holds four FFmpeg argument templates that differ in input count, filter option and audio
 * handling. Each one starts with -y to overwrite output, puts -ss and -t before the first -i so
 * they apply to that input, and sets -q:v 2 and the ultrafast preset.
 */
package com.tormetor;

public final class FfmpegArgs {
    public static final String[] cutArgsNoAudio = {
            "-y",
            "-ss",
            "",
            "-t",
            "",
            "-i",
            "",
            "-q:v",
            "2",
            "-vf",
            "",
            "-an",
            "-preset",
            "ultrafast",
            ""
    };

    /**
     * Unlike cutArgsNoAudio, this takes two -i inputs and uses -filter_complex, which filter
     * graphs with more than one input require.
     */
    public static final String[] overlayArgsNoAudio = {
            "-y",
            "-ss",
            "",
            "-t",
            "",
            "-i",
            "",
            "-i",
            "",
            "-q:v",
            "2",
            "-filter_complex",
            "",
            "-an",
            "-preset",
            "ultrafast",
            ""
    };

    /**
     * Single input like cutArgsNoAudio, but with -filter_complex and no -an.
     */
    public static final String[] filterArgs = {
            "-y",
            "-ss",
            "",
            "-t",
            "",
            "-i",
            "",
            "-q:v",
            "2",
            "-filter_complex",
            "",
            "-preset",
            "ultrafast",
            ""
    };

    /**
     * Same as overlayArgsNoAudio without -an.
     */
    public static final String[] overlayArgs = {
            "-y",
            "-ss",
            "",
            "-t",
            "",
            "-i",
            "",
            "-i",
            "",
            "-q:v",
            "2",
            "-filter_complex",
            "",
            "-preset",
            "ultrafast",
            ""
    };

}
