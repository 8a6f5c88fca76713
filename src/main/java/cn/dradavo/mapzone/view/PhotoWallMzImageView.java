/*
 * ImageView that draws its drawable rotated by a stored angle about the centre of pivotView, in
 * place of the normal ImageView drawing; at a zero angle it draws the drawable unturned.
 */
package cn.dradavo.mapzone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PhotoWallMzImageView extends ImageView {
	private View pivotView;
	private float rotation;
	private Drawable drawable;

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is looked up again whenever the view's image has changed.
		if (drawable != getDrawable()) {

			drawable = getDrawable();
		}
		// 1.保存canvas状态
		canvas.save();
		// 2.按角度旋转画布
		if (drawable != null) {
			if (rotation != 0)
				canvas.rotate(rotation, pivotView.getWidth() / 2, pivotView.getHeight() / 2);
			// 3.画图片
			drawable.draw(canvas);
		}
		// 4.恢复canvas状态
		canvas.restore();
	}

	protected PhotoWallMzImageView(Context context) {
		super(context);
	}
}
