/*
 * A hook that a customising module may register with the application (MapzoneApplication.
 * setProjectOperationListen) to check a project before it opens: ProjectOpener asks it first, and
 * a non-empty list of results stops the opening with those results.
 */
package listener;

import android.content.Context;

import java.util.List;

import result.OperationResult;

public interface ProjectOperationListener {

    List<OperationResult> handleOpen(String projectPath, Context context);
}
