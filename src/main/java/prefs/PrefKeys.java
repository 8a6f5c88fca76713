/*
 * Keys in the MAPZONE_3_SETTING preferences. The photo folder, a folder name under the project
 * folder, is stored under "CUSTOMPHOTOPATH"; the photo views read it under these names.
 */
package prefs;

public class PrefKeys {
    public static final String PHOTO_FOLDER_KEY = "CUSTOMPHOTOPATH";
    public static final String savedFolderName = PHOTO_FOLDER_KEY;
    public static final String ATTACHMENT_FOLDER = PHOTO_FOLDER_KEY;
}
