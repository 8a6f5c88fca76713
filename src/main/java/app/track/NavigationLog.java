/*
 * A single instance, created on first use, that writes navigation rows to the track database and
 * sets up the tables when first built.
 */
package app.track;

import android.content.ContentValues;

import app.db.SqliteHelper;
import app.db.TrackDatabase;
import format.NumberFormatter;
import app.geometry.PointGeometry;
import app.util.AppSettings;

public class NavigationLog {
	private SqliteHelper database;
	private static NavigationLog instance;
	
	private NavigationLog(){
		AppSettings.getInstance().getSpatialReferenceManager();
		database = TrackDatabase.getDatabase();
		TrackDatabase.initTables();
	}

	public static NavigationLog getInstance() {
		if (instance == null) {
			instance = new NavigationLog();
		}
		return instance;
	}

	public long insertNavigation(PointGeometry pointGeo1, PointGeometry pointGeo2) {
		// Returns -1 without writing if either point is null. Only the second point's coordinates
		// are stored, together with the current time.
		if(pointGeo1 == null || pointGeo2 == null){
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("nav_lon", NumberFormatter.formatDecimal(pointGeo2.getX()));
		values.put("nav_lat", NumberFormatter.formatDecimal(pointGeo2.getY()));
		values.put("nav_time", NumberFormatter.nowText(6));
		if (database != null) {
			return database.insert("navigation", values);
		}else {
			database = TrackDatabase.getDatabase();
			return database.insert("navigation", values);
		}
	}
}
