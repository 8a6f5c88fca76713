/*
 * Like Consumer, but accept may throw any checked Exception.
 */
package app.functions;

public interface ThrowingConsumer<T> {

    void accept(T value) throws Exception;
}
