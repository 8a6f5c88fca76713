/*
 * Notifies a listener when a PhotoWallDialog is added or removed.
 */
package app.action;

import app.fragment.PhotoWallDialog;

public interface ItemListener {
    void onAdded(PhotoWallDialog dialog);

    void onRemoved(PhotoWallDialog dialog);
}
