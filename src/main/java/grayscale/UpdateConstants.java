/*
 * Names shared by the update client and its screens: the extras of the update dialog
 * (DialogActivity), its two actions, and the settings key of the last location fix.
 */
package grayscale;

public class UpdateConstants {
    public static final String KEY_ACTION = "update_action";
    public static final String ACTION_UPDATE = "action_update";
    public static final String ACTION_INSTALL = "action_install";
    public static final String KEY_VERSION = "update_version";
    public static final String KEY_UPDATE_CONTENT = "update_content";
    public static final String KEY_FORCE_UPDATE = "update_force";
    public static final String KEY_MESSAGE = "update_message";
    public static final String KEY_LOCATION = "update_location";
}
