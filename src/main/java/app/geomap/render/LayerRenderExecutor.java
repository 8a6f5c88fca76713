/*
 * Queries features for layer render requests on a background thread pool, keeping only the newest
 * work. enqueue stores a request in a bounded, access-ordered pending map under queueLock and
 * submits a task. That task polls requests one by one and records each in activeTasks until it
 * finishes. Each request is checked against the shared version counter before and after its query.
 * A per-batch counter fires onLayersRendered when the last live request of the batch completes.
 */
package app.geomap.render;

import android.content.Context;
import android.os.Process;
import android.util.Log;
import android.view.View;

import app.layer.FeatureLayer;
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

/**
 * 图层渲染执行线程池
 */
public class LayerRenderExecutor {
	private static final String TAG = "th.s";

	private final ExecutorService executor;

	protected final Object queueLock = new Object();
	protected final HashMap<LayerRenderRequest, LayerRenderRequest> activeTasks;
	protected final LinkedHashMap<LayerRenderRequest, LayerRenderRequest> pendingTasks;
	private AtomicInteger requestCounter;

	private GeoMapView listener;

	public LayerRenderExecutor(GeoMapView listener) {
		// One worker thread and at most 40 pending requests.
		this(1, 40);
		this.listener = listener;
	}

	public void enqueue(LayerRenderRequest request) {
		synchronized (queueLock) {
			pendingTasks.put(request, request);
		}
		try {
			executor.execute(newTask());
		} catch (RejectedExecutionException ex) {
			Log.w(TAG, "RejectedExecutionException", ex);
			Logger.logFrom("GISLog", this, "executeTaskAsync", "!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}

	public LayerRenderExecutor(int threadCount, final int capacity) {
		// The thread count is capped at the capacity; for example, (4, 2) yields 2 threads.
		threadCount = (capacity < threadCount ? capacity : threadCount);
		this.requestCounter = new AtomicInteger();
		this.executor = Executors.newFixedThreadPool(
				threadCount,
				new NamedThreadFactory(Thread.NORM_PRIORITY,
						getThreadName()));
		this.activeTasks = new HashMap<LayerRenderRequest, LayerRenderRequest>();
		// Access order places the least recently put or read entry first, and that entry is what
		// poll takes.
		this.pendingTasks = new LinkedHashMap<LayerRenderRequest, LayerRenderRequest>(capacity + 2, 0.1f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<LayerRenderRequest, LayerRenderRequest> eldest) {
				// Runs after each insertion: poll drops the eldest entries until only capacity
				// remain, and returning false stops the map from removing anything itself.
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

	protected abstract class LayerBaseTask extends ContextTask {

		public LayerBaseTask() {
			super(null);
		}

		protected LayerRenderRequest pollTask() {
			// Polling and recording the request as active happen under one lock, so the request is
			// never absent from both maps at the same moment.
			synchronized (queueLock) {
				LayerRenderRequest request = poll();
				if (request != null) {
					activeTasks.put(request, request);
				}
				return request;
			}
		}

		protected abstract LayerResult render(
				LayerRenderRequest request) throws RenderException;

		protected void onRenderCompleted(LayerRenderRequest request,
										 LayerResult result) {
			// Completion only clears the request from the maps; the batch notification happens in
			// render.
			remove(request);
		}

		@Override
		public void run_try(Context context) throws Exception {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			onStart();
			while (true) {
				LayerRenderRequest request = pollTask();
				if (request == null) {
					break;
				}
				LayerResult result = render(request);
				// A null result means the request was stale, and it is only removed from the maps.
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

		protected void onCancelled(LayerRenderRequest request) {
			remove(request);
		}

		@Override
		public boolean onError(Exception e, Context ctx, View view) {
			return true;
		}
	}

	public class RenderException extends Exception {
	}

	protected class LayerRenderTask extends LayerBaseTask {
		@Override
		public LayerResult render(LayerRenderRequest request) throws RenderException {
			// A request with version 3 is skipped once nextId has reached 4.
			Cancelable ctoken = new VersionCancelFlag(request.getVersion(), requestCounter);
			if (ctoken.isCanceled()) {
				return null;
			}
			System.currentTimeMillis();

			// query feature
			FeatureLayer layer = request.getLayer();
			// queryFeatures receives the token and the version that has not yet been zeroed; the
			// version is zeroed only after this call.
			layer.queryFeatures(
					request.getListener(),
					ctoken,
					request.getLabels(),
					request.extent,
					request.getVersion());
			// After this, any token built from this request reports canceled while the counter is
			// positive.
			request.setVersion(0);
			boolean canceled = ctoken.isCanceled();
			if (canceled) {
				return null;
			}
			// pendingCount is shared by the requests of one batch. With three layers and a start
			// value of 3, the third successful completion brings it to 0 and fires
			// onLayersRendered once. Canceled requests return earlier and never decrement the
			// count, so a batch with a canceled request never reaches 0.
			int pendingCount = request.getPendingCount().decrementAndGet();
			LayerResult result = new LayerResult(layer);
			// 所有图层请求完成后通知
			if (pendingCount == 0) {
				listener.submitRedraw();
			}

			return result;
		}
	}

	/**
	 * Removes and returns the first entry in iteration order, or null when the map is empty. Every
	 * caller shown holds queueLock, either directly or through put.
	 */
	public LayerRenderRequest poll() {
		for (Iterator<LayerRenderRequest> iterator = pendingTasks.keySet().iterator(); iterator.hasNext(); ) {
			LayerRenderRequest request = iterator.next();
			return pendingTasks.remove(request);
		}
		return null;
	}

	void remove(LayerRenderRequest request) {
		synchronized (queueLock) {
			pendingTasks.remove(request);
			activeTasks.remove(request);
		}
	}

	public int nextId() {
		// Raising the counter marks every request numbered below the new value as canceled.
		return requestCounter.addAndGet(1);
	}

	protected Runnable newTask() {
		return new LayerRenderTask();
	}


}
