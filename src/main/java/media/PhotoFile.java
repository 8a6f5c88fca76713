/*
 * The file that a photo being taken is saved to.
 */
package media;

import java.io.File;

public class PhotoFile {
    private final File file;

    public PhotoFile(String path) {
        this.file = new File(path);
    }

    public String getPath() {
        return file.getPath();
    }

    public String getFileName() {
        return file.getName();
    }

    /** The file once it has been written, or null while it is not there. */
    public File getFile() {
        return file.exists() ? file : null;
    }
}
