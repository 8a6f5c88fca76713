/*
 * Shows a centered confirmation dialog with the app name as its title, caller-supplied content
 * text, and confirm and cancel buttons that report back through ConfirmListener. Callers set the
 * content, the detail flag and the listener before the view is created, because onCreateView reads
 * them once through initView and initData. onStart sizes and styles the window each time the
 * dialog becomes visible. The show override adds the fragment through its own transaction so it
 * can be shown even after the host has saved its state.
 */
package app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;

public class ConfirmDialogFragment extends DialogFragment {

	/**
	 * Filled from the inflated layout in initView; contentTitleView is looked up but not otherwise
	 * touched here.
	 */
	private TextView titleView, contentView, sureView, cancelView, detailView,
			contentTitleView;
	private String content;

	/**
	 * Defaults to showing the detail text; read only when the view is built, so later changes do
	 * not affect a dialog already on screen.
	 */
	private boolean showDetail = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the custom dialog theme before the dialog is created; setStyle has no effect
		// once the dialog exists.
		setStyle(DialogFragment.STYLE_NORMAL,
				R.style.SplashErrorDialogTheme);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_show_permissions_detail_dialog, container, false);

		initView(rootView);
		initData();
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	private void initView(View rootView) {

		titleView = rootView.findViewById(R.id.tv_title);
		contentTitleView = rootView.findViewById(R.id.tv_content_title);
		contentView = rootView.findViewById(R.id.tv_content);
		sureView = rootView.findViewById(R.id.tv_sure);
		cancelView =rootView.findViewById(R.id.tv_cancel);
		detailView = rootView.findViewById(R.id.tv_detail_desc);

		// The cancel button is forced visible whatever the layout declares.
		cancelView.setVisibility(View.VISIBLE);
		sureView.setOnClickListener(clickListener);
		cancelView.setOnClickListener(clickListener);

		if (showDetail) {
			detailView.setVisibility(View.VISIBLE);
		} else {
			detailView.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String title = getResources().getString(R.string.app_name);
		titleView.setText(title);
		// A null content leaves the text view empty.
		contentView.setText(content);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog window exists only after super.onStart, so its size and flags are applied
		// here rather than in onCreateView.
		initWindowParams();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// commitAllowingStateLoss lets the dialog be added after the host saved its state; the
		// addition may be lost if the host is then restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 窗口属性
	 */
	private void initWindowParams() {
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The transparent background removes the default dialog frame, so only the layout's own
		// background is visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setDimAmount(0.2F);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = (int) (320 * dm.density);
		// Touching outside does not close the dialog; it closes only through the buttons.
		getDialog().setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
		// Width is the larger of 320dp and half the screen: at density 2.0 on a 1080px screen, 640
		// beats 540, so 640px; on a 1440px screen, 720 wins.
		layoutParams.width = Math.max(width, dm.widthPixels / 2);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(layoutParams);
		// Clearing both focus flags lets the window take focus and host the soft keyboard
		// requested on the next line.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private ConfirmListener listener;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no listener set, taps on either button do nothing and the dialog stays open;
			// with one set, it is dismissed before the callback runs.
			if (v.getId() == R.id.tv_sure) {
				if (listener != null) {
					dismiss();
					listener.onConfirm();
				}
			} else if (v.getId() == R.id.tv_cancel) {
				if (listener != null) {
					dismiss();
					listener.onCancel();
				}
			}
		}
	};

	public interface ConfirmListener {
		void onConfirm();

		void onCancel();
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShowDetail(boolean showDetail) {
		this.showDetail = showDetail;
	}

}
