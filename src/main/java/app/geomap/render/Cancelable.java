/*
 * Anything that can report whether its work has been canceled.
 */
package app.geomap.render;

/**
 * Cancelable validity
 */
public interface Cancelable {
	public boolean isCanceled();
}
