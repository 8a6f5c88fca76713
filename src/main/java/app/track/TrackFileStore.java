/*
 * Stores GPS track points as plain text files, one "longitude,latitude,time" line per point, and
 * reads them back. Writing follows a fixed order: init stamps the start time, derives trackId from
 * it, creates the folder and builds the file name; createFile then makes the empty file;
 * appendPoint adds one line per call. Each read method (readLines, loadLatLngs, loadPoints) takes
 * a base folder, an optional track name and a relative file name, resolves them with the same
 * layout rules, and returns an empty list when the file is missing. loadTrackList builds one
 * summary per file from listing, reading, time parsing and calcLength.
 */
package app.track;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.geometry.PointGeometry;
import format.NumberFormatter;
import geo.GeoDistance;
import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 轨迹文件存储
 */
public class TrackFileStore {
    /**
     * Wall-clock millis captured by init; it is also the value trackId is formatted from.
     */
    private long startTime;
    /**
     * Folder and file name of the file being written; both stay null until init runs, and
     * createFile returns early while either is empty.
     */
    private String dirPath;
    /**
     * trackId is the formatted start time and is embedded in fileName, so every init call starts a
     * new file name.
     */
    private String fileName, trackId;

    /**
     * 构造轨迹文件路径
     */
    private String buildFilePath(String basePath, String trackName, String relative) {
        String pathName;
        // Without a track name, files sit directly under basePath; with one, they sit under a 轨迹
        // subfolder named after the track, e.g. (base, walk, a.tra) gives base/轨迹/walk/a.tra.
        if (TextUtils.isEmpty(trackName)) {
            pathName = basePath + "/" + relative;
        } else {
            pathName = basePath + "/轨迹/" + trackName + "/" + relative;
        }
        return pathName;
    }

    /**
     * 某条轨迹文件夹路径
     */
    private String buildDirPath(String basePath, String trackName) {
        String path;
        // Mirrors the layout of buildFilePath so listing, writing and reading resolve to the same
        // folder; the named form ends with a slash.
        if (TextUtils.isEmpty(trackName)) {
            path = basePath;
        } else {
            path = basePath + "/轨迹/" + trackName + "/";
        }
        return path;
    }

    /**
     * 列出轨迹文件
     */
    private File[] listTrackFiles(String basePath, String trackName) {
        String path = buildDirPath(basePath, trackName);
        File file = new File(path);
        // A missing folder yields null rather than an empty array, so callers must check for both.
        if (!file.exists()) {
            return null;
        }
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String id = pathname.getName();
                // The suffix match ignores case, so both a.tra and A.TRA are listed.
                return id.toLowerCase().endsWith(".tra".toLowerCase());
            }
        });
        return files;
    }

    /**
     * 确保目录存在
     */
    private String ensureDir(String basePath, String trackName) {
        String path = buildDirPath(basePath, trackName);
        File file = new File(path);
        if (!file.exists()) {
            // Creates missing parent folders as well; the path is returned either way.
            file.mkdirs();
        }
        return path;
    }

    /**
     * 从轨迹名称构建轨迹文件名称
     */
    private String buildFileName(String trackName) {
        String fileName;
        // Reads the trackId field, so init must set trackId before this runs.
        if (TextUtils.isEmpty(trackName)) {
            fileName = "轨迹_" + trackId + ".tra";
        } else {
            fileName = trackName + "_轨迹_" + trackId + ".tra";
        }
        return fileName;
    }

    /**
     * 以字符串读入文件
     */
    public List<String> readLines(String basePath, String trackName, String relPath) {
        String pathName = buildFilePath(basePath, trackName, relPath);
        List<String> coordStrings = new ArrayList<String>();
        FileReader reader = null;
        try {
            reader = new FileReader(pathName);
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                // Blank lines are dropped, so the list size counts only non-empty lines.
                if (!TextUtils.isEmpty(line)) {
                    coordStrings.add(line);
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file or a read failure is logged, and the lines read so far are returned;
            // the result is never null.
            MapControl.logException(e);
        } catch (IOException e) {
            MapControl.logException(e);
        } finally {
            closeReader(reader);
        }
        return coordStrings;
    }

    /**
     * 初始化轨迹文件目录与名称，写入前需先调用
     */
    public void init(String baseDir, String trackName) {
        startTime = System.currentTimeMillis();
        // trackId must be set before buildFileName, which embeds it in the file name.
        trackId = formatTime(startTime);
        dirPath = ensureDir(baseDir, trackName);
        fileName = buildFileName(trackName);
    }

    /**
     * 根据字符串构建点的数组
     */
    public List<PointGeometry> loadLatLngs(String basePath, String trackName, String relPath) {
        String filePath = buildFilePath(basePath, trackName, relPath);

        List<PointGeometry> pointList = new ArrayList<PointGeometry>();
        FileReader reader = null;
        try {
            reader = new FileReader(filePath);
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Lines without a comma are skipped; only the first two fields are used, as
                // longitude then latitude in WGS84.
                if (!line.contains(",")) {
                    continue;
                }
                String[] ll = line.split(",");
                // An empty field becomes 0.0 through parseDouble, while a non-numeric one raises
                // NumberFormatException, which is not caught here.
                PointGeometry geo = new PointGeometry(Projection.newWgs84(), parseDouble(ll[0]), parseDouble(ll[1]));
                pointList.add(geo);
            }
        } catch (FileNotFoundException e) {
            MapControl.logException(e);
        } catch (IOException e) {
            MapControl.logException(e);
        } finally {
            closeReader(reader);
        }

        return pointList;
    }

    /**
     * 根据字符串构建点的数组
     */
    public List<TrackPoint> loadPoints(String basePath, String trackName, String relPath) {
        String filePath = buildFilePath(basePath, trackName, relPath);

        List<TrackPoint> pointList = new ArrayList<TrackPoint>();
        FileReader reader = null;
        try {
            reader = new FileReader(filePath);
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (!line.contains(",")) {
                    continue;
                }
                String[] ll = line.split(",");
                TrackPoint point = new TrackPoint();
                // Points read back from a file always get type 0, and the third field is kept as
                // the raw time text.
                point.setPointType(0);
                point.setLongitude(parseDouble(ll[0]));
                point.setLatitude(parseDouble(ll[1]));
                point.setTimeText(ll[2]);
                pointList.add(point);
            }
        } catch (FileNotFoundException e) {
            MapControl.logException(e);
        } catch (IOException e) {
            MapControl.logException(e);
        } finally {
            closeReader(reader);
        }

        return pointList;
    }

    /**
     * 添加一个点到轨迹文件
     */
    public void appendPoint(TrackPoint point) {
        // Depends on dirPath and fileName having been set by init.
        String fullPath = dirPath + "/" + fileName;
        if (TextUtils.isEmpty(fullPath)) {
            return;
        }
        DecimalFormat format = new DecimalFormat("00.000000", new DecimalFormatSymbols(Locale.US));
        // The pattern gives at least two integer digits and six decimals: 116.4 gives 116.400000
        // and 5.1 gives 05.100000.
        format.applyPattern("00.000000");
        // 经度,纬度,时间
        String strLng = format.format(point.getLongitude());
        String strLat = format.format(point.getLatitude());
        String sbCoord = strLng + ",";
        sbCoord += strLat + ",";
        // The time uses the same formatTime mode as trackId, and the line ends with CRLF, giving
        // e.g. 116.400000,39.900000,time followed by \r\n.
        String timeUtc = formatTime(point.getTimeMillis());
        sbCoord += timeUtc + "\r\n";
        appendLine(fullPath, sbCoord);
    }

    private void appendLine(String fullPath, String line) {
        BufferedWriter writer = null;
        try {
            // Opens in append mode for each line and closes in finally, so no handle stays open
            // between points and earlier lines are kept.
            writer = new BufferedWriter(new FileWriter(fullPath, true));
            writer.append(line);
            writer.flush();
        } catch (IOException e) {
            MapControl.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    MapControl.logException(e);
                }
            }
        }
    }

    public void createFile() {
        // Does nothing until init has set both fields.
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            String fullPath = dirPath + "/" + fileName;
            File file = new File(fullPath);
            // An existing file is left untouched, so calling this twice for the same track keeps
            // its lines.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            MapControl.logException(e);
        }
    }

    /**
     * 删除本地轨迹
     */
    public void deleteTrack(String baseDir, String trackName, String fileName) {
        // fileName is a relative name, such as one from getFileName, resolved with the same layout
        // rules as the readers.
        String fullPath = buildFilePath(baseDir, trackName, fileName);
        File file = new File(fullPath);
        if (file.exists()) {
            file.delete();
        }
    }

    private String formatTime(long timeStamp) {
        // Mode 7 is shared by trackId and by the time field of every written line.
        return NumberFormatter.formatTime(7, timeStamp);
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 计算轨迹距离
     */
    public double calcLength(List<String> points) {
        // Requires a non-empty list; loadTrackList skips empty files before calling this.
        String pointStr = points.get(0);
        PointGeometry geoTmp = new PointGeometry(Projection.newWgs84(), 0.0, 0.0);
        // A line without a comma counts as coordinate (0,0).
        if (pointStr.contains(",")) {
            String[] a = pointStr.split(",");
            geoTmp.setCoordinates(parseDouble(a[0]), parseDouble(a[1]));
        }
        double len = 0.0;
        // Sums the distance of each consecutive pair: three lines give two segments, and a single
        // line gives 0.
        for (int i = 1; i < points.size(); i++) {
            pointStr = points.get(i);
            PointGeometry dGp = new PointGeometry(Projection.newWgs84(), 0.0, 0.0);
            if (pointStr.contains(",")) {
                String[] a = pointStr.split(",");
                dGp.setCoordinates(parseDouble(a[0]), parseDouble(a[1]));
            }
            len += GeoDistance.distanceBetween(dGp, geoTmp);
            // The current point becomes the start of the next segment.
            geoTmp = dGp;
        }
        return len;
    }

    private void closeReader(FileReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                MapControl.logException(e);
            }
        }
    }

    private double parseDouble(String x) {
        // Empty fields, as in the middle of "116.4,,t", read as 0.0.
        if (TextUtils.isEmpty(x)) {
            return 0.0;
        }
        return Double.parseDouble(x);
    }

    /**
     * 从一行字符串中提取时间字符串
     */
    public String parseTimeField(String line) {
        if (TextUtils.isEmpty(line)) {
            return "";
        }
        String[] fields = line.split(",");
        String timeString = "";
        // Only a line with exactly three fields yields a time: "lng,lat,time" returns time, and
        // anything else returns the empty string.
        if (fields.length == 3) {
            timeString = fields[2];
        }
        return timeString;
    }

    /**
     * 查询本地轨迹
     */
    public List<TrackSummary> loadTrackList(String baseDir, String trackName) {
        List<TrackSummary> trackInfoList = new ArrayList<TrackSummary>();
        File[] files = listTrackFiles(baseDir, trackName);
        // A missing folder (null) and an empty folder both return an empty list.
        if (files == null || files.length == 0) {
            return trackInfoList;
        }
        for (File file : files) {
            String name = file.getName();

            List<String> points = readLines(baseDir, trackName, name);

            String startTime = "";
            String endTime = "";
            // Files with no non-blank lines are skipped, which also keeps calcLength from reading
            // an empty list.
            if (points == null || points.size() == 0) {
                continue;
            }
            // Start and end times come from the first and last lines, so they rely on lines having
            // been appended in time order.
            startTime = parseTimeField(points.get(0));
            endTime = parseTimeField(points.get(points.size() - 1));
            double len = calcLength(points);
            TrackSummary trackInfo = new TrackSummary();
            // The file name serves as both create time and display name; getTrackPoints later
            // passes this create time back as the relative path for loadPoints.
            trackInfo.setCreateTime(name);
            trackInfo.setTrackName(name);
            trackInfo.setStartTime(startTime);
            trackInfo.setEndTime(endTime);
            trackInfo.setDistance(len);
            trackInfo.setId(0);

            trackInfoList.add(trackInfo);
        }
        return trackInfoList;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTrackId() {
        return trackId;
    }
}
