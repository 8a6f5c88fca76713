/*
 * Holds the version of a completed map render.
 */
package app.geomap.render;

public class RenderResult {

	private int version;

	public RenderResult(int version) {
		this.version = version;
	}

}
