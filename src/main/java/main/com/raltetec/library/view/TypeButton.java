/*
 * Draws a round camera-control icon that scales to the smaller side of the view: type 1 fills a
 * disc and strokes a black "f" with a filled wedge, type 2 fills a disc and strokes a lightning
 * outline, and any other type draws nothing. Every coordinate comes from initSize, which runs in
 * the constructor and again in onSizeChanged, so onDraw always matches the current size.
 */
package main.com.raltetec.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**聚焦模式 1  闪光模式 2*/
public class TypeButton extends View{
	private  int type = 0;
	private  int size;
	private  float radius,centerX,centerY,strokeWidth;
	private Paint paint;
	private Path path;
	private float markSize;
	private RectF arcBounds;

	public TypeButton(Context context,int type,int size) {
		super(context);
		this.type=type;
		initSize(size);
		paint=new Paint();
		path=new Path();
	}

	// 计算各个尺寸
		private void initSize(int mysize){
			size = mysize;
			centerX = mysize/2f;
			centerY = mysize/2f;
			radius = mysize/2f;
			strokeWidth = mysize/50f;
			markSize = mysize/12f;
			
			// A square of side 2*markSize whose left edge sits on the center; with size 120,
			// markSize is 10 and the box spans (60,50) to (80,70).
			arcBounds = new RectF(centerX, centerY - markSize, centerX + 2 * markSize, centerY + markSize);

		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			if(type==1){//聚焦模式
				
				paint.setAntiAlias(true);
				paint.setColor(0xeedcdcdc);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX, centerY, radius, paint);
				
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
				
				//绘制"f" 外框
				path.reset();
				path.moveTo(centerX - markSize/7, centerY + markSize);
				// Ends at the bottom-center of arcBounds, so the arc that follows starts from this
				// point with no jump.
				path.lineTo(centerX + markSize, centerY + markSize);
				// Starting at 90 degrees (the bottom, since y grows downward) with a -180 sweep,
				// the arc runs up the right side of arcBounds to its top, forming the curved
				// stroke of the f.
				path.arcTo(arcBounds, 90, -180);//绘制f的弧形部分
				path.lineTo(centerX - markSize, centerY - markSize);
				canvas.drawPath(path, paint);

				
				//绘制"f" 中间部分
				paint.setStyle(Paint.Style.FILL);
				path.reset();
				path.moveTo(centerX - markSize  ,(float) (centerY - 1.5*markSize ));
				path.lineTo(centerX - markSize, (float)(centerY - markSize/2.3 ));
				path.lineTo((float)(centerX - 1.6*markSize ), centerY - markSize);
				path.close();
				canvas.drawPath(path, paint);

			}
			
			if(type==2){//闪光模式
				
				paint.setAntiAlias(true);
				paint.setColor(0xffffffff);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX, centerY, radius, paint);
				
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(0xff00cc00);
				paint.setStrokeWidth(strokeWidth);
				//绘制闪电
				path.reset();
				path.moveTo(centerX - size/6f, centerY);
				path.lineTo(centerX - size/21.2f, centerY + size/7.7f);
				path.lineTo(centerX + size/4f, centerY - size/8.5f);
				path.lineTo(centerX - size/21.2f, centerY + size/9.4f);
				path.close();
				canvas.drawPath(path, paint);
				
			}
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Uses the smaller measured side so the circle fits; a 200x150 view gives size 150,
			// radius 75 and strokeWidth 3.
			int mysize = Math.min(getMeasuredHeight(), getMeasuredWidth());
			initSize(mysize);
		}
		    
}
