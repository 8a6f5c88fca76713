/*
 * Shows a fragment as a bottom panel floating over the activity. A FrameLayout with id
 * android.R.id.widget_frame is added to the window's decor view, and a fragment transaction places
 * the fragment into it. Size and gravity live in fields that applyDefaultLayout fills (full screen
 * width, 41% of screen height, bottom) and that attachToWindow and refreshLayout read. close
 * removes the container, resets those fields and removes the fragment. The Context constructor
 * must be used, because the no-argument one leaves context and activity null.
 */
package app.panel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.draderio.R;
import com.calvira.dradavo.base.BaseFragment2;

import java.lang.reflect.Method;

public class FloatingFragment extends BaseFragment2 {
	private Context context;
	private Activity activity;

	private int width = 0;
	private int height = 0;
	private int gravity = 0;
	public FrameLayout container;
	protected View rootView;

	public FloatingFragment()
	{
	}

	/**
	 * 从窗口根视图中移除旧的容器（如果存在）
	 */
	private void removeExistingContainer()
	{
		// Only FrameLayout children with the widget_frame id are removed, so at most one panel
		// container exists at a time.
		FrameLayout parentView = (FrameLayout) activity.getWindow().getDecorView();
		int count = parentView.getChildCount();
		for (int i = 0; i < count; i++) {
			View current = parentView.getChildAt(i);
			if (current instanceof FrameLayout) {
				if (current.getId() == android.R.id.widget_frame) {
					parentView.removeViewAt(i);
				}
			}
		}

	}

	private void attachToWindow()
	{
		hideKeyboard(activity);
		removeExistingContainer();
		FrameLayout parentView = (FrameLayout) activity.getWindow().getDecorView();
		// The id must be set before show's replace, which finds the container by that id.
		container = new FrameLayout(context);
		container.setId(android.R.id.widget_frame);
		// Must run before the LayoutParams are built, since getWidth and getHeight return the
		// fields it sets.
		applyDefaultLayout();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
		lp.gravity = this.getGravity();
		int bottom = this.getNavigationBarHeight();
		// The bottom margin lifts the panel above the navigation bar.
		lp.setMargins(0, 0, 0, bottom);
		parentView.addView(container, lp);

	}

	private void show()
	{
		attachToWindow();
		this.getFragmentManager().beginTransaction().replace(android.R.id.widget_frame, this).commitAllowingStateLoss();
	}

	public int getGravity()
	{
		// Zero means unset, so gravity defaults lazily to BOTTOM.
		if (this.gravity == 0) {
			this.gravity = Gravity.BOTTOM;
		}
		return gravity;
	}

	public int getHeight()
	{

		return this.height;
	}

	public int getNavigationBarHeight()
	{
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int navigationBarHeight = 0;
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Reflection reaches Display.getRealMetrics; the bar height is the real screen height
		// minus the reported display height, e.g. 2340 - 2220 = 120. Any failure leaves 0.
		try {
			Class displayClass = Class.forName("android.view.Display");
			Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, outMetrics);
			int totalHeight = outMetrics.heightPixels;

			int contentHeight = windowManager.getDefaultDisplay().getHeight();

			navigationBarHeight = totalHeight - contentHeight;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return navigationBarHeight;

	}

	public int getWidth()
	{
		return this.width;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(Activity a)
	{
		if (a == null) {
			return;
		}
		final View view = a.getWindow().peekDecorView();
		// Needs both a decor view and a window token; otherwise nothing is hidden.
		if (view != null && view.getWindowToken() != null) {
			final InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public FloatingFragment(Context action)
	{
		this.context = action;
		if (context != null && context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}

	protected void applyDefaultLayout()
	{
		WindowManager windowManager = activity.getWindowManager();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int height = this.getPanelHeight();
		this.setWidth(screenWidth);
		this.setHeight(height);
		this.setGravity(Gravity.BOTTOM);
	}

	protected int getPanelHeight()
	{
		WindowManager windowManager = activity.getWindowManager();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		double coef = 0.41;
		// The cast truncates: a 1920-pixel screen gives (int)(787.2) = 787.
		int height = (int) (screenHeight * coef);
		return height;
	}

	protected boolean isLandscape()
	{
		int orientation = activity.getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected void onRootViewCreated(View rootView)
	{

	}

	protected void refreshLayout()
	{
		if (this.container == null) {
			return;
		}
		applyDefaultLayout();
		// Writes the recomputed width, height and gravity into the container's existing
		// LayoutParams, selected by code.
		this.setLayoutParam(1, this.getWidth());
		this.setLayoutParam(2, this.getHeight());
		this.setLayoutParam(3, this.getGravity());
	}

	public void setGravity(int gravity)
	{
		this.gravity = gravity;
	}

	protected void setLayoutParam(int code, int value)
	{
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		// Code 1 is width, 2 is height and 3 is gravity; any other code is ignored.
		if (code == 1) {
			params.width = value;
		}
		else if (code == 2) {
			params.height = value;

		}
		else if (code == 3) {
			params.gravity = value;
		}

	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	protected void showPanel()
	{
		this.show();
	}

	/**
	 * 关闭面板并移除其容器
	 */
	public boolean close()
	{
		// Returns false when no container is attached, for example on a second close.
		if (container == null) {
			return false;
		}
		if (container != null) {
			FrameLayout parentView = (FrameLayout) activity.getWindow().getDecorView();
			parentView.removeView(container);
			container = null;
			width = 0;
			height = 0;
			gravity = 0;
		}
		if (this.getFragmentManager() != null) {
			// When the activity is finishing, the fragment is not removed and close returns false,
			// although the container is already gone.
			if (!getActivity().isFinishing()) {
				this.getFragmentManager().beginTransaction().remove(FloatingFragment.this).commitAllowingStateLoss();
			}
			else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Log.i("Uni_BaseFragment", "newConfig : " + newConfig.orientation);
		// Rotation recomputes width and height from the new display size.
		refreshLayout();
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.uni_base_fragment, container, false);
		EditText newWordValue = (EditText) rootView.findViewById(R.id.new_word_value);
		// The new_word_value field is disabled for every panel before subclasses get the root view
		// through onRootViewCreated.
		newWordValue.setEnabled(false);
		this.onRootViewCreated(rootView);
		return rootView;
	}

}
