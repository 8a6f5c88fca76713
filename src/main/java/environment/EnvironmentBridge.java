/*
 * Static pass-throughs to one shared mzEnviroment: getValue returns its version, setValue sets its
 * data backup path, and setAlias sets its spatial reference config file path.
 */
package environment;

import com.lorvetec.api.foundation.mzEnviroment;

public class EnvironmentBridge {
    private static mzEnviroment environment = new mzEnviroment();

    public static String getValue() {
        return environment.getVersion();
    }

    public static void setValue(String path) {
        environment.setDataBackupPath(path);
    }

    public static void setAlias(String s) {
        environment.setSpatialReferenceConfigFilePath(s);
    }
}
