/*
 * Adds nothing to FileStore; the directory passes straight to its constructor.
 */
package app.core;

import java.io.File;

public class FileBacked extends FileStore {

    public FileBacked(File dir) {
        super(dir);
    }
}
