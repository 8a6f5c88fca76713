/*
 * Mutable record describing one file: name, directory, date, type, status and a selection flag,
 * with a lazily built full path.
 */
package app.form3;

import java.util.Date;

public class FileRecord {
	/**
	 * These are non-final statics, so code elsewhere can reassign them.
	 */
	public static int TYPE_LOCAL  = 1;
	public static int TYPE_REMOTE = 2;
	public static int MODE_SINGLE = 1;
	public static int MODE_MULTI  = 2;
	public static int MODE_BATCH  = 3;
	public static int STATUS_PENDING  = 4;

	String name; 		//name
	String path;		//dir
	String fullName;

	Date date;
	/**
	 * Starts as 1, the same value as TYPE_LOCAL.
	 */
	int type     = 1;
	public int status   = STATUS_PENDING;
	boolean selected = false;

	public String getFullName() {
		if (this.fullName == null) {
			// Computed once and cached, so a later setPath or setName does not change it; no
			// separator is inserted, e.g. "/data/" + "a.jpg" gives "/data/a.jpg".
			this.fullName = this.path + this.name;
		}
		return fullName;
	}

	public Date getDate() {
		return date;
	}
	
	public String getName() {
		return name;
	}
	
	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}
	
	public String getPath() {
		return path;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
}
