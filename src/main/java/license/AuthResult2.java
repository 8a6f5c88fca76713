/*
 * Data holder for one license check outcome, filled through setters by the checking code.
 * checkStatus is read by LicenseActivator.verifyLicense to pick the reported reason: -2, -1 and 0
 * have their own reasons, and any other value is reported as unknown. name, label, mode and flag
 * have setters but no getters, so they can be written but not read back through this class.
 */
package license;

public class AuthResult2 {
	private String name;
	private String label;
	private String message;
	private int errorCode;
	private String gpsTime;
	private String netTime;
	private long timeMillis;
	private int resultCode;
	private int mode;
	private int timeStatus;
	private int status;
	/**
	 * Defaults to 0 when never set, which verifyLicense reports as a hardware mismatch.
	 */
	private int checkStatus;
	private int flag;
	public String getNetTime() {
		return netTime;
	}
	public String getGpsTime() {
		return gpsTime;
	}
	public long getTimeMillis() {
		return timeMillis;
	}
	public int getCheckStatus() {
		return checkStatus;
	}
	public int getTimeStatus() {
		return timeStatus;
	}
	public int getStatus() {
		return status;
	}
	public String getMessage() {
		return message;
	}
	public int getResultCode() {
		return resultCode;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setTimeMillis(long timeMillis) {
		this.timeMillis = timeMillis;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setNetTime(String netTime) {
		this.netTime = netTime;
	}
	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}
	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
