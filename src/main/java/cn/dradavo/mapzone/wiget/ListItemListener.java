/*
 * Callbacks a list host implements to report item count, item activation and selection changes.
 */
package cn.dradavo.mapzone.wiget;

import android.view.View;
import android.widget.ListView;

public interface ListItemListener {

    public int getItemCount();

    public void onItemActivated(ListView view, View item, int position, long id);

    public void onItemSelectionChanged(ListView view, View item, int position, int index, long id);
}
