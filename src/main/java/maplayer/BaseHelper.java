/*
 * Base of a screen's map-layer helper; a screen subclasses it (NewFormMainActivity keeps one
 * that overrides nothing).
 */
package maplayer;

public abstract class BaseHelper {
}
