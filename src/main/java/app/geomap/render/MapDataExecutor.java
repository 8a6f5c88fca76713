/*
 * Runs map redraw requests on a background thread pool, keeping only the newest work. enqueue puts
 * a request into a bounded, access-ordered pending map under queueLock and submits a task. Each
 * task drains that map one request at a time, moving each request into activeTasks while it
 * renders. A request becomes stale once nextId has issued a higher number, and stale requests are
 * dropped before or after the redraw. Completed requests notify the view through onMapRendered.
 */
package app.geomap.render;

import android.content.Context;
import android.os.Process;
import android.util.Log;
import android.view.View;

import app.log.Logger;

import com.calvira.dradavo.error.ContextTask;

import threading.NamedThreadFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class MapDataExecutor {
	private static final String TAG = "th.o";

	private final ExecutorService executor;

	protected final Object queueLock = new Object();
	protected final HashMap<MapRenderRequest, MapRenderRequest> activeTasks;
	protected final LinkedHashMap<MapRenderRequest, MapRenderRequest> pendingTasks;
	private AtomicInteger requestCounter;

	private GeoMapView listener;

	public MapDataExecutor(GeoMapView listener) {
		// One worker thread and at most 40 pending requests.
		this(1, 40);
		this.listener = listener;
	}

	public void enqueue(MapRenderRequest request) {
		synchronized (queueLock) {
			pendingTasks.put(request, request);
		}
		try {
			Logger.log("", "Refresh Track MapRenderService-executeTaskAsync.");
			// Every enqueue submits a new task, but each task keeps polling until the queue is
			// empty, so a later task may find nothing to do and end at once.
			executor.execute(newTask());
		} catch (RejectedExecutionException ex) {
			Log.w(TAG, "RejectedExecutionException", ex);
		}
	}

	public MapDataExecutor(int threadCount, final int capacity) {
		// The pool never has more threads than the queue can hold; for example, (4, 2) gives 2
		// threads.
		threadCount = (capacity < threadCount ? capacity : threadCount);
		this.requestCounter = new AtomicInteger();
		this.executor = Executors.newFixedThreadPool(
				threadCount,
				new NamedThreadFactory(Thread.NORM_PRIORITY, getThreadName()));
		this.activeTasks = new HashMap<MapRenderRequest, MapRenderRequest>();
		// Setting accessOrder to true makes iteration start at the least recently put or read
		// entry, and that entry is the one poll takes first.
		this.pendingTasks = new LinkedHashMap<MapRenderRequest, MapRenderRequest>(capacity + 2, 0.1f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<MapRenderRequest, MapRenderRequest> eldest) {
				// The map is trimmed here instead of by returning true: poll removes the eldest
				// entries until the size is back at capacity, so a 41st request pushes out the
				// oldest pending one.
				while (size() > capacity) {
					poll();
				}
				return false;
			}

		};
	}

	private String getThreadName() {
		return "MapDataRequestExccutor";
	}

	protected abstract class MapDataBaseTask extends ContextTask {

		public MapDataBaseTask() {
			super(null);
		}

		/**
		 * The request is taken from the pending map and recorded as active under the same lock, so
		 * another thread never sees it missing from both maps.
		 */
		protected MapRenderRequest pollTask() {
			synchronized (queueLock) {
				MapRenderRequest request = poll();
				if (request != null) {
					activeTasks.put(request, request);
				}
				return request;
			}
		}

		protected abstract RenderResult render(MapRenderRequest renderRequest);

		protected void onRenderCompleted(MapRenderRequest request, RenderResult result) {
			remove(request);
			Logger.log("", "Refresh Track BaseMapRender-renderCompleted.");
			listener.notifyMapChanged();
		}

		@Override
		public void run_try(Context context) throws Exception {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			onStart();
			while (true) {
				MapRenderRequest request = pollTask();
				if (request == null) {
					break;
				}
				// A null result means the request was stale. In both branches the request is
				// removed from the maps.
				RenderResult result = render(request);
				if (result == null) {
					onCancelled(request);
				} else {
					onRenderCompleted(request, result);
				}
			}
			onFinish();
		}

		protected void onStart() {
		}

		protected void onFinish() {
		}

		protected void onCancelled(MapRenderRequest request) {
			remove(request);
		}

		@Override
		public boolean onError(Exception e, Context ctx, View view) {
			return true;
		}
	}

	protected class MapDataRenderTask extends MapDataBaseTask {
		@Override
		public RenderResult render(MapRenderRequest request) {
			// With a request version of 5 and a counter already at 6 from nextId, isCanceled
			// returns true and no redraw happens.
			Cancelable ctoken = new VersionCancelToken(request.getVersion(), requestCounter);
			if (ctoken.isCanceled()) {
				return null;
			}
			Logger.log("", "Refresh Track MapRender-renderMap.");

			// The tile task draws the map's own viewport: the request's copy predates any zoom or
			// move made since, and putting it back would undo them.
			listener.startTileCacheTask();
			// The check runs again after the redraw, because a newer request may have been
			// numbered while the redraw ran.
			boolean canceled = ctoken.isCanceled();
			int version = request.getVersion();
			// Zeroing the version makes any later token built from this request report canceled,
			// as long as the counter is positive.
			request.setVersion(0);
			return canceled ? null : new RenderResult(version);
		}
	}

	/**
	 * Removes and returns the first entry in iteration order, or null when the map is empty. It
	 * takes no lock itself; every caller shown holds queueLock, either directly or through put.
	 */
	public MapRenderRequest poll() {
		for (Iterator<MapRenderRequest> iterator = pendingTasks.keySet().iterator(); iterator.hasNext(); ) {
			MapRenderRequest request = iterator.next();
			return pendingTasks.remove(request);
		}
		return null;
	}

	void remove(MapRenderRequest request) {
		synchronized (queueLock) {
			pendingTasks.remove(request);
			activeTasks.remove(request);
		}
	}

	public int nextId() {
		// Every request numbered below the returned value now counts as canceled for this
		// executor's tokens.
		return requestCounter.addAndGet(1);
	}

	protected Runnable newTask() {
		return new MapDataRenderTask();
	}

}
