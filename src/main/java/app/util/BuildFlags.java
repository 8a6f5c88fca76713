/*
 * Build-time switches: debugMode turns on the debugging paths (such as keeping the checked edit
 * files of a transfer), password is the key that encrypted project databases are opened with. This
 * source holds no key for them, so only unencrypted databases open.
 */
package app.util;

public class BuildFlags {
    public static boolean debugMode = false;
    public static String password = "";
}
