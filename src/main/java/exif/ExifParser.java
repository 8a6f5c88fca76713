/*
 * The camera screens' media helper, one per process: the media folder that init sets up, the
 * formats of a photo's time and coordinates, the watermark drawing (a values map, a table's
 * configured stamps or the default stamp of a layer's watermark settings), reading the extra data
 * a photo carries, and writing a taken photo's or video's EXIF data and its row in the project's
 * attachment table (FS_DOCUMENT).
 */
package exif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.util.AppSettings;
import constants.AppRequestCodes;
import data.DataManager;
import data.DataRow;
import filemodel.DivisionManager;
import model.attribute.FeatureAttributes;
import records.MapDataStore;
import records.Record;

public class ExifParser {
    private static final String DOCUMENT_TABLE = "FS_DOCUMENT";
    private static ExifParser instance;

    /** The time of a media row, e.g. 20240501093000. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());

    public DecimalFormat coordinateFormat = new DecimalFormat("0.000000");
    public String mediaDir;
    public MediaSettings settings;
    /** The per-table stamps; null until init. */
    public MediaSettings stampConfig;
    private DivisionManager screen;

    public static synchronized ExifParser getInstance() {
        if (instance == null) {
            instance = new ExifParser();
        }
        return instance;
    }

    /** Sets up the media folder under the app's files. */
    public void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "media");
        dir.mkdirs();
        mediaDir = dir.getAbsolutePath();
        if (settings == null || !mediaDir.equals(settings.getMediaDir())) {
            settings = new MediaSettings(mediaDir);
            stampConfig = settings;
        }
    }

    /** The camera screen now showing. */
    public void register(DivisionManager screen) {
        this.screen = screen;
    }

    /** The extra data of the photo at path, empty when it has none or isn't a photo. */
    public HashMap<String, String> parse(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return new HashMap<>();
        }
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return new HashMap<>();
        }
        return toMap(ExifReader.read(bytes).getTags());
    }

    /** The label a detail view shows for a key of the extra data of the given version. */
    public String getLabel(String key, String version) {
        if ("1".equals(version)) {
            switch (key.toLowerCase(Locale.ROOT)) {
                case "time":
                    return "时间";
                case "lon":
                case "longitude":
                    return "经度";
                case "lat":
                case "latitude":
                    return "纬度";
                case "alt":
                case "altitude":
                    return "海拔";
                case "yawdegree":
                    return "方位角";
                case "pitchdegree":
                    return "俯仰角";
                case "rolldegree":
                    return "横滚角";
                case "address":
                    return "地址";
                case "author":
                    return "拍摄人";
                default:
                    break;
            }
        }
        return key;
    }

    /**
     * Draws the watermark that the values give (AppRequestCodes' WATERMARK_ keys: text, font
     * size, colour, transparency in percent and position 1 to 9, left to right and top to bottom)
     * onto a copy of the bitmap.
     */
    public Bitmap drawWatermark(Bitmap bitmap, Map<String, String> values) {
        String content = values.get(AppRequestCodes.WATERMARK_CONTENT);
        if (bitmap == null || TextUtils.isEmpty(content)) {
            return bitmap;
        }
        int color = parseColor(values.get(AppRequestCodes.WATERMARK_FONT_COLOR), Color.WHITE);
        int alpha = 255 - percentToAlpha(values.get(AppRequestCodes.WATERMARK_ALPHA));
        color = Color.argb(alpha * Color.alpha(color) / 255, Color.red(color), Color.green(color),
                Color.blue(color));
        return drawText(bitmap, splitLines(content), parseNumber(values
                .get(AppRequestCodes.WATERMARK_FONT_SIZE), 16), color,
                parseNumber(values.get(AppRequestCodes.WATERMARK_POSITION), 7), 0);
    }

    /** Draws a table's stamps, one "name：value" line each, at the lower left. */
    public Bitmap drawStamps(Bitmap bitmap, HashMap<String, String> stamps) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> entry : stamps.entrySet()) {
            lines.add(entry.getKey() + "：" + (entry.getValue() == null ? "" : entry.getValue()));
        }
        return drawText(bitmap, lines, 16, Color.WHITE, 7, Color.argb(96, 0, 0, 0));
    }

    /**
     * Draws a layer's watermark: attributes hold its settings (label the background opacity,
     * remark the background colour, description the text with [FIELD] and [#CONSTANT#]
     * placeholders, address the font transparency, type the font colour, name the position and
     * code the font size); the record fills the fields and the data store the constants.
     */
    public Bitmap drawDefaultStamp(Bitmap bitmap, FeatureAttributes attributes, Record record,
            MapDataStore dataStore) {
        if (bitmap == null || attributes == null || !attributes.isEnabled()
                || TextUtils.isEmpty(attributes.getDescription())) {
            return bitmap;
        }
        String text = attributes.getDescription();
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf('[', i);
            int end = start < 0 ? -1 : text.indexOf(']', start + 1);
            if (start < 0 || end < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, start);
            String name = text.substring(start + 1, end);
            String value;
            if (name.startsWith("#")) {
                value = dataStore == null ? null
                        : dataStore.getValue(name.replace("#", "").toUpperCase(Locale.ROOT));
            } else {
                value = record == null ? null : record.getValue(name);
            }
            out.append(value == null ? "" : value);
            i = end + 1;
        }
        int color = parseColor(attributes.getType(), Color.WHITE);
        int alpha = 255 - percentToAlpha(attributes.getAddress());
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        int background = 0;
        if (!TextUtils.isEmpty(attributes.getRemark())) {
            int bg = parseColor(attributes.getRemark(), Color.BLACK);
            background = Color.argb(percentToAlpha(attributes.getLabel()), Color.red(bg),
                    Color.green(bg), Color.blue(bg));
        }
        return drawText(bitmap, splitLines(out.toString()), parseNumber(attributes.getCode(), 16),
                color, parseNumber(attributes.getName(), 7), background);
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** The entries of extra data's JSON object as text; empty for no or broken JSON. */
    public static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Writes a taken photo's (type 1) location and extra data into its EXIF data, then keeps a
     * row for the photo or video (type 2) in the attachment table.
     */
    public static void writeExif(int type, String path, Location location, String tableId,
            String guid, String time, String info, MediaSettings settings) {
        if (type == 1 && path != null && new File(path).isFile()) {
            try {
                ExifInterface exif = new ExifInterface(path);
                if (location != null) {
                    exif.setGpsInfo(location);
                }
                if (info != null) {
                    exif.setAttribute(ExifInterface.TAG_USER_COMMENT, ExifReader.toAsciiJson(info));
                }
                exif.saveAttributes();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        saveMediaRecord(type, path, location, tableId, guid, time, info,
                settings == null ? null : settings.getMediaDir());
    }

    /**
     * Adds the attachment row of a photo (type 1) or video (type 2) that belongs to the record
     * guid of table tableId. A path without a folder is taken to lie in mediaDir; a folder under
     * the project's 附件 folder is kept relative to it, as the readers of the rows take it. Nothing
     * is written while no project with an attachment table is open.
     */
    public static void saveMediaRecord(int type, String path, Location location, String tableId,
            String guid, String time, String info, String mediaDir) {
        DataManager manager = DataManager.getInstance();
        if (path == null || manager.getTableByName(DOCUMENT_TABLE) == null
                || manager.getActiveConnection() == null) {
            return;
        }
        File file = new File(path);
        String folder = file.getParent() != null ? file.getParent() : mediaDir;
        String attachments = new File(AppSettings.getInstance().getProjectDir(), "附件").getPath() + File.separator;
        if (folder != null && folder.startsWith(attachments)) {
            folder = folder.substring(attachments.length());
        }
        DataRow row = new DataRow(DOCUMENT_TABLE);
        row.setValue("MZGUID", UUID.randomUUID().toString());
        row.setValue("ADJUNCT_TYPE", String.valueOf(type));
        row.setValue("MAIN_BODY_TABLE_ID", tableId);
        row.setValue("MAIN_BODY_GUID", guid);
        row.setValue("ADJUNCT_PATH", folder);
        row.setValue("ADJUNCT_NAME", file.getName());
        row.setValue("ADJUNCT_NAME_FORMAT", file.getName());
        row.setValue("ADJUNCT_LON", String.valueOf(location == null ? 0 : location.getLongitude()));
        row.setValue("ADJUNCT_LAT", String.valueOf(location == null ? 0 : location.getLatitude()));
        row.setValue("ADJUNCT_TIME", time);
        row.setValue("ADJUNCT_INFO", info);
        manager.getActiveConnection().save(DOCUMENT_TABLE, row, null);
    }

    private static Bitmap drawText(Bitmap bitmap, List<String> lines, int fontSize, int color,
            int position, int background) {
        if (bitmap == null || lines.isEmpty()) {
            return bitmap;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float scale = Math.max(1f, result.getWidth() / 720f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(fontSize * scale);
        float margin = 12 * scale;
        float lineHeight = paint.getFontSpacing();
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = lineHeight * lines.size();
        int p = position < 1 || position > 9 ? 7 : position;
        int column = (p - 1) % 3;
        int row = (p - 1) / 3;
        float left = column == 0 ? margin : column == 1 ? (result.getWidth() - width) / 2
                : result.getWidth() - width - margin;
        float top = row == 0 ? margin : row == 1 ? (result.getHeight() - height) / 2
                : result.getHeight() - height - margin;
        if (Color.alpha(background) > 0) {
            Paint bg = new Paint();
            bg.setColor(background);
            canvas.drawRect(new Rect((int) (left - margin / 2), (int) (top - margin / 2),
                    (int) (left + width + margin / 2), (int) (top + height + margin / 2)), bg);
        }
        float y = top - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, left, y, paint);
            y += lineHeight;
        }
        return result;
    }

    private static List<String> splitLines(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\\r?\\n|\\\\n")) {
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** "#RRGGBB", "#AARRGGBB" or a colour int as decimal text. */
    private static int parseColor(String text, int fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            return text.startsWith("#") ? Color.parseColor(text) : (int) Long.parseLong(text.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int percentToAlpha(String percent) {
        int value = parseNumber(percent, 0);
        return Math.max(0, Math.min(100, value)) * 255 / 100;
    }

    private static int parseNumber(String text, int fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
