/*
 * Defines a keyed file store that looks up a file for a key and saves an input stream under a key,
 * reporting progress as it goes.
 */
package com.ixtavio.cmn.mob.ads;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore {
    File getFile(String key);

    boolean saveStream(String key, InputStream inputStream, IoUtils.ProgressiveTask progressiveTask) throws IOException;
}
