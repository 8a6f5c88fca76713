/*
 * The outcome of a call that can fail: the data on success, or an error code (non-zero) and
 * message.
 */
package result;

public class ApiResult<T> {
    private int code;
    private String message;
    private T data;

    public void succeed(T data) {
        this.code = 0;
        this.message = null;
        this.data = data;
    }

    public void fail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean hasError() {
        return code != 0;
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
}
