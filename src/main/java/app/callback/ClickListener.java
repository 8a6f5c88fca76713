/*
 * Single-method callback invoked with no arguments on a click.
 */
package app.callback;

public interface ClickListener {
    void onClick();
}
