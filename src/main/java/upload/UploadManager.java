/*
 * Keeps the points submitted for upload in the project's outbox, one JSON object a line in
 * <project dir>/upload/points.txt, in the order they were submitted, until they are sent on.
 */
package upload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.util.AppSettings;

public class UploadManager {
    private static UploadManager instance;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /** Adds the record to the outbox; false when it could not be written. */
    public synchronized boolean submit(UploadRecord record) {
        File dir = new File(AppSettings.getInstance().getProjectDir(), "upload");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(dir, "points.txt"), true), StandardCharsets.UTF_8)) {
            writer.write(record.toJson().toString());
            writer.write("\n");
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
