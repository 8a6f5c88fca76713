/*
 * Generic result wrapper with a success flag and a typed payload; neither field has a setter.
 */
package net.ellazo;

public class ApiResponse<T> {

    public boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    private T data;
    private boolean success;

}
