/*
 * Callback for a license check result, given alone or together with a long time value.
 */
package license;

public interface AuthListener2 {
	void onResult(AuthResult2 authResult);
	void onResultWithTime(AuthResult2 authResult,long time);
}
