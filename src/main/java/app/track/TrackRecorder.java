/*
 * Records one GPS track into two database tables: a track row keyed by its creation time, and
 * trackPoint rows carrying that key. startTrack must run first: it fixes the creation and start
 * time, stores the key in app settings, names the track and inserts its row. addPoint then stores
 * each point under that key and rewrites the row's end time and distance. The load methods read
 * tracks and points back, deleteTrack removes a track with its points, and close releases the
 * shared database helper.
 */
package app.track;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.db.SqliteHelper;
import app.db.TrackDatabase;
import format.NumberFormatter;
import app.geometry.PointGeometry;
import layer.Projection;
import app.util.AppSettings;

/**
 * 轨迹线记录
 */
public class TrackRecorder {
	/** 创建时间 */
	private String createTime;
	/** 开始时间 */
	private String startTime;
	/**轨迹名称*/
	private String trackName;
	/**轨迹线状态 */
	private String status;
	/** 距离 */
	private double distance;
	private SqliteHelper database;
	/**
	 * Wall-clock time of the last startTrack call. addPoint uses it as the earliest allowed end
	 * time.
	 */
	private long startMillis;

	public TrackRecorder() {
		TrackDatabase.getInstance();
		database = TrackDatabase.getDatabase();
		// A closed helper is re-created through initTables and then fetched again.
		if (!database.isOpen()) {
			TrackDatabase.initTables();
			database = TrackDatabase.getDatabase();
		}
	}

	/**
	 * 插入轨迹线点
	 */
	private long insertPoint(TrackPoint record) {
		ContentValues values = new ContentValues();
		// The point is linked to its track through track_create_time, which holds the track's
		// creation-time text, not a numeric id.
		values.put("track_create_time", record.getTrackId());
		values.put("point_id", record.getPointType());
		values.put("point_lon", NumberFormatter.formatDecimal(record.getLongitude()));
		values.put("point_lat", NumberFormatter.formatDecimal(record.getLatitude()));
		values.put("point_gpstime", record.getTimeText());
		return database.insert("trackPoint", values);
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}

	public void deleteTrack(String trackId) {
		// The file is reopened before each delete. Both deletes use the same key, so the track row
		// and its points go together.
		if (database == null || !database.isOpen()) {
			database.open(new File(AppSettings.getInstance().getDataDir() + "/system.db"));
		}
		database.delete("track", "track_create_time=?", new String[] { trackId });
		if (database == null || !database.isOpen()) {
			database.open(new File(AppSettings.getInstance().getDataDir() + "/system.db"));
		}
		database.delete("trackPoint", "track_create_time=?", new String[] { trackId });
	}

	public int countPoints() {
		Cursor cursor = database.rawQuery("select count(*) from trackPoint where track_create_time=?",
				new String[] { getCreateTime() });
		// Stays -1 when the query gives no cursor or no row, so callers can tell that apart from a
		// count of 0.
		int count = -1;
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("count(*)"));
		}
		if(cursor!=null){
			cursor.close();
		}
		return count;
	}

	public List<TrackSummary> loadTracks() {
		List<TrackSummary> result = new ArrayList<TrackSummary>();
		if (database != null) {
			Cursor cursor = database.rawQuery("select * from track", null);
			if(cursor == null){
				return result;
			}
			while (cursor.moveToNext()) {
				TrackSummary record = new TrackSummary();
				record.setCreateTime(cursor.getString(cursor.getColumnIndex("track_create_time")));
				record.setTrackName(cursor.getString(cursor.getColumnIndex("trackName")));
				record.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
				record.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
				record.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
				record.setId(cursor.getInt(cursor.getColumnIndex("id")));
				result.add(record);
			}
			cursor.close();
		}
		return result;
	}

	public List<PointGeometry> loadTrackPoints(String trackId) {
		String[] columnNames = { "point_id", "point_lon", "point_lat", "point_gpstime" };
		Cursor cursor = database.query("trackPoint", columnNames, "track_create_time=?", new String[] { trackId });
		List<PointGeometry> result = new ArrayList<PointGeometry>();
		PointGeometry vpg = null;
		if (cursor == null) {
			return result;
		}
		while (cursor.moveToNext()) {
			TrackPoint record = new TrackPoint();
			record.setPointType(cursor.getInt(cursor.getColumnIndex("point_id")));
			double kjx = cursor.getDouble(cursor.getColumnIndex("point_lon"));
			record.setLongitude(kjx);
			double kjy = cursor.getDouble(cursor.getColumnIndex("point_lat"));
			record.setLatitude(kjy);
			record.setTimeText(cursor.getString(cursor.getColumnIndex("point_gpstime")));
			// Only longitude and latitude go into the result, as WGS84 points in stored order.
			vpg = new PointGeometry(Projection.newWgs84(), kjx, kjy);
			result.add(vpg);
		}
		cursor.close();
		return result;
	}

	public List<TrackPoint> loadPointsOf(TrackSummary track) {
		String[] columnNames = { "point_id", "point_lon", "point_lat", "point_gpstime" };
		Cursor cursor = database.query("trackPoint", columnNames, "track_create_time=?",
				new String[] { track.getCreateTime() });
		List<TrackPoint> result = new ArrayList<TrackPoint>();
		if (cursor == null) {
			return result;
		}
		while (cursor.moveToNext()) {
			TrackPoint record = new TrackPoint();
			record.setPointType(cursor.getInt(cursor.getColumnIndex("point_id")));
			double kjx = cursor.getDouble(cursor.getColumnIndex("point_lon"));
			record.setLongitude(kjx);
			double kjy = cursor.getDouble(cursor.getColumnIndex("point_lat"));
			record.setLatitude(kjy);
			record.setTimeText(cursor.getString(cursor.getColumnIndex("point_gpstime")));
			result.add(record);
		}
		cursor.close();
		return result;
	}

	/**
	 * 保存轨迹
	 */
	public void saveTrack(){
		ContentValues values = new ContentValues();
		values.put("track_create_time", createTime);
		values.put("trackName", getTrackName());
		values.put("startTime", getStartTime());
		// endTime starts empty and is filled in by updateTrackEnd as points arrive.
		values.put("endTime", "");
		values.put("distance", distance);
		String sql = "select count(*) from track where track_create_time = ?";
		int id = 0;
		if (database != null) {
			// Counts rows with the same creation time and inserts a row only when none exists, so
			// calling saveTrack again adds no duplicate.
			Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(createTime) });
			while (cursor.moveToNext()) {
				id = cursor.getInt(cursor.getColumnIndex("count(*)"));
			}
			cursor.close();
			if (id == 0) {
				database.insert("track", values);
			}
		}
	}

	public void addPoint(TrackPoint record) {
		record.setTrackId(createTime);
		insertPoint(record);
		long currentTime = record.getTimeMillis();
		String time = null;
		// A point stamped before the track started does not move the end earlier. With a start at
		// 10:00:05 and a point at 10:00:03, the end stays 10:00:05.
		if (currentTime < startMillis) {
			time = formatTime(startMillis);
		} else {
			time = formatTime(currentTime);
		}
		// The point's cumulative distance replaces the stored distance rather than being added to
		// it.
		updateTrackEnd(time, record.getCumulativeDistance());
	}

	public void startTrack() {
		TrackDatabase.initTables();
		// startMillis is reset on every call, but createTime and startTime are set only when both
		// are still empty, so values given through the setters are kept.
		startMillis = System.currentTimeMillis();
		String trackNameDateString = NumberFormatter.formatTime(5, startMillis);
		if (TextUtils.isEmpty(this.createTime) && TextUtils.isEmpty(this.startTime)) {
			this.createTime = trackNameDateString;
			this.startTime = formatTime(startMillis);
		}
		AppSettings.getInstance().setString("TRACKCREATETIME", createTime);
		if (TextUtils.isEmpty(this.getTrackName())) {
			this.setTrackName(trackNameDateString);
		}
		// Status is set to "0" on each start. It is held only in this object and is not written to
		// the track row.
		this.setStatus("0");
		saveTrack();
	}
	
	public int updateTrackEnd(String endTime,double distance) {
		ContentValues values = new ContentValues();
		values.put("endTime", endTime);
		values.put("distance",distance);
		// Updates only the row of the current createTime and returns the helper's update result.
		if (!database.isOpen()) {
			TrackDatabase.openDatabase();
		}
		return database.update("track", values, "track_create_time=?", new String[] { createTime });
	}

	private String formatTime(long millis) {
		// Uses format code 5, the same one startTrack uses for the creation time and start time.
		return NumberFormatter.formatTime(5, millis);
	}

	public void deleteCurrentTrack() {
		deleteTrack(createTime);
	}

	public String getStartTime() {
		return startTime;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}
}
