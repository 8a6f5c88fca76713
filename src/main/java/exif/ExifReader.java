/*
 * The extra data a photo carries in its EXIF user comment: the JSON text of what was known when it
 * was taken (location, angles, the takePictureInfo setting). read parses a JPEG's bytes;
 * the constructor with a location writes that text and the GPS tags into a JPEG's bytes.
 */
package exif;

import android.location.Location;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExifReader {
    private final String tags;
    private final Location location;
    private final byte[] jpeg;

    private ExifReader(String tags) {
        this.tags = tags;
        this.location = null;
        this.jpeg = null;
    }

    public ExifReader(Location location, byte[] jpeg, String extraData) {
        this.location = location;
        this.jpeg = jpeg;
        this.tags = extraData;
    }

    /** The reader of a JPEG's bytes; its tags are empty when the picture carries none. */
    public static ExifReader read(byte[] jpeg) {
        String comment = null;
        try {
            comment = new ExifInterface(new ByteArrayInputStream(jpeg))
                    .getAttribute(ExifInterface.TAG_USER_COMMENT);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return new ExifReader(comment == null ? "" : comment.trim());
    }

    /** The extra data, JSON text such as {"方位角":"120"}. */
    public String getTags() {
        return tags;
    }

    /** The JPEG with the extra data and the location's GPS tags written in. */
    public byte[] toBytes() throws IOException {
        File temp = File.createTempFile("exif", ".jpg");
        try {
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(jpeg);
            }
            ExifInterface exif = new ExifInterface(temp.getPath());
            if (location != null) {
                exif.setGpsInfo(location);
            }
            if (tags != null) {
                exif.setAttribute(ExifInterface.TAG_USER_COMMENT, toAsciiJson(tags));
            }
            exif.saveAttributes();
            return ExifParser.readBytes(temp.getPath());
        } finally {
            temp.delete();
        }
    }

    /** The same JSON text with every non-ASCII character written as a \\uXXXX escape. */
    static String toAsciiJson(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c > 0x7F) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
