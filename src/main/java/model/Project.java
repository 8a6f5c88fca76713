/*
 * A photo project that the camera screen saves into instead of a record's attachments: its name
 * and the folder its photos go to.
 */
package model;

public class Project {
    private final String name;
    private final String photoDir;

    public Project(String name, String photoDir) {
        this.name = name;
        this.photoDir = photoDir;
    }

    public String getName() {
        return name;
    }

    public String getPhotoDir() {
        return photoDir;
    }
}
