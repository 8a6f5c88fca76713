/*
 * The camera screens' shared settings: the field store that maps a table, record, folder and
 * photo name to the names the project uses, when the program that loads the camera hands one in
 * (null otherwise: the names are then used as given).
 */
package settings;

import fieldstore.FieldStore;

public class CameraSettings {

    private static final CameraSettings INSTANCE = new CameraSettings();

    private FieldStore fieldStore;

    public static CameraSettings getInstance() {
        return INSTANCE;
    }

    public FieldStore getFieldStore() {
        return fieldStore;
    }
}
