/*
 * The label of one feature: the layer's label tree drawn with the texts of the feature's data row,
 * centred on the feature's label point. The tree's items fill the layer's label cache the first
 * time a label is made for it. contains tests a screen point against where the label was last
 * drawn.
 */
package map.query;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.label.LabelCache;
import app.label.LabelGroup;
import app.label.LabelNode;
import app.layer.FeatureLayer;
import app.map.view.MapViewport;
import data.DataRow;

public class LabelItem
{
	private final String key;
	private final LabelNode labeler;
	private final app.label.LabelRenderer renderer;
	private PointGeometry point;
	private final RectF bounds = new RectF();
	
	public LabelItem( FeatureLayer layer, LabelCache cache, String key, Geometry2 geometry, LabelNode labeler )
	{
		this.key = key;
		this.labeler = labeler;
		synchronized ( cache )
		{
			if ( cache.isEmpty() )
			{
				if ( labeler instanceof LabelGroup )
					( (LabelGroup) labeler ).fillCache( cache );
				else if ( labeler instanceof app.label.LabelItem )
					( (app.label.LabelItem) labeler ).fillCache( cache );
			}
		}
		renderer = new app.label.LabelRenderer( cache );
	}
	
	public String getKey()
	{
		return key;
	}
	
	public void setPoint( PointGeometry point )
	{
		this.point = point;
	}
	
	public void bindRow( DataRow row )
	{
		renderer.setRow( row );
	}
	
	public void draw( Canvas canvas, MapViewport view )
	{
		if ( point == null || labeler == null )
			return;
		// The tree is shared by all labels of the layer, so it is laid out for this one's texts
		// right before drawing.
		labeler.layout( renderer );
		PointF s = view.geoToScreen( point );
		float left = s.x - labeler.getWidth() / 2;
		float top = s.y - labeler.getHeight() / 2;
		bounds.set( left, top, left + labeler.getWidth(), top + labeler.getHeight() );
		labeler.draw( canvas, renderer, left, top );
	}
	
	public boolean contains( PointF pt )
	{
		return bounds.contains( pt.x, pt.y );
	}
}
