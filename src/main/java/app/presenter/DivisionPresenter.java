/*
 * What PoliticalDivisionFragment and RegionPicker ask of the division presenter in app mode 3:
 * the first list of divisions, the children of a division by its code, the shape of a picked
 * division, and the range of levels that the tree shows. Each answer comes back through the
 * DivisionView that the call names.
 */
package app.presenter;

import app.division.picker.DivisionNode;
import app.view.DivisionView;

public interface DivisionPresenter {

    /** Loads the top divisions and hands them to view.onChildrenLoaded. */
    void loadDivisions(DivisionView view);

    /** Loads the children of the division with this code and hands them to view.onChildrenLoaded. */
    void loadChildren(DivisionView view, String code);

    /** Loads the shape of the picked division and hands it to view.onShapeLoaded. */
    void onNodeSelected(DivisionView view, DivisionNode node);

    int getStartLevel();

    int getEndLevel();
}
