/*
 * Joins three segments into one directory path.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 把各段连成一个以 "/" 结尾的目录路径，多余的 "/" 合并。
     */
    public static String buildFilePath(String root, String dir, String subDir) {
        // Example: "/sdcard/", "rec" and "a" give "/sdcard//rec/a/", which collapses to
        // "/sdcard/rec/a/". A null segment becomes the text "null".
        return (root + "/" + dir + "/" + subDir + "/").replaceAll("/{2,}", "/");
    }
}
