/*
 * Shows a centered dialog that explains why permissions are needed and starts the request when the
 * user confirms. The host must call setActivity, setRequestType and setPermissions before show,
 * because the click handler and the permission callbacks use all three. Request type 10000 selects
 * the location wording, shows the cancel button and requests through XXPermissions. Any other type
 * is handled as a storage request through the all-files settings page or ActivityCompat.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.permissions.XXPermissions;

import app.util.AppSettings;
import app.util.ToastUtils;
import app.permission.PermissionCallback;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.service.LocationService;

import java.util.List;

public class PermissionDialogFragment extends DialogFragment {
	private Activity activity;
	private int requestType;
	private String[] permissions;
	private TextView titleText;
	private TextView contentTitleText;
	private TextView contentText;
	private TextView sureButton;
	private TextView cancelButton;

	private SpannableStringBuilder buildIndentedText(String text) {
		// The two placeholder characters match the 0–2 span range below; changing the prefix
		// length requires changing that range too.
		SpannableStringBuilder ssb = new SpannableStringBuilder("\u7f29\u8fdb" + text);
		// 前两个占位字符设为透明，用于首行缩进
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
		ssb.setSpan(fcs, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	private void initData() {
		String appName = this.getResources().getString(R.string.app_name);
		titleText.setText(appName);
		String contentstr = "[" + appName
				+ "]需要申请文件权限以保证程序的激活与正常使用(创建程序根目录并释放必要参数文件)，请在后续弹出的系统授权窗口里选择允许，否则无法使用["
				+ appName + "]提供的服务。";
		// Type 10000 replaces the storage text with the location text; every other type keeps the
		// storage text.
		if (requestType == 10000) {
			contentstr = appName
					+ "为基于地图的调查类应用，基本功能包含导航和定位，为实现基本功能需要处理的必要个人信息为位置信息。如果您同意使用该权限，仅代表同意使用定位和导航功能时，我们处理相关的个人信息。如果您使用其它功能，我们会再您使用其它功能时另行征求您的同意。";
		}

		// The content title is checked before anything is written to it, so its branch depends on
		// whatever text the layout already contains. Only the titled branch parses the body as
		// HTML.
		if (TextUtils.isEmpty(contentTitleText.getText())) {
			contentTitleText.setVisibility(View.GONE);
			contentText.setText((contentstr));
		} else {
			contentTitleText.setVisibility(View.VISIBLE);
			contentTitleText.setText((buildIndentedText(contentTitleText.getText().toString())));
			contentText.setText(Html.fromHtml(contentstr));
		}
	}

	private void initView(View view) {

		titleText = (TextView) view.findViewById(R.id.tv_title);
		contentTitleText = (TextView) view.findViewById(R.id.tv_content_title);
		contentText = (TextView) view.findViewById(R.id.tv_content);

		sureButton = (TextView) view.findViewById(R.id.tv_sure);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

		sureButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// The cancel button is shown only for request type 10000; other types rely on its default
		// visibility in the layout.
		if (requestType == 10000) {
			cancelButton.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog is dismissed before either button's action runs, so cancel simply closes
			// it.
			dismiss();
			if (v.getId() == R.id.tv_sure) {

				if (requestType == 10000) {
					requestRuntimePermissions();
				} else {

					// On API 30 and above, storage access goes through the all-files-access
					// settings page until it is granted. After that, the normal runtime request
					// runs with requestType as its request code, so the result goes to the host
					// activity.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

						if (!Environment.isExternalStorageManager()) {

							Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);

							intent.setData(Uri.parse("package:" + activity.getPackageName()));

							startActivity(intent);
						} else {

							ActivityCompat.requestPermissions(activity, permissions, requestType);
						}

					} else {

						ActivityCompat.requestPermissions(activity, permissions, requestType);
					}
				}

			}

		}
	};

	private void initWindowParams() {
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setDimAmount(0.2f);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// The width is the larger of 320 dp and half the screen: at density 2 on a 1080 px screen
		// that is max(640, 540) = 640 px.
		int minScale = (int) (dm.density * 320);
		lp.width = Math.max(minScale, dm.widthPixels / 2);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().setCanceledOnTouchOutside(false);
		window.setAttributes(lp);
		// Clearing these flags and asking for a visible soft input lets the dialog window take
		// focus and keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void requestRuntimePermissions() {

		XXPermissions.with(this)
				.permission(permissions)

				.request(new PermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						if (!all) {

							ToastUtils.showShortToast(activity, "部分权限未正常授予");

						} else {
							// Once every permission in the set is granted, the bound
							// LocationService releases its locator; the null check covers the case
							// where no service is bound.
							LocationService boundService = (LocationService) MapzoneApplication
									.getInstance().getBoundService();

							if (boundService != null) {

								boundService.releaseLocator();

							}
						}

					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						// For a permanent denial, the first occurrence only records the flag;
						// later ones, with the flag already set, open the app's permission
						// settings page.
						if (never) {
							boolean islocationFail = AppSettings.getInstance().getBoolean2("islocationFail",
									false);
							if (islocationFail) {
								XXPermissions.startPermissionActivity(activity, permissions);
							}

							if (!islocationFail) {
								AppSettings.getInstance().setBoolean("islocationFail", true);
							}
						}
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must be called in onCreate, before the dialog is built, for the theme to apply.
		setStyle(STYLE_NORMAL, R.style.SplashErrorDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_show_permissions_dialog, container, false);
		initView(view);
		initData();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Window attributes are set in onStart because getDialog() has a window by then.
		initWindowParams();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// Allowing state loss lets the dialog be added even after the host has saved its state,
		// where a plain commit would throw; a dialog added that way is not restored.
		ft.commitAllowingStateLoss();

	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setPermissions(String[] permissions) {
		this.permissions = permissions;
	}

}
