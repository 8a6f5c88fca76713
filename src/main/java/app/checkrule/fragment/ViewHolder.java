/*
 * Caches a parent's child views by id in a SparseArray stored as the parent's tag, so repeated
 * lookups skip findViewById. The parent's tag must not be used for anything else.
 */
package app.checkrule.fragment;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public static <T extends View> T findViewCached(View parent, int id) {
        SparseArray<View> children = (SparseArray<View>)parent.getTag();
        if (children == null) {
            children = new SparseArray<View>();
            parent.setTag(children);
        }
        View child = children.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            children.put(id, child);
        }
        return (T)child;
    }

}
