/*
 * Reads the flight and gimbal values that a drone camera writes into a photo's XMP packet
 * (drone-dji:GimbalPitchDegree="-90.0" and the like, as attributes or as elements). A photo
 * without an XMP packet, or whose packet holds no gimbal pitch, gives null.
 */
package media.drone;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DroneMetadataReader {

    /** The XMP packet sits in the first segments of a JPEG; this much of the file is searched. */
    private static final int SEARCH_LIMIT = 1024 * 1024;

    private static final Pattern VALUE = Pattern.compile(
            "(?:drone-dji|drone|Camera|crs|exif|tiff):([A-Za-z]+)\\s*(?:=\\s*\"([^\"]*)\"|>([^<]*)<)");

    public static class DroneMetadata {
        private final Map<String, Double> values;

        DroneMetadata(Map<String, Double> values) {
            this.values = values;
        }

        /** The gimbal's pitch in degrees: -90 looks straight down. */
        public double getGimbalPitch() {
            return values.get("GimbalPitchDegree");
        }

        /** The gimbal's heading in degrees clockwise from north; 0 when the photo has none. */
        public double getGimbalYaw() {
            Double yaw = values.get("GimbalYawDegree");
            return yaw == null ? 0 : yaw;
        }

        /** The numeric XMP value of this name (without its prefix), or null. */
        public Double get(String name) {
            return values.get(name);
        }
    }

    public static DroneMetadata readDroneMetadata(String path) {
        String xmp = readXmp(path);
        if (xmp == null) {
            return null;
        }
        Map<String, Double> values = new HashMap<>();
        Matcher m = VALUE.matcher(xmp);
        while (m.find()) {
            String text = m.group(2) != null ? m.group(2) : m.group(3);
            try {
                values.put(m.group(1), Double.parseDouble(text.trim()));
            } catch (NumberFormatException e) {
                // not a number: not one of the values read here
            }
        }
        if (!values.containsKey("GimbalPitchDegree")) {
            return null;
        }
        return new DroneMetadata(values);
    }

    private static String readXmp(String path) {
        byte[] data;
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[SEARCH_LIMIT];
            int total = 0;
            int n;
            while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
                total += n;
            }
            data = new byte[total];
            System.arraycopy(buffer, 0, data, 0, total);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("<x:xmpmeta");
        if (start < 0) {
            return null;
        }
        int end = text.indexOf("</x:xmpmeta>", start);
        if (end < 0) {
            end = text.length();
        }
        return text.substring(start, end);
    }
}
