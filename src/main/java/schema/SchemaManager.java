/*
 * The attachment schema's hooks: the photo lister that may reshape a record's photo list after
 * it is loaded, when the program that loads the photo screens hands one in (null otherwise: the
 * list is used as loaded).
 */
package schema;

import fieldstore.PhotoLister;

public class SchemaManager {

    private static final SchemaManager INSTANCE = new SchemaManager();

    private PhotoLister photoLister;

    public static SchemaManager getInstance() {
        return INSTANCE;
    }

    public PhotoLister getPhotoLister() {
        return photoLister;
    }

    public void setPhotoLister(PhotoLister photoLister) {
        this.photoLister = photoLister;
    }
}
