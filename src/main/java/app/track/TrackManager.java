/*
 * Turns raw Android location fixes into filtered track points and routes each storage action to a
 * database recorder, a text file store, or both, according to the static storageMethod.
 * onLocationUpdate runs a chain of filters (accuracy, ordering, minimum interval, speed jump,
 * distance classification); for each accepted fix it updates the total distance, the in-memory
 * point list, an encoded and periodically simplified coordinate list and a WGS84 route. It does
 * not persist the point; savePoint does that. A track runs startRecord, then repeated
 * onLocationUpdate and savePoint calls, then finishTrack, which deletes an empty track or stamps
 * its end and then calls reset.
 */
package app.track;

import android.location.Location;
import android.text.TextUtils;

import app.geometry.PointGeometry;
import app.map.render.RoutePlanner;
import app.util.AppSettings;
import app.util.TimeUtil2;
import format.NumberFormatter;
import geo.GeoDistance;
import layer.Projection;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TrackManager {

    /**
     * Selects the store each dispatching method uses; File_And_DB is handled only in some methods
     * and falls to the default no-op in the others.
     */
    public static enum StorageMethod {
        TrackStorageMethod_File, TrackStorageMethod_DB, TrackStorageMethod_File_And_DB
    }

    /**
     * Static and shared, so changing it affects every later dispatch, including the dispatches of
     * an existing singleton.
     */
    public static StorageMethod storageMethod = StorageMethod.TrackStorageMethod_DB;

    /**
     * Creates the manager lazily; after reset clears instance in non-file modes, the next call
     * builds a new one and runs the restore logic in the constructor again.
     */
    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    private void syncStorageInfo() {
        // Copies the start time and a text value from the active store; in file mode the text is
        // the trackId, and getDistanceText returns it until reset sets "0".
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                startTime = dbStore.getStartMillis();
                distanceText = dbStore.getStartTime();
                break;
            case TrackStorageMethod_File:
                startTime = fileStore.getStartTime();
                distanceText = fileStore.getTrackId();
                break;
            default:
                break;
        }
    }

    /**
     * Root folder for file storage, filled from AppSettings when first needed and kept across
     * reset.
     */
    private String baseDir;
    /**
     * Key of the current track: the DB create time or, in file mode, the file name; reset clears
     * it so the next file start calls init again.
     */
    private String trackId;
    private long startTime;
    /**
     * Metres accumulated as a long; each += of a double distance drops the fraction.
     */
    private long totalDistance;
    /**
     * Wall-clock time of the last accepted fix; duration is the seconds between startTime and this
     * value.
     */
    private long lastTime;
    private long duration;
    private String distanceText;
    private String trackName;
    /**
     * Reused builder that holds the reason for the latest accepted or rejected fix.
     */
    public StringBuilder lastStatus = new StringBuilder();
    public static TrackManager instance;

    public TrackRecorder dbStore;
    public TrackFileStore fileStore;
    /**
     * Accepted points of the current track; its size gates the minimum-interval and
     * constant-coordinate filters.
     */
    List<TrackPoint> points = new ArrayList<TrackPoint>();
    /**
     * Up to five recent non-zero step distances, averaged by checkSpeedJump.
     */
    private Queue<Double> recentSpeeds = new LinkedList<Double>();
    /**
     * Interleaved longitude and latitude pairs, scaled by 1,000,000 and truncated to int.
     */
    List<Integer> encodedCoords = new ArrayList<Integer>();
    private int pointCount = 0;

    public TrackManager() {
        dbStore = new TrackRecorder();
        fileStore = new TrackFileStore();
        // Restores an open DB track when the manager is recreated: the stored create time becomes
        // the recorder key, and its points rebuild routePoints and totalDistance.
        if (AppSettings.getInstance().getBoolean2("TRACKISOPEN", false)) {
            String trackCreateTime = AppSettings.getInstance().getString2("TRACKCREATETIME", "");
            if (!TextUtils.isEmpty(trackCreateTime)) {
                dbStore.setCreateTime(trackCreateTime);
                dbStore.setStartTime(trackCreateTime);
                dbStore.setTrackName(trackCreateTime);
                List<PointGeometry> pts = dbStore.loadTrackPoints(trackCreateTime);
                if (pts.size() > 0) {
                    long totalDistance = 0;
                    for (int i = 0; i < pts.size() - 1; i++) {
                        PointGeometry geo = pts.get(i);
                        // routePoints is already a list here, because field initializers run
                        // before the constructor body even though the field is declared further
                        // down.
                        routePoints.add(geo.clone());
                        // The distance between consecutive stored points is added and truncated to
                        // a whole number after each step.
                        totalDistance = (long) (totalDistance + GeoDistance.distanceBetween(geo, pts.get(i + 1)));
                    }
                    routePoints.add(pts.get(pts.size() - 1).clone());
                    this.totalDistance = totalDistance;
                }
            }
        }
    }

    private void initFileStorage() {
        if (TextUtils.isEmpty(baseDir)) {
            baseDir = AppSettings.getInstance().getTrackDir();
        }
        // Only the first start of a track initializes the file store; trackId then holds the file
        // name, which later delete and count calls use as the relative name.
        if (TextUtils.isEmpty(trackId)) {
            fileStore.init(baseDir, trackName);
            trackId = fileStore.getFileName();
        }
        // Runs on every start; an existing file is kept.
        fileStore.createFile();
    }

    /**
     * GPS异常超速过滤
     *
     * @return 返回值为true表示这个点可靠，false表示异常
     */
    private boolean checkSpeedJump(double distance, long ellapse, float speed, float acc) {
        // ellapse is in seconds, so the millis setting is divided by 1000 and scaled by ten: a
        // 30000 ms setting gives a 300 s gap, after which any jump is accepted.
        if (ellapse > TrackConfig.getIdleTimeoutMillis() * 10L / 1000L) {
            return true;
        }
        // The first step only seeds the queue and is always accepted.
        if (recentSpeeds.size() == 0) {
            if (distance > 0.0) {
                recentSpeeds.offer(distance);
            }
            return true;
        }
        double speedAvg = 0;
        for (Double distSot : recentSpeeds) {
            speedAvg += distSot;
        }
        speedAvg /= recentSpeeds.size();
        if (speedAvg > 0) {
            // A step is rejected when it exceeds the accuracy plus four times the average step: a
            // queue of 10, 12, 14 and an accuracy of 5 give a limit of 5 + 48 = 53 m.
            if (distance > acc + speedAvg * 8 / 2) {
                return false;
            }
        }
        // 维持一个最近点的距离队列
        if (recentSpeeds.size() >= 5) {
            // Dropping the oldest entry before adding keeps at most five; rejected steps and zero
            // steps never enter the queue.
            recentSpeeds.poll();
        }
        if (distance > 0) {
            recentSpeeds.offer(distance);
        }
        return true;
    }

    /**
     * 将定位点分为离散点(0), 记录点(1), 点分隔符（轨迹头）（2）
     */
    public static int classifyPoint(long timeElapse, long distance2last, long distance2anchor) {
        // Checks run in order and the first match wins: a long time gap makes a segment head (2)
        // even for a close point, then a short step marks a discard (0), then a point far from the
        // anchor starts a new segment (2); otherwise the point is a normal record (1).
        int pointType = 1;
        if (timeElapse > TrackConfig.getUpdateIntervalMillis()) {
            pointType = 2;
        } else if (distance2last < TrackConfig.getMinPoints()) {
            pointType = 0;
        } else if (distance2anchor > TrackConfig.getMaxPoints()) {
            pointType = 2;
        }
        return pointType;
    }

    private void setStatus(String status) {
        // Clears in place so holders of lastStatus see the new text through the same builder.
        lastStatus.delete(0, lastStatus.length());
        lastStatus.append(status);
    }

    private void recordCoord(int lng, int lat) {
        encodedCoords.add(lng);
        encodedCoords.add(lat);
        // Counts pairs added since the last simplification; past 100, the whole list is simplified
        // and written back, and flushedCount takes the new pair count, so the next pass waits for
        // another 101 pairs.
        if (encodedCoords.size() / 2 - flushedCount > 100) {
            RoutePlanner planner = new RoutePlanner();
            planner.loadPoints(encodedCoords);
            // Simplifies from pair index 0 to the last pair index, size/2 - 1.
            planner.simplify(0, encodedCoords.size() / 2 - 1);
            planner.exportPoints(encodedCoords);
            flushedCount = encodedCoords.size() / 2;
        }
    }

    private void initBaseDir() {
        // baseDir is filled only when no track name is set, so named tracks keep whatever baseDir
        // already holds.
        if (TextUtils.isEmpty(baseDir) && TextUtils.isEmpty(trackName)) {
            baseDir = AppSettings.getInstance().getTrackDir();
        }
    }

    private void appendToFile(TrackPoint point) {
        if (fileStore != null) {
            fileStore.appendPoint(point);
        }
    }

    /**
     * 开始记录轨迹
     */
    public void startRecord() {
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                dbStore.startTrack();
                trackId = dbStore.getCreateTime();
                break;
            case TrackStorageMethod_File_And_DB:
                initFileStorage();
                dbStore.startTrack();
                trackId = dbStore.getCreateTime();
                break;
            case TrackStorageMethod_File:
                // Falls through into default, which only breaks.
                initFileStorage();
            default:
                break;
        }

        // Runs after the store has started, so the copied start time comes from that start.
        syncStorageInfo();
    }

    /**
     * 停止记录轨迹
     */
    public void finishTrack() {
        switch (storageMethod) {
            case TrackStorageMethod_DB:
            case TrackStorageMethod_File_And_DB:
                // A track with no distance and no accepted points is deleted instead of saved.
                if (totalDistance == 0 && points.size() == 0) {
                    dbStore.setCreateTime(trackId);
                    dbStore.deleteCurrentTrack();
                } else {
                    // The current wall-clock time is formatted as the end time; saveToDb writes it
                    // only in DB mode.
                    saveToDb(formatDuration(System.currentTimeMillis()));
                }
                break;
            case TrackStorageMethod_File:
                if (totalDistance == 0 && points.size() == 0 && fileStore != null) {
                    fileStore.deleteTrack(baseDir, trackName, trackId);
                }
                break;
            default:
                break;
        }

        reset();
    }

    /**
     * Closes the track that the recorder holds (an open one is restored when the manager is
     * created) with the given end time and the distance so far.
     */
    public int finishTrack(String endTime) {
        return dbStore.updateTrackEnd(endTime, totalDistance);
    }

    /**
     * Pair count of encodedCoords right after the last simplification.
     */
    private long flushedCount = 0;

    /**
     * Time of the last accepted fix; zero until the first fix, which seeds it so the first elapse
     * is 0.
     */
    private long lastPointTime = 0;

    /**
     * Web Mercator position of the last accepted fix, seeded by the first fix so that fix has a
     * step of 0.
     */
    private PointGeometry lastPoint = null;

    /**
     * Head of the current segment; distanceFromAnchor measures from it and returns 0 while it is
     * null.
     */
    private PointGeometry anchorPoint = null;

    /**
     * WGS84 copies of accepted fixes, returned as the live list by getRoute.
     */
    private ArrayList<PointGeometry> routePoints = new ArrayList<>();

    public void addRoutePoint(PointGeometry point) {
        routePoints.add(point);
    }

    // 将定位信息按照规则转化为轨迹点 2为轨迹分隔点,1为正常记录点,0为离散点抛弃
    public TrackPoint onLocationUpdate(Location location) {
        TrackPoint trackPoint = null;
        // 尽量使用location里获取的时间
        long timeUtc = TimeUtil2.adjustTime(location.getTime()); // GPS计时
        float speed = location.getSpeed();
        float acc = location.getAccuracy();
        if (lastPointTime == 0) {
            lastPointTime = timeUtc;
        }
        // Fixes with an accuracy radius above 200 are dropped; only the first-time seeding of
        // lastPointTime has happened by now.
        if (acc > 200) {
            setStatus("GPS精度过低" + acc);
            return null;
        }
        PointGeometry pointMC = new PointGeometry(Projection.newWebMercator(), location.getLongitude(), location.getLatitude());
        if (lastPoint == null) {
            lastPoint = pointMC;
        }
        // Out-of-order fixes are rejected; equal times pass this check.
        if (timeUtc < lastPointTime) {
            setStatus("GPS乱序点");
            return null;
        }
        double distance2last = distanceFromLast(pointMC);
        double distance2anchor = distanceFromAnchor(pointMC);
        // Whole seconds: a 2500 ms difference gives 2.
        long tElapse = (timeUtc - lastPointTime) / 1000;
        // 出现GPS时间差太小, 1s以内的更新, 可以判定为GPS异常， 丢掉
        if (points.size() > 0 && timeUtc - lastPointTime < 999) {
            setStatus("GPS时间差小于1s");
            return null;
        }
        if (!checkSpeedJump(distance2last, tElapse, speed, acc)) {
            setStatus("GPS异常超速点");
            return null;
        }
        // A zero step, such as the first fix measured against itself, skips classification and is
        // treated as a segment head.
        int pointType = 2; // 与上一点距离为0时作为轨迹头
        if (distance2last > 0) {
            pointType = classifyPoint(tElapse, (long) distance2last, (long) distance2anchor);
        }
        // 坐标没有变化， 也不是第一个点
        if (distance2last == 0 && points.size() > 0) {
            setStatus("GPS坐标恒定点");
            return null;
        }

        if (pointType == 0) {
            setStatus("GPS距离太近点:dist2last=" + distance2last);
            return null;
        } else {
            // Distance, duration and counters are updated before the point is built, so its
            // cumulative distance already includes this step.
            totalDistance += distance2last;
            lastTime = System.currentTimeMillis();
            duration = (lastTime - startTime) / 1000;
            pointCount++;
            trackPoint = createPoint(location.getLongitude(), location.getLatitude(), timeUtc, pointType);
            points.add(trackPoint);
            setStatus("GPS正常记录:dist2last=" + distance2last);
            // Scaling by 1,000,000 and casting keeps six decimals: 116.4123456 becomes 116412345.
            recordCoord((int) (location.getLongitude() * 1000000), (int) (location.getLatitude() * 1000000));
            // lastPoint and lastPointTime move only on accepted fixes, so rejected fixes never
            // shift the baseline.
            lastPoint = pointMC;
            // A segment head, or the first accepted point, becomes the new anchor.
            if (2 == pointType || anchorPoint == null) {
                anchorPoint = lastPoint;
            }
            lastPointTime = timeUtc;
            // 记录WGS84轨迹点
            if (trackPoint != null) {
                PointGeometry pointWgs84 = new PointGeometry(Projection.newWgs84(), location.getLongitude(), location.getLatitude());
                addRoutePoint(pointWgs84);
            }
            return trackPoint;
        }
    }

    public int saveToDb(String endTime) {
        int result = 0;
        // Only DB mode writes; the other modes return 0.
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                dbStore.setCreateTime(trackId);
                // The recorder's create time is set to the current trackId first to pick the row
                // being updated.
                result = dbStore.updateTrackEnd(endTime, totalDistance);
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * 删除轨迹
     */
    public void removeTrack(String createTime) {
        // An empty key returns without deleting anything.
        if (TextUtils.isEmpty(createTime)) {
            return;
        }
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                dbStore.deleteTrack(createTime);
                break;
            case TrackStorageMethod_File:
                if (fileStore != null) {
                    fileStore.deleteTrack(baseDir, trackName, createTime);
                }
                break;
            case TrackStorageMethod_File_And_DB:
                dbStore.deleteTrack(createTime);
                if (fileStore != null) {
                    fileStore.deleteTrack(baseDir, trackName, createTime);
                }
                break;
            default:
                break;
        }
    }

    public int countPoints(String trackSerialId) {
        if (TextUtils.isEmpty(trackSerialId)) {
            return 0;
        }
        int pointCount = 0;
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                dbStore.setCreateTime(trackSerialId);
                pointCount = dbStore.countPoints();
                break;
            case TrackStorageMethod_File:
                // File mode counts only lines that contain a comma, since loadLatLngs skips the
                // others.
                List<PointGeometry> pts = fileStore.loadLatLngs(baseDir, trackName, trackSerialId);
                pointCount = pts.size();
                break;
            default:
                break;
        }
        return pointCount;
    }

    public void reset() {
        points.clear();
        routePoints.clear();
        recentSpeeds.clear();
        encodedCoords.clear();
        startTime = 0;
        lastTime = 0;
        duration = 0;
        totalDistance = 0;
        lastPoint = null;
        lastPointTime = 0;
        distanceText = "0";

        trackId = "";

        // In non-file modes the recorder is closed and the singleton dropped, so the next
        // getInstance builds a new manager; file mode keeps this instance with its baseDir and
        // trackName.
        if (storageMethod != StorageMethod.TrackStorageMethod_File) {
            if (dbStore != null) {
                dbStore.close();
            }
            instance = null;
        }

    }

    /**
     * 获取轨迹汇总信息
     */
    public List<TrackSummary> getTrackList() {
        List<TrackSummary> trackInfos = new ArrayList<TrackSummary>();
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                trackInfos = dbStore.loadTracks();
                break;
            case TrackStorageMethod_File:
                if (fileStore != null) {
                    // Ensures baseDir is set before the file store resolves paths.
                    initBaseDir();
                    trackInfos = fileStore.loadTrackList(baseDir, trackName);
                }
                break;
            default:
                break;
        }
        return trackInfos;
    }

    public List<PointGeometry> getRoutePointsOf(String createTime) {
        List<PointGeometry> trackRecords = new ArrayList<PointGeometry>();
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                trackRecords = dbStore.loadTrackPoints(createTime);
                break;
            case TrackStorageMethod_File:
                if (fileStore != null) {
                    initBaseDir();
                    trackRecords = fileStore.loadLatLngs(baseDir, trackName, createTime);
                }
                break;
            default:
                break;
        }
        return trackRecords;
    }

    public List<TrackPoint> getTrackPoints(TrackSummary info) {
        List<TrackPoint> recordDetails = new ArrayList<TrackPoint>();
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                recordDetails = dbStore.loadPointsOf(info);
                break;
            case TrackStorageMethod_File:
                if (fileStore != null) {
                    initBaseDir();
                    // The summary's create time holds the file name that loadTrackList set.
                    recordDetails = fileStore.loadPoints(baseDir, trackName, info.getCreateTime());
                }
                break;
            default:
                break;
        }
        return recordDetails;
    }

    public void savePoint(TrackPoint point) {
        switch (storageMethod) {
            case TrackStorageMethod_DB:
                dbStore.addPoint(point);
                break;
            case TrackStorageMethod_File:
                appendToFile(point);
                break;
            // Writes to the file first, then to the DB.
            case TrackStorageMethod_File_And_DB:
                appendToFile(point);
                dbStore.addPoint(point);
                break;
            default:
                break;
        }
    }

    private double distanceFromAnchor(PointGeometry ge) {
        double distance2anchor = 0;
        if (anchorPoint != null) {
            distance2anchor = GeoDistance.distanceBetween(ge, anchorPoint);
        }
        return distance2anchor;
    }

    private double distanceFromLast(PointGeometry ge) {
        double distance2last = 0;
        if (lastPoint != null) {
            distance2last = GeoDistance.distanceBetween(ge, lastPoint);
        }
        return distance2last;
    }

    private TrackPoint createPoint(double lng, double lat, long timeUtc, int pointType) {
        TrackPoint trackPoint = new TrackPoint();

        // pointType receives the running count of accepted points, while the 0/1/2 classification
        // goes into quality.
        trackPoint.setPointType(pointCount);
        trackPoint.setLongitude(lng);
        trackPoint.setLatitude(lat);
        // The time text applies formatTime mode 5 to the millisecond timestamp.
        trackPoint.setTimeText(formatDuration(timeUtc));
        trackPoint.setQuality(pointType);
        trackPoint.setTimeMillis(timeUtc);
        // totalDistance already includes this step, added just before in onLocationUpdate.
        trackPoint.setCumulativeDistance(totalDistance);

        return trackPoint;
    }

    private String formatNumber(double number) {
        return NumberFormatter.formatDecimal(number, 2, false);
    }

    private String formatDuration(long seconds) {
        return NumberFormatter.formatTime(5, seconds);
    }

    public void deleteCurrentTrack() {
        // Deletes by the current trackId, which reset clears.
        removeTrack(trackId);
    }

    public int countCurrentPoints() {
        return countPoints(trackId);
    }

    public String getTrackId() {
        return trackId;
    }

    public ArrayList<PointGeometry> getRoute() {
        // Returns the live list, which reset clears in place.
        return routePoints;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String formatTotalDistance() {
        // Below 1000 m the value is shown in metres; above that, integer division by 100 and then
        // /10 keeps one decimal: 12345 gives 123, then 12.3 km.
        if (totalDistance < 1000) {
            return "" + formatNumber(totalDistance) + "米";
        } else {
            return "" + formatNumber(((float) (totalDistance / 100)) / 10) + "公里";
        }
    }

    public String formatDistance(double distance) {
        if (distance < 1000) {
            return "" + formatNumber(distance) + "米";
        } else {
            // Unlike formatTotalDistance, this divides in double: 12345.0 gives 123.45, then about
            // 12.345 as a float.
            return "" + formatNumber(((float) (distance / 100.0)) / 10) + "公里";
        }
    }
}
