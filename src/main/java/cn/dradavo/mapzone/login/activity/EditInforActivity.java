/*
 * Shows the logged-in user's profile from LoginSet.userInfo and lets the user edit the avatar,
 * display name, password, WeChat binding and account. The profile is redrawn on every resume and
 * after each successful update, so changes made in screens opened from here show on return. An
 * avatar change is a chain of activity results: the chooser (request 10000) leaves an image in
 * temp.jpg, the system cropper (request 1003) writes a 240 by 240 copy into temp2.jpg, and that
 * file is sent as a base64 data URL under the headAddr field. Name and avatar changes both go
 * through updataUserInfo, which runs the server call in a ProgressTask.
 */
package cn.dradavo.mapzone.login.activity;

import app.dialog.Dialogs;
import task.ProgressTask;
import task.TaskCallback;
import app.util.AppSettings;
import app.fileutil.FileUtils;
import wechat.WXApiManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.dialog.CancelAccountFragment;
import cn.dradavo.mapzone.login.dialog.ModifyNameFragment;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzone.login.utils.LoginUtils;
import cn.dradavo.mapzoneloginmodule.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeDialogClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditInforActivity extends MzTitleBarActivity {

	private LinearLayout llHeadView, llModifyName, llModifyPsw, llBindingState;
	private TextView tvName, tvAccount, tvPhone, tvEditInfo, tvBindingState,tvCancelAccount;
	private ImageView ivHeadView;
	/**
	 * Path of temp.jpg in the app's external files directory; it is set on each avatar tap and
	 * read when the chooser result arrives, so it must be set before request 10000 returns.
	 */
	private String mCameraFilePath;
	private String mCameraFilePath2;
	/**
	 * Permission array passed to requestPermissions from the explanation dialog.
	 */
	private String[] cameraMainifest = new String[] {Manifest.permission.CAMERA};

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_edit_infor);
		setTitle("编辑资料");
		initView();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		initData();
	}

	private void initView() {
		llHeadView = findViewById(R.id.ll_modify_head_view);
		ivHeadView = findViewById(R.id.iv_head);
		tvName = findViewById(R.id.tv_name);
		tvAccount = findViewById(R.id.tv_account);
		tvPhone = findViewById(R.id.tv_phone);
		llModifyName = findViewById(R.id.ll_modify_name);
		llModifyPsw = findViewById(R.id.ll_modify_psw);
		llBindingState = findViewById(R.id.ll_bingding_state);
		tvBindingState = findViewById(R.id.tv_binding_state);
		tvCancelAccount = findViewById(R.id.tv_cancel_account);

		llHeadView.setOnClickListener(onClickListener);
		llModifyPsw.setOnClickListener(onClickListener);
		llBindingState.setOnClickListener(onClickListener);
		tvCancelAccount.setOnClickListener(onClickListener);
		llModifyName.setOnClickListener(onClickListener);
		findViewById(cn.dradavo.mapzone.R.id.tv_device_bind).setOnClickListener(onClickListener);
		if (WXApiManager.getInstance().isWeChatEnabled()) {
			findViewById(R.id.ll_bingding_title).setVisibility(View.VISIBLE);
			llBindingState.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_bingding_title).setVisibility(View.GONE);
			llBindingState.setVisibility(View.GONE);
		}

	}

	/**
	 * Reads every value from LoginSet.userInfo, so that object must already be populated; the
	 * WeChat row only tells empty from non-empty.
	 */
	private void initData() {
		tvName.setText(LoginSet.userInfo.getUserName());
		tvAccount.setText(LoginSet.userInfo.getUser());
		tvPhone.setText(LoginSet.userInfo.getPhone());
		if (TextUtils.isEmpty(LoginSet.userInfo.getWeChatAccount())) {
			tvBindingState.setText("未绑定");
		} else {
			tvBindingState.setText("已绑定");
		}
		// headAddr holds a data URL, and the part after the first comma is the base64 payload,
		// e.g. "data:image/jpeg;base64,AAAA" gives "AAAA". A value with no comma or with
		// undecodable bytes throws and lands in the catch.
		if (!TextUtils.isEmpty(LoginSet.userInfo.getHeadAddr())) {
			try {
				byte[] decode = Base64.decode(LoginSet.userInfo.getHeadAddr().split(",")[1], Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
				// The bitmap returned by makeBitmapSquare is what gets displayed, so the decoded
				// original is recycled below once that copy exists.
				Bitmap squareBitmap = LoginUtils.makeBitmapSquare(bitmap, 120);
				androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), squareBitmap);
				circularBitmapDrawable.setAntiAlias(true);
				circularBitmapDrawable.setCornerRadius(squareBitmap.getWidth() / 2);
				ivHeadView.setImageDrawable(circularBitmapDrawable);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

			} catch (Exception e) {

				// Any failure while decoding falls back to the bundled default avatar, the same as
				// an empty headAddr.
				Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_login_touxiang);
				androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(this.getResources(), bitmap);
				circularBitmapDrawable.setAntiAlias(true);
				circularBitmapDrawable.setCornerRadius(bitmap.getWidth() / 2);
				ivHeadView.setImageDrawable(circularBitmapDrawable);
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_login_touxiang);
			androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(this.getResources(), bitmap);
			circularBitmapDrawable.setAntiAlias(true);
			circularBitmapDrawable.setCornerRadius(bitmap.getWidth() / 2);
			ivHeadView.setImageDrawable(circularBitmapDrawable);
		}

	}

	/**
	 * One listener serves all five rows and branches on the clicked view's id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ll_modify_head_view) {
				// Without camera permission the chooser is not opened, and the explanation dialog
				// is shown instead.
				if(LoginUtils.selfCameraPermissionGranted(EditInforActivity.this)){
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("*/*");
					Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes into temp.jpg. Deleting any old copy first lets the result
					// handler treat a non-empty temp.jpg as a fresh photo rather than a leftover.
					mCameraFilePath = getExternalFilesDir("").getAbsolutePath() + File.separator + "temp.jpg";
					File cameraFile = new File(mCameraFilePath);
					if (cameraFile.exists()) {
						cameraFile.delete();
					}
					// The camera app gets a content URI from this app's FileProvider under the
					// packageName + ".fileProvider" authority, the same authority every later URI
					// here uses.
					intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EditInforActivity.this,
							EditInforActivity.this.getPackageName() + ".fileProvider", cameraFile));
					Intent chooser = new Intent(Intent.ACTION_CHOOSER);
					chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
					chooser.putExtra(Intent.EXTRA_INTENT, intent);
					// The chooser lists file pickers for any type and offers the camera capture
					// intent as an extra entry; both return through request code 10000.
					chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent_camera});
					startActivityForResult(chooser, 10000);
				}else{
					openPhotoPermission(EditInforActivity.this);
				}
			} else if (id == R.id.ll_modify_name) {
				ModifyNameFragment bindingPhoneFragment = new ModifyNameFragment();
				// The dialog opens prefilled with the name currently shown, and the new name is
				// saved under the realname field.
				bindingPhoneFragment.setName(tvName.getText().toString());
				bindingPhoneFragment.setListener(new ModifyNameFragment.ModifyNameListener() {
					@Override
					public void setName(String name) {
						updataUserInfo("realname", name);
					}
				});
				bindingPhoneFragment.show(getSupportFragmentManager(), "ModifyNameFragment");
			} else if (id == R.id.ll_modify_psw) {
				startActivity(new Intent(EditInforActivity.this, ModifyPasswordActivity.class));
			} else if (id == R.id.ll_bingding_state) {
				String weChatAccount = LoginSet.userInfo.getWeChatAccount();
				// Tapping does nothing for an account that is already bound. An account whose
				// phone is exactly the empty string gets a toast instead of the bind screen.
				if (!TextUtils.isEmpty(weChatAccount)) {
					return;
				}
				if ("".equals(LoginSet.userInfo.getPhone())) {
					Toast.makeText(EditInforActivity.this, "当前用户没有手机号，无法绑定微信", Toast.LENGTH_LONG).show();
					return;
				}
				startActivity(new Intent(EditInforActivity.this, WXBindActivity.class));
			} else if (id == R.id.tv_cancel_account) {
				//点击注销账号后提示
				cancelAccount();
			} else if (id == cn.dradavo.mapzone.R.id.tv_device_bind) {
				startActivity(new Intent(EditInforActivity.this, DeviceBindActivity.class));
			}
		}
	};

	/**
	 * The login listener gets the first say: if onBeforeUserCancel returns true, no confirmation
	 * dialog is shown and nothing is cancelled here.
	 */
	private void cancelAccount() {
		if (LoginBusinessManager.getInstance().getLoginListen().onBeforeUserCancel(this)) {
			return;
		}

		CancelAccountFragment cancelAccountFragment = new CancelAccountFragment();
		cancelAccountFragment.setListener(new CancelAccountFragment.CancelAccountListener() {
			@Override
			public void cancelAccount() {
				//确定注销
				new ProgressTask(EditInforActivity.this, "正在注销……", new TaskCallback() {

					@Override
					public Object doingOperate() throws Exception {

						// Runs in the ProgressTask's background step, and its LoginResultInfo
						// reaches resultOperate as obj.
						return LoginModule.getInstance().userCancel();
					}

					@Override
					public boolean resultOperate(Context context, Object obj) throws Exception {
						// 注销完毕，退出APP
						LoginResultInfo loginResultInfo = (LoginResultInfo) obj;
						if (loginResultInfo.isSuccess()) {
							// On success the app only ends after the user dismisses this message,
							// and even then the login listener can take over the exit by returning
							// true from onLoginActivityExit.
							Dialogs.showMessageWithListener(EditInforActivity.this, AppSettings.getInstance().getBaseMapName(), "账号已注销，程序即将关闭。", new SafeDialogClickListener(EditInforActivity.this) {

								@Override
								public void onClick_try(DialogInterface dialog, int which) throws Exception {
									if (LoginBusinessManager.getInstance().getLoginListen().onLoginActivityExit(EditInforActivity.this)) {
										return;
									}
									System.exit(1);
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							});
						} else {
							// Known network exception names in the error text become friendly
							// messages; any other error shows only its first line.
							if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
								Dialogs.showMessage(EditInforActivity.this, "网络连接超时，请检查网络连接！");
								return false;
							}
							if (loginResultInfo.getErrorMsg().contains("UnknownHostException")) {
								Dialogs.showMessage(EditInforActivity.this, "无网络，请检查网络是否连接！");
								return false;
							}
							Dialogs.showMessage(EditInforActivity.this, loginResultInfo.getErrorMsg().split("\n")[0]);
						}
						return false;
					}

					@Override
					public void resultCancel(Context context) throws Exception {

					}
				}).execute();
			}
		});
		cancelAccountFragment.show(getSupportFragmentManager(), "ModifyNameFragment");
	}


	/**
	 * Sends a one-entry map of field name to value, such as realname to the new name or headAddr
	 * to the avatar data URL. On success initData re-reads LoginSet.userInfo to redraw the screen,
	 * and failures use the same message mapping as account cancellation.
	 */
	private void updataUserInfo(String key, String value) {
		new ProgressTask(this, "更新中……", new TaskCallback() {


			@Override
			public Object doingOperate() throws Exception {
				Map<String, String> map = new HashMap<>();
				map.put(key, value);
				return LoginModule.getInstance().updataUserInfo(map);
			}

			@Override
			public boolean resultOperate(Context context, Object obj) throws Exception {
				LoginResultInfo loginResultInfo = (LoginResultInfo) obj;
				if (loginResultInfo.isSuccess()) {
					initData();
				} else {
					if (loginResultInfo.getErrorMsg().contains("SocketTimeoutException")) {
						Dialogs.showMessage(EditInforActivity.this, "网络连接超时，请检查网络连接！");
						return false;
					}
					if (loginResultInfo.getErrorMsg().contains("UnknownHostException")) {
						Dialogs.showMessage(EditInforActivity.this, "无网络，请检查网络是否连接！");
						return false;
					}
					Dialogs.showMessage(EditInforActivity.this, loginResultInfo.getErrorMsg().split("\n")[0]);
				}
				return false;
			}

			@Override
			public void resultCancel(Context context) throws Exception {

			}

		}).execute();

	}

	/**
	 * Starts the system crop activity on uri and has it write its output into a freshly emptied
	 * temp2.jpg, returning through request code 1003.
	 */
	public void cropphoto(Uri uri) {
		mCameraFilePath2 = getExternalFilesDir("").getAbsolutePath() + File.separator + "temp2.jpg";
		File f = new File(mCameraFilePath2);
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}
		// The file is always recreated empty, so a zero-length temp2.jpg after the crop means no
		// output was written and the 1003 branch uploads nothing.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			f.delete();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Uri fuir = FileProvider.getUriForFile(this,
				getPackageName() + ".fileProvider", f);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// The crop frame is fixed at 1:1 with a 240 by 240 result. Because return-data is false,
		// the image comes back through the EXTRA_OUTPUT file instead of the result intent.
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 240); // 输出图片大小
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fuir);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
		intent.putExtra("noFaceDetection", true); // 不进行人脸识别

		// The cropper writes into this app's FileProvider, so each activity that can handle the
		// intent is granted read and write access to the output URI before it starts.
		List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
		for (ResolveInfo resolveInfo : resInfoList) {
			this.grantUriPermission(resolveInfo.activityInfo.packageName, fuir, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.resolveActivity(getPackageManager());
		startActivityForResult(intent, 1003);
	}

	/**
	 * Dispatches on the request code and on what each step produced, rather than on resultCode.
	 */
	@Override
	protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
		// A returned intent means a file was picked. Its real path is resolved, copied over
		// temp.jpg and cropped from there through a FileProvider URI. Any failure along the way,
		// such as a path that can't be resolved, is swallowed and no crop starts.
		if (requestCode == 10000 && data != null) {
			try {
				String mpath = LoginUtils.getImageAbsolutePath(this, data.getData());
				File file = new File(mpath);
				File cameraFile = new File(mCameraFilePath);
				FileUtils.copyFile(file.getAbsolutePath(), cameraFile.getAbsolutePath());
				Uri fileUri = FileProvider.getUriForFile(this,
						getPackageName() + ".fileProvider",
						cameraFile);
				cropphoto(fileUri);


			} catch (Exception e) {
				Log.i("cry", "");
			}
		} else if (requestCode == 10000) {
			File cameraFile = new File(mCameraFilePath);
			if (cameraFile.exists() && cameraFile.length() > 0) {
				Uri fileUri = FileProvider.getUriForFile(this,
						getPackageName() + ".fileProvider",
						cameraFile);
				cropphoto(fileUri);
			}
		} else if (requestCode == 1003 ) {
			String filePath = getExternalFilesDir("").getAbsolutePath() + "/temp2.jpg";
			File cameraFile = new File(filePath);
			if (cameraFile.exists() && cameraFile.length() > 0) {
				Bitmap bmp = BitmapFactory.decodeFile(filePath);
				// 将bitmap转成二进制数组并用Base64编码
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The image is recompressed as JPEG at quality 100 and base64 encoded with DEFAULT
				// flags. It is then prefixed so that initData can later split the payload off at
				// the comma.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				updataUserInfo("headAddr", "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
			}
		}
		super.onActivityResult_try(requestCode, resultCode, data);
	}
	/**
	 * 申请相机权限
	 * @param activity
	 */
	private void openPhotoPermission(final Activity activity) {
		// The dialog can't be dismissed with back or by tapping outside it. Confirming closes it
		// and asks the system for the camera permission with request code 112.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.app_name));
		builder.setCancelable(false);
		builder.setMessage(Html
				.fromHtml("<font color='#333333'><b>[获取相机使用权限]:</b>用于拍摄图片设置头像。<br/><b>请点确定继续。</font>"));
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				int requestCode = 112;
				ActivityCompat.requestPermissions(activity,
						cameraMainifest, requestCode);
			}
		});
		builder.create().show();
	}
}
