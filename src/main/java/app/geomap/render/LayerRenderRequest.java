/*
 * One feature layer's share of a render batch: its version, the listener and labels passed to
 * queryFeatures, and a counter shared across the batch.
 */
package app.geomap.render;

import app.map.view.MapViewport;

import app.layer.FeatureLayer;

import feature.LayerListener;

import layer.Projection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * FeatureLayer渲染请求
 */
public class LayerRenderRequest {
	/**
	 * Set directly by callers, because the constructor leaves it null; it is passed to
	 * queryFeatures as is.
	 */
	public MapViewport extent;
	private int version;
	private FeatureLayer layer;
	private LayerListener listener;
	private Projection labels;
	/**
	 * The same AtomicInteger instance is meant for every request of a batch, and render decrements
	 * it once per request that is not canceled.
	 */
	private AtomicInteger pendingCount;

	public LayerRenderRequest(
			int version,
			FeatureLayer layer,
			LayerListener listener,
			Projection labels,
			AtomicInteger pendingCount) {
		this.version = version;
		this.layer = layer;
		this.listener = listener;
		this.labels = labels;
		this.pendingCount = pendingCount;
	}

	public AtomicInteger getPendingCount() {
		return pendingCount;
	}

	public FeatureLayer getLayer() {
		return layer;
	}

	public Projection getLabels() {
		return labels;
	}

	public LayerListener getListener() {
		return listener;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
