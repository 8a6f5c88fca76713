/*
 * Plain holder for one row of the track table, filled column by column in
 * TrackRecorder.loadTracks: name, times as stored text, distance and row id.
 */
package app.track;

/**
 * 轨迹线数据记录
 */

public class TrackSummary {
	/** 停止时间 */
	private String endTime;
	/** 开始时间 */
	private String startTime;
	/** 名字 */
	private String trackName;
	/** 创建时间 */
	private String createTime;
	/** 距离 */
	private double distance;
	/** ID */
	private int id;
	    
	public String getEndTime() {
		return endTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	
	/**
	 * Distance is whatever the track row last received from updateTrackEnd, which is the
	 * cumulative distance of the newest point.
	 */
	public double getDistance() {
		return distance;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}
	
}
