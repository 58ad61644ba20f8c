package com.lib.vinson.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileUtil {

    /**
     * The files directly in dir whose names end with suffix, sorted by name; empty if dir does
     * not exist or cannot be read.
     */
    public static ArrayList<File> getFiles(File dir, String suffix) {
        ArrayList<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        // listFiles gives null when dir is missing, is not a directory or cannot be read.
        if (all == null) return files;
        // File compares by path, and every entry shares dir as parent, so sorting the array before
        // filtering puts the result in name order.
        Arrays.sort(all);
        for (File file : all) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Whether dir holds a file called fileName.
     */
    public static boolean isFile(File dir, String fileName) {
        return new File(dir, fileName).isFile();
    }
}
