package com.ixtavio.cmn.mob.ads;

import java.io.File;

/** Deletes a file or a folder with all it holds. */
public final class FileDeleter {
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
