/*
 * Handed to a permission request's rationale listener: showRationale explains why the permissions
 * are needed, and the request goes on only from its positive button.
 */
package rationale;

import java.util.List;

public interface RationaleCallback {

    void showRationale(List<String> permissions, String message, String positiveText, String negativeText);
}
