/*
 * Base for map layers. It holds the name, title, priority, dirty flag and the visible, enabled and
 * selectable switches, plus scale and distance limits. From these it decides whether a layer is
 * drawn for a given viewport. Hiding a layer makes it report as neither enabled nor selectable,
 * whatever those flags say. Subclasses supply projection, extent, activity and drawing. Equality
 * and hash code depend only on the name field and the runtime class.
 */
package app.layer;

import android.graphics.Canvas;

import app.geomap.render.Cancelable;

import app.geometry.Envelope;

import app.map.view.MapViewport;

import layer.Projection;

public abstract class Layer {
 	
	private String name = "";
	private boolean dirty = false;
	protected String title;
	/**
	 * For each min/max pair, zero means no limit on that side; both zero means always in range.
	 */
	private double minScale = 0;
	private double maxScale = 0;
	private double minDistance = 0;
	private double maxDistance = 0;
	private boolean enabled = true;
	private boolean selectable = true;
	private boolean visible = true;
	/**
	 * Set on the layer that the user edits; sketch layers never report it.
	 */
	private boolean editing = false;
	/**
	 * Set when both scale limits are zero, that is when the layer shows at every scale.
	 */
	private boolean alwaysVisible = false;

	private int priority = 0;

	public double getMaxDistance() {
		return maxDistance;
	}
	public void setMaxDistance(double maxDistance) {
		this.maxDistance = maxDistance;
	}
	public double getMaxScale() {
		return maxScale;
	}
	public void setMaxScale(double maxScale) {
		this.maxScale = maxScale;
	}
	public double getMinDistance() {
		return minDistance;
	}
	public void setMinDistance(double minDistance) {
		this.minDistance = minDistance;
	}
	public double getMinScale() {
		return minScale;
	}
	public void setMinScale(double minScale) {
		this.minScale = minScale;
	}
	public String getName() {
		return name;
	}

	public void setSelectable(boolean value) {
		selectable = value;
	}

	public boolean isSelectable() {
		if (isVisible() == false)
			return false;
		return selectable;
	}

	public boolean isSnappable() {
		return true;
	}

	public void setSnappable(boolean value) {

	}

	public void setVisible(boolean value) {
		visible = value;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isProjectionIndependent() {
		return false;
	}

	/**
	 * A layer with no projection matches every view. Otherwise its projection must equal the
	 * view's map projection, or the layer must report itself as projection independent.
	 */
	private boolean matchesView(MapViewport view) {

		Projection layerSystem = getProjection();

		if (layerSystem == null)
			return true;

		// Layers in the view's projection, or independent of it, match
		if (layerSystem.equals(view.getGeoMap()) || isProjectionIndependent())
			return true;

		return false;
	}

	public boolean isVisibleAt(MapViewport view) {

		if (!isVisible())
			return false;

		if (!isEnabled())
			return false;

		if (!isInRange(view, minScale, maxScale))
			return false;

		if (!matchesView(view))
			return false;

		return true;
	}

	/**
	 * Stricter than isVisibleAt: the layer must also be selectable. When either distance limit is
	 * set, the view scale must also fall within the distance range, tested the same way as the
	 * scale range.
	 */
	public boolean isDrawable(MapViewport view) {
		if (!isVisible())
			return false;

		if (!isEnabled())
			return false;

		if (!isSelectable())
			return false;
		
		

		boolean isVisibleAt = isVisibleAt(view);
		if (!isVisibleAt)
			return false;

		if (minDistance != 0 || maxDistance != 0) {

			if (!isInRange(view, minDistance, maxDistance))
				return false;
		} else if (!isVisibleAt)
			return false;

		if (!matchesView(view))
			return false;

		return true;
	}

	/**
	 * Treats min as the largest allowed scale and max as the smallest, with the bounds inclusive.
	 * For example, min 50000 and max 1000 accept a scale of 20000 and reject 60000. With only max
	 * set to 1000, any scale of 1000 or more passes.
	 */
	private boolean isInRange(MapViewport view, double min, double max) {

		double scale = view.getScale();

		if ((min == 0 && max == 0))
		{
			return true;
		}
		else if ((min == 0 && max != 0) && max <= scale)
		{
			return true;
		}
		else if ((min != 0 && max == 0) && min >= scale)
		{
			return true;
		}
		else if (min != 0 && max != 0 && min >= scale && max <= scale)
		{
			return true;
		}
		else
		{
			
			return false;
		}
	}

	public boolean isEnabled() {
		if (!isVisible())
			return false;
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract Projection getProjection();

	public abstract Envelope getExtent();

	public abstract void setActive(boolean val);

	public abstract boolean isActive();

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		Layer other = (Layer) obj;

		// Compares the name field set through setName, together with the exact runtime class, so
		// layers of different classes are never equal.
		return name.equals(other.name);
	}

	public void setDirty(boolean b) {
		dirty = b;

	}

	public boolean isDirty() {

		return dirty;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean isEditable() {
		return editing;
	}

	/**
	 * Whether features of this kind of layer can be edited at all; plain layers can't.
	 */
	public boolean isEditableType() {
		return false;
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
		this.alwaysVisible = alwaysVisible;
	}

	/**
	 * Whether the layer's data could be opened; layers without a source of their own always are.
	 */
	public boolean isLoaded() {
		return true;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	public String getTitle() {
		return title;
	}

	protected void setTitle(String value) {
		title = value;
	}

	public void setName(String string) {

		this.name = string;
	}

	public abstract void draw(Canvas canvas, MapViewport viewport,
                              Cancelable checker);

}
