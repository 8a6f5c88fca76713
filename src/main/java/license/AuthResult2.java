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

	// The licence module that the check found (filled by AuthorizationManager from the engine's
	// module record): product (account) id, module id, key, dates, type, and where the check ran.
	private String licenseKey;
	private int accountId;
	private int moduleId;
	private String moduleName;
	private String startDate;
	private String expireDate;
	private int permanentFlag;
	private int userCount;
	private int version;
	private String description;
	private int state;
	private long checkTime;
	public String getLicenseKey() {
		return licenseKey;
	}
	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public int getModuleId() {
		return moduleId;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public int getPermanentFlag() {
		return permanentFlag;
	}
	public void setPermanentFlag(int permanentFlag) {
		this.permanentFlag = permanentFlag;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public long getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(long checkTime) {
		this.checkTime = checkTime;
	}
	
}
