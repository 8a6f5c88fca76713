/*
 * Base fragment of a screen part that shows the data it is handed through setData (the query
 * fragments take their query parameters this way). It says whether it is enabled, true unless a
 * subclass says otherwise, and may take the back key: onBackPressed returns true when it did, and
 * false, the default, leaves the key to the activity.
 */
package app.model3;

import com.calvira.dradavo.base.BaseFragment2;

public abstract class BaseDataModel<T> extends BaseFragment2 {

    public abstract void setData(T data);

    public boolean isEnabled() {
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }
}
