/*
 * Holds an off-screen ARGB bitmap of rendered map content together with the viewport it was drawn
 * for, so that content can be reused when the viewport changes. init must run first: it creates
 * the main bitmap and a scratch bitmap of the same size. draw rescales the stored image into the
 * scratch bitmap for a new viewport and copies it back. drawFrom copies another buffer's image and
 * viewport. clearEdge erases a strip configured through setMode, setPixelX, setScale and
 * setHeight.
 */
package app.geomap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.map.view.MapViewport;

/**
 * 地图数据缓冲显示类
 */
public class MapBuffer {
	public Object lock = new Object();

	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	private Canvas canvas;
	private Bitmap bitmap;
	private Paint paint = new Paint();
	private boolean initialized;
	private MapViewport viewport;
	private Canvas secondCanvas;
	private Bitmap secondBitmap;
	private Paint clearPaint = new Paint();
	private int pixelX;
	private int mode;//边缘清除模式：0不清除，1右侧，2左侧
	private double scale;
	private int width;
	private int height;
	private int index;

	public MapBuffer() {
		// clearPaint stays in CLEAR mode for its whole life, so clearEdge turns pixels transparent
		// instead of painting over them.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void clear() {
		index = 0;
		// paint is in CLEAR mode only for this fill and is left in SRC mode afterwards. Later
		// bitmap draws that use paint therefore replace pixels, transparency included, instead of
		// blending with them.
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	public void clear(Canvas canvas) {
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	//地图缓存数据转移
	public void drawFrom(MapBuffer buffer) {
		Bitmap bitmap = buffer.getBitmap();
		// No paint is passed, so the source blends over whatever this canvas already holds.
		// Height, mode and scale are not copied from the other buffer.
		canvas.drawBitmap(bitmap, 0, 0, null);
		setWidth(buffer.getWidth());
		setViewport(buffer.viewport);
	}

	public void draw(MapViewport currentViewport) {
		// The scratch bitmap takes the rescaled image because the main bitmap is both the source
		// and the destination of this step.
		clear(secondCanvas);

		Rect rect = new Rect();
		MapViewport viewport = this.getViewport();
		PointF pointF = currentViewport.geoToScreen(viewport.screenToGeo(0, 0));
		// For example, a stored resolution of 4 and a current resolution of 2 give a factor of 2,
		// so an origin of (400, 300) yields a rect of 1600 by 1200.
		double factor = viewport.getResolution() / currentViewport.getResolution();
		int width = (int) (currentViewport.getOriginX() * 2 * factor);
		int height = (int) (currentViewport.getOriginY() * 2 * factor);
		rect.left=(int) (pointF.x);
		rect.top=(int) (pointF.y);
		rect.right=(int) (pointF.x) + width;
		rect.bottom=(int) (pointF.y) + height;
		secondCanvas.save();
		secondCanvas.translate(rect.left,rect.top);
		int orgWidth = rect.width();
		int orgHeight = rect.height();
		// The whole stored bitmap is stretched to fit the rect: a bitmap 1000 pixels wide and a
		// rect 1600 wide give a scaleWidth of 1.6.
		float scaleWidth = (float) orgWidth / this.bitmap.getWidth();
		float scaleHeight = (float) orgHeight / this.bitmap.getHeight();
		secondCanvas.scale(scaleWidth, scaleHeight);
		secondCanvas.drawBitmap(this.bitmap, 0, 0, paint);
		secondCanvas.restore();

		// Wipes the main bitmap and resets index before the rescaled image is copied back.
		this.clear();
		canvas.drawBitmap(secondBitmap, 0, 0, paint);
	}

	public void clearEdge() {
		// For example, pixelX 800 with scale 0.75 clears x from 600 to 800 in mode 1 and from 0 to
		// 600 in mode 2. Any other mode does nothing, and the strip height comes from setHeight,
		// not from init.
		switch (mode) {
			case 1: {
				//清除右侧区域
				canvas.drawRect((int) (pixelX * scale), 0, pixelX, height, clearPaint);
				break;
			}
			case 2: {
				//清除左侧区域
				canvas.drawRect(0, 0, (int) (pixelX * scale), height, clearPaint);
				break;
			}

		}
	}

	public void init(MapViewport viewPort, int width, int height) {
		initialized = true;
		this.viewport = viewPort;
		// Bitmap.createBitmap rejects zero or negative sizes, so such sizes are raised to 1.
		if (width <=0)
			width = 1;
		if (height<=0)
			height = 1;
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.secondBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(this.bitmap);
		this.secondCanvas = new Canvas(this.secondBitmap);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public int getIndex() {
		return index;
	}

	public int getMode()
	{
		return mode;
	}

	public double getScale()
	{
		return scale;
	}

	public int getWidth() {
		return width;
	}

	public MapViewport getViewport()
	{
	    return viewport;
	}

	public boolean isInitialized()
	{
	    return initialized;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setPixelX(int pixelX)
	{
		this.pixelX = pixelX;
	}

	public void setMode(int mode)
	{
	    this.mode = mode;
	}

	public void setScale(double scale)
	{
	    this.scale = scale;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setViewport(MapViewport viewport)
	{
	    this.viewport = viewport.clone();
	}
}
