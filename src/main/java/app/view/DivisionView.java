/*
 * What the division presenter reports to the screen that lists divisions (PoliticalDivisionFragment,
 * RegionPicker): loading state, messages, the children of a node and a division's shape.
 */
package app.view;

import android.content.Context;

import java.util.List;

import app.division.picker.DivisionItem;
import app.geometry.Geometry2;

public interface DivisionView {

    Context getContext();

    void runOnUi(Runnable runnable);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void onChildrenLoaded(List<DivisionItem> items);

    void onShapeLoaded(Geometry2 geometry);
}
