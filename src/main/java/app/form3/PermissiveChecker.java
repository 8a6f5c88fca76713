/*
 * FormEventHandler that approves every check and does nothing on start.
 */
package app.form3;

import java.util.List;

public class PermissiveChecker implements FormEventHandler {

	@Override
	public boolean check(String basePath, String relativePath, ResultCallback resultHandler, List<String> args) {
		return true;
	}

	@Override
	public void onStart(ResultCallback resultHandler) {
	}
}
