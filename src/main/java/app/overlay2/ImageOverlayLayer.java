/*
 * Overlays one image file on the map, stretched over the screen rectangle of its geographic
 * bounds. loadImageAsync reads the image's info at once, then decodes the bitmap on a thread-pool
 * thread, downsampled and rotated, and asks the map control to refresh its cache. setMapControl
 * must be called first. Each draw projects the image's WGS84 corners through the viewport and
 * skips the image when that rectangle is under 10 or over 5000 pixels on a side. Otherwise it
 * draws a scaled copy and recycles it right after.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import media.drone.Bounds;
import media.drone.InSampleSizeCalculator;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.layer.SelectableLayer;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.overlay2.PhotoOverlayLayer.PhotoItem;
import photo.ImageUtils;
import photo.ImageUtils.ImageInfo;
import layer.Projection;
import app.render.geometry.SymbolStyleFactory;
import app.geomap.render.Cancelable;
import app.map.view.MapViewport;

/**
 * 将图片按其地理范围叠加到地图上的图层
 */
public class ImageOverlayLayer extends SelectableLayer {
	private Context context;

	// 图片相关参数
	private ImageInfo imageInfo;
	private Bitmap image;
	private Bitmap scaledImage;
	private Paint paint;
	Matrix matrix=null;
	private final Matrix tempMatrix;
	/**
	 * Despite its name, this holds the screen-pixel rectangle that computeImageBounds writes on
	 * each draw. The geographic bounds come from imageInfo.
	 */
	private Bounds geoBounds;
	private final Paint borderPaint;
	private ArrayList<PointGeometry> overlayPoints = new ArrayList<PointGeometry>();
	private float rotation = 0;

	private String imagePath = "";
	private boolean loaded = false;
	private MapControl mapControl;
	private int alpha = 0;
	private PhotoItem listener;

	public ImageOverlayLayer(Context context) {
		this.context = context;
		geoBounds = new Bounds();

		borderPaint = new Paint();
		borderPaint.setColor(Color.GREEN);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(4);
		borderPaint.setAntiAlias(true);

		paint = new Paint();
		paint.setAntiAlias(false);
		matrix = new Matrix();
		int size = (int) (float) SymbolStyleFactory.convertToPixels(5, 3.0F) * 2;
		scaledImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		new Canvas(scaledImage);
		tempMatrix = new Matrix();
	}

	private Bitmap loadImage() {
		Bitmap srcBitmap = decodeSampled(imagePath);
		if (srcBitmap == null) {
			return null;
		}
		Bitmap result = ImageUtils.rotate(srcBitmap, imageInfo.getRotation());
		srcBitmap.recycle();
		return result;
	}

	private void drawImage(Canvas canvas, MapViewport vp) {
		// loaded turns true before decoding finishes, so the image null check is what covers the
		// gap while the background task runs.
		if (!loaded) {
			return;
		}
		if (imageInfo == null) {
			return;
		}
		if (image == null) {
			return;
		}
		computeImageBounds(vp.clone(), imageInfo.getBounds(),
				geoBounds);
		// Example: a rectangle 8 pixels wide is skipped as too small, and one 6000 pixels high is
		// skipped before scaling would build a bitmap that large.
		if (geoBounds.getWidth() < 10 || geoBounds.getHeight() < 10) {
			return;
		} else if (geoBounds.getWidth() > 5000 || geoBounds.getHeight() > 5000) {
			return;
		}
		Bitmap imgBitmap = scaleBitmap(image, geoBounds.getWidth(), geoBounds.getHeight());

		canvas.drawBitmap(imgBitmap, (float) geoBounds.getLeft(), (float) geoBounds.getTop(), paint);
		// The scaled copy is made anew on every draw and freed straight after, while the decoded
		// image is kept for later draws.
		imgBitmap.recycle();
	}

	public static Bitmap decodeSampled(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the file's dimensions. These choose a sample size aimed at a
		// 2000 by 2000 target before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = InSampleSizeCalculator.calculateInSampleSize(options, 2000, 2000);
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	private Bounds computeImageBounds(MapViewport vp, Bounds geoBounds, Bounds screenBounds) {
		// Left/top and right/bottom of the geographic bounds are taken as two WGS84 corners, and
		// one point object is reused for both projections.
		PointGeometry pointGeo = new PointGeometry(Projection.newWgs84(), geoBounds.getLeft(), geoBounds.getTop());
		PointF leftTop = vp.geoToScreen(pointGeo);
		screenBounds.setLeft(leftTop.x);
		screenBounds.setTop(leftTop.y);

		pointGeo.setCoordinates(geoBounds.getRight(), geoBounds.getBottom());
		PointF rightBottom = vp.geoToScreen(pointGeo);
		screenBounds.setRight(rightBottom.x);
		screenBounds.setBottom(rightBottom.y);
		screenBounds.normalize();
		return screenBounds;
	}

	public static Bitmap scaleBitmap(Bitmap obsr, double newWidth, double newHeight) {
		final float bitWidth = obsr.getWidth();
		final float bitHeight = obsr.getHeight();
		Matrix matrix = new Matrix();
		// Separate x and y factors let the aspect ratio change: a 1000 by 500 bitmap drawn into
		// 250 by 250 pixels scales by 0.25 and 0.5.
		matrix.postScale((float) newWidth / bitWidth, (float) newHeight / bitHeight);
		return Bitmap.createBitmap(obsr, 0, 0, (int) bitWidth, (int) bitHeight, matrix, true);
	}

	public void loadImageAsync(final String imagePath) {
		File file = new File(imagePath);
		if (!file.exists()) {
			return;
		}
		this.imagePath = imagePath;
		loaded = true;
		this.imageInfo = ImageUtils.readInfo(imagePath);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// The decoded bitmap is assigned from the worker thread. The refreshCache call
				// needs mapControl to be set, or it throws a NullPointerException.
				image = loadImage();
				mapControl.refreshCache();
			}
		});
	}

	@Override
	public boolean isProjectionIndependent() {
		return false;
	}

	@Override
	public Projection getProjection() {
		return null;
	}

	public void setListener(PhotoItem listener) {
		this.listener = listener;
	}

	@Override
	public Envelope getExtent() {
		return null;
	}

	@Override
	public void draw(Canvas canvas, MapViewport vp, Cancelable state) {
		drawImage(canvas, vp);
	}

	public void setMapControl(MapControl mapControl) {
		this.mapControl = mapControl;
	}
}
