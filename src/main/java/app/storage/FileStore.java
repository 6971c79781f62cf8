package app.storage;

import java.io.File;

/**
 * Where cached files are kept: KarteVisit builds each cached file's path under getRootDir.
 */
public interface FileStore {
    File getRootDir();
}
