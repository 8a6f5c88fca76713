/*
 * Callback that delivers a list of strings together with the ActivityRouter it concerns.
 */
package callback;

import java.util.List;

import app.util.ActivityRouter;

public interface SourceCallback { void onResult(ActivityRouter router, List<String> values); }
