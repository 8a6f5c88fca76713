/*
 * Mutable holder for one track point: its coordinates, a formatted time and the millisecond value,
 * a track id, the cumulative distance up to the point, and a quality value. TrackManager fills it
 * from accepted fixes and TrackFileStore fills it from file lines.
 */
package app.track;

public class TrackPoint {
    /**
     * TrackManager.createPoint sets this to the running point count, and TrackFileStore.loadPoints
     * sets it to 0.
     */
    private int pointType;
    private double latitude;
    private double longitude;
    private String timeText;
    private long timeMillis;
    private String trackId;
    /**
     * Metres covered from the start of the track up to and including this point.
     */
    private double cumulativeDistance;
    /**
     * The 0/1/2 result of TrackManager.classifyPoint; this class offers a setter but no getter for
     * it.
     */
    private int quality;

    /**
     * @return the cumulativeDistance
     */
    public double getCumulativeDistance() {
        return cumulativeDistance;
    }

    /**
     * @return the timeText
     */
    public String getTimeText() {
        return timeText;
    }

    /**
     * @return the timeMillis
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    public int getPointType() {
        return pointType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTrackId() {
        return trackId;
    }

    /**
     * @param cumulativeDistance the cumulativeDistance to set
     */
    public void setCumulativeDistance(double cumulativeDistance) {
        this.cumulativeDistance = cumulativeDistance;
    }

    /**
     * @param pointTime the timeText to set
     */
    public void setTimeText(String pointTime) {
        this.timeText = pointTime;
    }

    /**
     * @param timeMillis the timeMillis to set
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

}
