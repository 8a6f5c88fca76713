/*
 * The points where an edit of features (add, delete, merge, modify, split) may be checked or
 * followed up by the program that hosts the survey module: a check before the edit, a validation
 * of the rows before and after it, and the hooks once the rows are saved. This program registers
 * no interceptor, so every check passes and the hooks have nothing to run.
 */
package interceptor;

import java.util.List;

import data.DataRow;
import data.TableQuery;

public class InterceptorChain {
    private static final InterceptorChain instance = new InterceptorChain();

    public static InterceptorChain getInstance() {
        return instance;
    }

    /** Before an edit of these rows: false stops it. */
    public boolean beforeEdit(TableQuery table, List<DataRow> rows, InterceptorType.InterceptorAction action) {
        return true;
    }

    /** The rows as the edit leaves them, beside the rows it started from: false stops it. */
    public boolean validateEdit(TableQuery table, List<DataRow> rows, List<DataRow> sources, InterceptorType.InterceptorAction action) {
        return true;
    }

    /** After the edit is saved. */
    public void afterEdit(TableQuery table, List<DataRow> rows, List<DataRow> sources, Object context,
                          InterceptorType.InterceptorAction action) {
    }

    /** After the edit is saved, with the further rows or callback that go with it. */
    public void applyEdit(TableQuery table, List<DataRow> rows, List<DataRow> sources, Object context,
                          InterceptorType.InterceptorAction action, Object extra) {
    }
}
