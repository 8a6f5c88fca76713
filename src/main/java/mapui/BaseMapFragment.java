/*
 * Abstract fragment base for map panels that holds a SchemaManager handed in through setPresenter
 * by whoever creates it.
 */
package mapui;

import androidx.fragment.app.Fragment;

public abstract class BaseMapFragment extends Fragment implements MapPanel {
    protected SchemaManager presenter;

    public void setPresenter(SchemaManager presenter) {
        this.presenter = presenter;
    }
}
