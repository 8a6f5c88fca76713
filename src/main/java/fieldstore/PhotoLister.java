/*
 * Declares one query that takes a context, project and place identifiers and an output list, and
 * returns a list of attachment files.
 */
package fieldstore;

import android.content.Context;

import java.util.ArrayList;

import attachment.AttachmentFile;

public interface PhotoLister {
    ArrayList<AttachmentFile> listPhotos(
            Context context,
            String projectID,
            String placeID,
            ArrayList<AttachmentFile> out);
}
