/*
 * Wraps a native handle value in a mutable long field.
 */
package app.data;

public class NativeHandle {
    public long handle;
    public NativeHandle(long h) {
        this.handle = h;
    }
}
