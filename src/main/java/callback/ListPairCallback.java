/*
 * Callback that delivers a boolean flag and two separate lists of strings in one call.
 */
package callback;

import java.util.List;

public interface ListPairCallback {
    void onResult(boolean flag, List<String> first, List<String> second);
}
