/*
 * FormEventHandler that approves every GPS start and does nothing on stop.
 */
package app.form3;

import java.util.List;

public class PermissiveChecker implements FormEventHandler {

	@Override
	public boolean checkAndStartGps(String basePath, String relativePath, ResultCallback resultHandler, List<String> args) {
		return true;
	}

	@Override
	public void stopGps(ResultCallback resultHandler) {
	}
}
