/*
 * Wraps one TextView in a LinearLayout and forwards styling to it. Text, size, color, alignment,
 * padding, background and line limits all apply to the inner TextView rather than to the layout.
 * setTileSize applies preset combinations of bold, color and single-line display for table
 * headings and cells.
 */
package com.draderio.mapzone.widget.listview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MZTextView extends LinearLayout {
	public static enum TileSize {
		TileSizeH1, // 表格H1
		TileSizeH2, // 表格H2
		TileSizeH3, // 表格H3
		TileSizeH4 // 表格H4
	}

	private Context context;
	private LinearLayout container;
	/** 内容 */
	private String text;

	/**
	 * Every setter and getText act on this view.
	 */
	private TextView textView;

	/** 对齐方式 */
	private int textAlign = Gravity.CENTER;

	/** 文本大小 */
	private int textSize = 16;

	/** 字体颜色 */
	private int textColor = Color.BLACK;

	// 行高
	private int ellipsizeLineLimit = 3;// 当行高超过3的时候，显示...
	private int lines= 0;

	public MZTextView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		// 容器背景设置为白色
		container.setBackgroundColor(Color.WHITE);

		textView = new TextView(context);
		// Applied once at construction from the field defaults, size 16 and black; later changes
		// go through setTextSize and setTextColor.
		textView.setTextSize(textSize);
		textView.setText(text);
		textView.setTextColor(textColor);
		//lines大于3的时候，显示...
		if (lines > ellipsizeLineLimit) {
			textView.setEllipsize(TextUtils.TruncateAt.END);
		}

		// Only the TextView is added as a child of this layout.
		addView(textView);
	}

	/**
	 * 设置内容库中tile的类型 eg:H1--粗体白字 H2--粗体红字 H3--常规 H4--灰字
	 * 
	 * @param fontSize
	 * 
	 */
	public void setTileSize(TileSize fontSize) {
		// H1 and H2 give bold, single-line white or red text. H3 and H4 allow multiple lines; H4
		// turns the text grey and H3 keeps the current color. A null argument throws
		// NullPointerException from the switch.
		switch (fontSize) {
		case TileSizeH1:// 粗体白字
			textView.getPaint().setFakeBoldText(true);
			// 设置文字颜色
			textView.setTextColor(Color.WHITE);

			textView.setSingleLine(true);
			break;
		case TileSizeH2:// 粗体红字
			textView.getPaint().setFakeBoldText(true);
			textView.setTextColor(Color.RED);
			textView.setSingleLine(true);
			break;
		case TileSizeH3:// 常规
			textView.getPaint().setFakeBoldText(false);
			textView.setSingleLine(false);
			break;
		case TileSizeH4:// 灰字
			textView.getPaint().setFakeBoldText(false);
			textView.setTextColor(Color.GRAY);
			textView.setSingleLine(false);
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 可按照行来显示 超过三行就显示点点
	 * 
	 * @param lineHeight
	 *            行高
	 */
	public void setLineHeight(int lineHeight) {
		// More than three lines is capped at three with an ellipsis at the end; otherwise the view
		// gets exactly that many lines. Example: 5 gives three lines ending in an ellipsis, and 2
		// gives two lines.
		if (lineHeight > ellipsizeLineLimit) {
			textView.setMaxLines(3);
			textView.setEllipsize(TextUtils.TruncateAt.END);
		} else{
			//否则设置行高
			textView.setLines(lineHeight);
		}
	}

	public String getText() {
		// Reads from the TextView, so it returns whatever the last setText call put there.
		return textView.getText().toString();
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Overridden to set the inner TextView's background instead of this layout's own
		// background.
		textView.setBackgroundResource(resid);
	}

	public void setBold(boolean isBold) {
		textView.getPaint().setFakeBoldText(isBold);
	}

	/**
	 * 设置内容与边框(TextView)的内距
	 * 
	 * @param left
	 *            左内距
	 * @param top
	 *            上内距
	 * @param right
	 *            右内距
	 * @param bottom
	 *            底内距
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Overridden so the padding sits inside the TextView; this layout's own padding does not
		// change.
		textView.setPadding(left, top, right, bottom);
	}

	/**
	 * 设置只能单行显示
	 * 
	 * @param single
	 *            true:超过的部分...省略 false:默认
	 */
	public void setSingleLine(boolean single) {
		textView.setSingleLine(single);
	}

	/**
	 * 设置Textview的内容
	 * 
	 */
	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * 设置内容对齐方式
	 * 
	 * @param textAlign
	 *            内容对齐方式
	 */
	public void setTextAlign(int textAlign) {
		textView.setGravity(textAlign);
	}

	/**
	 * 设置TextView区域的背景色
	 * 
	 * @param color
	 *            背景颜色
	 */
	public void setTextBackground(int color) {
		textView.setBackgroundColor(color);
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setTextColor(int color) {
		textView.setTextColor(color);

	}

	/**
	 * 设置字体大小
	 * 
	 * @param size
	 *            字体大小
	 */
	public void setTextSize(float size) {
		textView.setTextSize(size);
	}

	/**
	 * 设置TextView宽度
	 * 
	 * @param width
	 *            TextView宽度
	 */
	public void setWidth(int width) {
		textView.setWidth(width);
	}

}
