/*
 * Static pass-throughs to the GDAL JNI layer that report thread support and set configuration
 * options.
 */
package nl;

import org.gdal.gdal.gdalJNI;

public class GdalUtils {
    public static int hasThreadSupport(){
       return  gdalJNI.HasThreadSupport();
    }


    public static void setConfigOption(String key, String value){
         gdalJNI.SetConfigOption(key,value);

    }


}
