/*
 * Adds up the byte size of one file, or of every file under a folder, and scales the total to the
 * unit chosen by a SIZETYPE constant.
 */
package com.belnelia.docstudioforpatient.utils;

import java.io.File;

/**
 * 文件或文件夹大小，sizeType 1:B 2:KB 3:MB 4:GB
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Divides by 1024 raised to sizeType minus one, so SIZETYPE_MB (3) divides by 1048576.
        return size(new File(filePath)) / Math.pow(1024, sizeType - 1);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable path, so that entry counts with
        // its own length.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
