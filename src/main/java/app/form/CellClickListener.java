/*
 * A callback that receives a clicked view together with the CellOption it shows.
 */
package app.form;

import android.view.View;

public interface CellClickListener {
    boolean onCellClick(View view, CellOption option);
}
