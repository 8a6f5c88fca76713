/*
 * Holds an action's name and its numeric code. parseActionCode maps CALCAREA to 1 and AUTORETRIEVE
 * to 2, ignoring case, and maps anything else, including empty or null, to -1. The subclasses pass
 * these same codes to this constructor.
 */
package app.form;

import android.text.TextUtils;

public class BaseItem {

    private String name;
    private int code;

    public static int parseActionCode(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        String s = name.toUpperCase();
        switch (s) {
            case "CALCAREA":
                return 1;
            case "AUTORETRIEVE":
                return 2;
        }
        return -1;
    }

    public BaseItem(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return code;
    }
}
