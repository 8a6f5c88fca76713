/*
 * Receives a license check result, given alone or together with a long time value.
 */
package license;

public interface AuthCheckListener {
	void onNotify(AuthResult2 authResult);
	void onNotifyWithTime(AuthResult2 authResult,long time);
}
