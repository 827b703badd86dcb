package app.core;

import java.io.File;

/**
 * Base for classes kept in one directory.
 */
public class FileStore {

    protected final File dir;

    public FileStore(File dir) {
        this.dir = dir;
    }
}
