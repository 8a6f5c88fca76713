/*
 * Contract for handling layer-item selections, named view actions and batch operations with a tool
 * item, each returning a boolean result.
 */
package app.action;

import android.view.View;

import java.util.List;

import app.fragment.SelectToolFragment;
import app.selection.LayerItem;

public interface ActionHandler {

    boolean handleSelection(List<LayerItem> list, boolean[] enables);

    boolean handleViewAction(View view, String name);

    boolean handleBatch(List<LayerItem> list, String title, SelectToolFragment.ToolItem toolItem);
}
