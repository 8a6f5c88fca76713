/*
 * Declares saving a field's bytes together with a location for a given project and record, plus
 * two boolean checks: one for permission against an activity and one that validates a location for
 * a field.
 */
package fieldstore;

import android.app.Activity;
import android.location.Location;

public interface FieldSaver {
    void saveWithLocation(
            String projectId,
            String recordId,
            String fieldName,
            Location location,
            byte[] saveBytes
    );
    boolean checkPermission(
            String projectId,
            String recordId,
            Activity context
    );
    boolean validateLocation(
            String projectId,
            String recordId,
            String fieldName,
            Activity context,
            Location location
    );
}
