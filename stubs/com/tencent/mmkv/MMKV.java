/*
 * Stand-in for the Java side of MMKV (com.tencent.mmkv), whose native key-value store loads on
 * Android only. The app only initialises it: the store's folder, files/mmkv, is made and its path
 * returned, as MMKV does.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
