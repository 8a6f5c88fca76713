/*
 * Holds only int constants, with no state or behavior. Compass passes 3, equal to TYPE_3D_COMPASS,
 * to DSensorManager.startDProcessedSensor as a literal, so changing this constant would not change
 * the compass.
 */
package com.dradavo.accumulation.base.sensor;

public class DProcessedSensor {

    //---- Unsupported Processed Type -----

    /**
     * Error result.
     * Processed type error.
     */
    public static final int ERROR_UNSUPPORTED_TYPE = -1;

    //---- Supported Processed Type -----

    /**
     * Flat-only compass.
     */
    public static final int TYPE_COMPASS_FLAT_ONLY = 1;

    /**
     * 3D compass.
     */
    public static final int TYPE_3D_COMPASS = 3;

    /**
     * Flat-only compass together with the deprecated orientation.
     */
    public static final int TYPE_COMPASS_FLAT_ONLY_AND_DEPRECIATED_ORIENTATION = 100;

    /**
     * 3D compass together with the deprecated orientation.
     */
    public static final int TYPE_3D_COMPASS_AND_DEPRECIATED_ORIENTATION = 101;

}
