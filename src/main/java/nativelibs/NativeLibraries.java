/*
 * Loads a fixed list of native libraries one by one through System.loadLibrary, in the order
 * written; if any name cannot be found, the call throws UnsatisfiedLinkError and every library
 * after it stays unloaded.
 */
package nativelibs;

/**
 * 所有Native函数需要先加载so库,否则会抛UnsatisfiedLinkError异常
 */
public class NativeLibraries {
    public static void loadLibraries() {
        System.loadLibrary("mzsqlite3");
        System.loadLibrary("mzfoundation");
        System.loadLibrary("mzmathlib");
        System.loadLibrary("topolib");
        System.loadLibrary("mzLayerCmps");
        System.loadLibrary("uchardet");
        System.loadLibrary("mzspatialreference");
        System.loadLibrary("mzgeometry");
        System.loadLibrary("mzspatialrelation");
        System.loadLibrary("mzspatialdatabase");
        System.loadLibrary("mzreplica");
        System.loadLibrary("mzsuperauthority");
        System.loadLibrary("mzcoordinate");
        System.loadLibrary("mapzone_api");//         ==》mapzone_api最后调用
    }
}
