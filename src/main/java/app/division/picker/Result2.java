/*
 * Carries an operation result as a code, a message and a typed payload, where -1 means failure and
 * 0 means success.
 */
package app.division.picker;

import android.text.TextUtils;

public class Result2<T> {

    private int code;

    private String message = "";

    private T data;

    public Result2() {
        this.code = -1;
    }

    public Result2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        // Setting any message marks failure, even after data was set.
        this.message = message;
        this.code = -1;
    }

    public void setData(T data) {
        this.data = data;
        // Success needs non-null data and no message; setData(null) leaves the code as it was.
        if (data != null && TextUtils.isEmpty(this.message)) {
            this.code = 0;
        }
    }
}
