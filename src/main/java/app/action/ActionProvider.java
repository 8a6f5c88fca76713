/*
 * Contract for one action implementation that ActionRegistry returns by key, falling back to its
 * default provider. It binds views, reports availability and priority per action name, and runs
 * actions on views, activities or a context.
 */
package app.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public interface ActionProvider {

    void bindViews(String actionName, List<String> layersName, View[][] views);

    boolean canHandle(FragmentActivity activity, String layerName);

    boolean onViewAction(String action, View view);

    void performOnActivity(Activity activity, String editorName);

    int getPriority(String actionName);

    boolean launchAction(Context context, String actionName, String launchValue);

    boolean isAvailable(String action);

}
