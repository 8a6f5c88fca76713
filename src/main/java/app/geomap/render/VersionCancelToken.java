/*
 * A cancel check that compares a request's version with a shared counter: older versions count as
 * canceled.
 */
package app.geomap.render;

import java.util.concurrent.atomic.AtomicInteger;

public class VersionCancelToken implements Cancelable {

	private int version;
	private AtomicInteger counter;

	public VersionCancelToken(int version, AtomicInteger counter) {
		this.version = version;
		this.counter = counter;
	}

	@Override
	public boolean isCanceled() {
		return version < counter.get();
	}

}
