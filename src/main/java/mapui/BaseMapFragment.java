/*
 * Abstract fragment base for map panels that holds a MapLifecycle handed in through setPresenter
 * by whoever creates it.
 */
package mapui;

import androidx.fragment.app.Fragment;

public abstract class BaseMapFragment extends Fragment implements MapPanel {
    protected MapLifecycle presenter;

    public void setPresenter(MapLifecycle presenter) {
        this.presenter = presenter;
    }
}
