/*
 * Deletes a list of rows after passing them through the interceptor chain's delete hooks, then
 * registers an EditCommitTask with the map's edit history. The first row's table name selects the
 * TableQuery for the whole list, so the rows are expected to share one table. Cancelling does
 * nothing and reports false.
 */
package app.edit;

import android.util.Log;

import autofill.EditCommitTask;

import data.DataManager;
import data.DataRow;
import data.TableQuery;

import interceptor.InterceptorChain;
import interceptor.InterceptorType;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class DeleteOperation implements EditOperation {
    private List<DataRow> features;
    private MapControl mapControl;


    public DeleteOperation(MapControl mapControl, List<DataRow> oldGeo) {
        features = oldGeo;
        this.mapControl = mapControl;
    }

    @Override
    public EditResult execute() {
        // A null or empty list, or a null first row, fails early because the first row supplies
        // the table name.
        if (features == null || features.size() == 0 || features.get(0) == null) {
            Log.i("123", "123");
            return EditResult.EditDataInvalid;
        }

        DataRow feature = features.get(0);
        TableQuery tableQuery = DataManager.getInstance().getTableByName(feature.getTableName());
        ArrayList<DataRow> fromData = new ArrayList();
        fromData.addAll(features);

        // beforeEdit runs first and validateEdit second, and a false from either stops the delete
        // before anything reaches the edit history. The same copied list is passed as both the old
        // and the new data.
        if (!checkDeleteInterceptor(tableQuery, fromData)) {
            return EditResult.EditBusinessError;
        }
        if (!runDeleteInterceptor(tableQuery, fromData)) {
            return EditResult.EditBusinessError;
        }

        // Reached only when both hooks pass. The task receives the original list, not the copy.
        mapControl.getGeoMap().getListenerSet().execute(new EditCommitTask(features, mapControl));

        return EditResult.EditSuccessfull;
    }

    private boolean checkDeleteInterceptor(TableQuery tableQuery, List<DataRow> fromData) {
        return InterceptorChain.getInstance().beforeEdit(tableQuery, fromData, InterceptorType.InterceptorAction.InterceptorDelete);
    }

    private boolean runDeleteInterceptor(TableQuery tableQuery, List<DataRow> fromData) {
        return InterceptorChain.getInstance().validateEdit(tableQuery, fromData, fromData, InterceptorType.InterceptorAction.InterceptorDelete);
    }

    @Override
    public boolean cancel() {
        return false;
    }

}
