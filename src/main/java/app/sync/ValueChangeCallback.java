/*
 * Handed by the form screens to the form handlers on open, save and validate; it marks the screen
 * that a form's value changes come from and declares nothing of its own.
 */
package app.sync;

public interface ValueChangeCallback {
}
