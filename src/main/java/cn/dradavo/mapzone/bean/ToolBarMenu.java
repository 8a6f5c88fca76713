/*
 * Describes one toolbar entry, either a text item or an image item with its click listener, or
 * wraps a ready-made view.
 */
package cn.dradavo.mapzone.bean;

import android.view.View;

public class ToolBarMenu {
	private String text;
	/**
	 * -1 marks "no image"; isImageMenu is true only when some other id has been set.
	 */
	private int imageId=-1;
	private android.view.View.OnClickListener listen;
	private View view;

	public ToolBarMenu(String text,
			android.view.View.OnClickListener listen) {
		super();
		this.text = text;
		this.imageId = -1;
		this.listen = listen;
	}

	public ToolBarMenu(int imageId,
			android.view.View.OnClickListener listen) {
		super();
		this.text = "";
		this.imageId = imageId;
		this.listen = listen;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public android.view.View.OnClickListener getListen() {
		return listen;
	}

	public void setListen(android.view.View.OnClickListener listen) {
		this.listen = listen;
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * This form sets only the view, leaving text null and imageId at -1, so isImageMenu is false
	 * and toString returns null.
	 */
	public ToolBarMenu(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	/**
	 * 是否为图片按钮
	 * 
	 * @return
	 */
	public boolean isImageMenu() {
		return imageId != -1;
	}

}
