/*
 * Shows the details of the current tile-login account and lets the user log out of it. On creation
 * the layout is inflated, and the four text views are filled from the login info held in
 * LoginSet.tileLogin. The exit button opens a confirm dialog. Confirming clears the stored
 * encrypted login JSON, nulls the in-memory login info, switches off a fixed list of tile layers
 * on the main map and closes the screen.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.base.MzTitleBarActivity;

import constants.AppConstants;

public class TileLoginInfoActivity extends MzTitleBarActivity {
	private TextView userIdView;
	private TextView userNameView;
	private TextView loginNameView;
	private TextView zqNameView;


	/**
	 * 显示登录信息
	 */
	private void showLoginInfo() {

		// The views are looked up here, so this method must run after setContentView, which is the
		// order onCreate_try uses.
		userIdView = findViewById(R.id.logininfo_userid);
		userNameView = findViewById(R.id.logininfo_username);
		loginNameView = findViewById(R.id.logininfo_loginname);
		zqNameView = findViewById(R.id.logininfo_zqname);


		// Each line calls getLoginInfo() again and dereferences the result, so login info must be
		// non-null whenever this screen opens.
		userIdView.setText(LoginSet.tileLogin.getLoginInfo().getUserID());
		userNameView.setText(LoginSet.tileLogin.getLoginInfo().getUserName());
		loginNameView.setText(LoginSet.tileLogin.getLoginInfo().getUser());
		zqNameView.setText(LoginSet.tileLogin.getLoginInfo().getZqInfo());

		findViewById(R.id.btn_exit_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Dialogs.getInstance().showChoiceMessage(TileLoginInfoActivity.this, AppConstants.appName, "是否退出国家局森林资源智慧平台账号?", false, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View view, Dialog dialog) {
						// The dialog is dismissed before the button check, so it closes for both
						// choices, while cancel returns with the login state untouched.
						dialog.dismiss();
						if (view.getId() == R.id.dialog_cancel)
							return;
						// The saved copy is overwritten with an empty string and the live object
						// is set to null, so both forms of the login are dropped.
						AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
						LoginSet.tileLogin.setLoginInfo(null);

						//取消本来已经选中的切片数据
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("林地小班2010",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("林地小班2017",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("林地小班2018",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("林地小班2019",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("林地小班2020",false);

						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2010版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2013版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2016版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2017版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2018版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2019版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("2020版影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("即时影像",false);
						MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("亚米影像",false);

						// Finishing comes last, after all state has been cleared.
						TileLoginInfoActivity.this.finish();
					}
				});
			}
		});
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {

		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.tilelogininfo_layout);
		setTitle("国家局森林资源智慧平台");
		showLoginInfo();

	}
}
