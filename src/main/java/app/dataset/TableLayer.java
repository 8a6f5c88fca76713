/*
 * A data layer whose attributes are a table that DataManager knows by the layer's name.
 */
package app.dataset;

import app.data.DataLayer;

import data.DataManager;
import data.TableQuery;

public abstract class TableLayer extends DataLayer {

    /** The attribute table of the layer; null when DataManager has no table of that name. */
    public TableQuery getTable() {
        return DataManager.getInstance().getTableByName(getName());
    }
}
