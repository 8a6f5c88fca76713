/*
 * Filters debug output by tag: a message is written only when its tag is listed in DEBUG_CLASSES,
 * and then at error level through Log.e.
 */
package com.dradavo.accumulation.base.sensor.utils;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Logger {
    private static final List<String> DEBUG_CLASSES = Arrays
           .asList();
    private final static boolean WRITE_TO_FILE = false;

    private Logger() {
    }

    public static synchronized void d(String tag, String message) {
        if (DEBUG_CLASSES.contains(tag)) {
            Log.e(tag, message);
        }
    }
}
