/*
 * ImageButton that paints a GeometryRenderer overlay, set through setiSymbol, beneath its normal
 * button content.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.render.geometry.GeometryRenderer;

public class RenderTestView extends ImageButton {
	private GeometryRenderer symbol;

	@Override
	protected void onDraw(Canvas canvas) {
		// With no renderer set, only the standard drawing happens. The overlay is drawn first so
		// that super.onDraw paints the button image over it.
		if (symbol != null) {
			symbol.drawOverlay(canvas);
		}
		super.onDraw(canvas);

	}

	public RenderTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setiSymbol(GeometryRenderer symbol) {
		this.symbol = symbol;
	}

}
