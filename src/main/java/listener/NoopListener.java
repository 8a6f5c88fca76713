/*
 * A listener that asks for nothing; ImportTypeDialog keeps an empty one.
 */
package listener;

public interface NoopListener {
}
