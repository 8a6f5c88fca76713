/*
 * Binds a list of LoginUserState entries into a RecyclerView and turns a tap on a row into the
 * action its type string selects. One shared click listener reads the row position from the item
 * view's tag, which onBindViewHolder sets. It then opens an activity, shows an inline login or key
 * dialog, or forwards the tap to MoreSettingsActivity.loginStateListener. The login dialog hands
 * its input to login(), which runs the request in a ProgressTask and, on success, marks the same
 * list entry logged in and rebinds all rows. The key dialog writes the key to AppSettings and to
 * every matching entry in LoginSet.otherUserStates.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.backup2.ServerConfig;
import app.backup2.TransferManager;
import constants.AppConstants;
import app.dialog.DialogBuilder;
import app.dialog.DialogClickListener;
import app.dialog.Dialogs;
import app.login.LoginStateListener;
import app.map.tile.TileLayerManager;
import task.ProgressTask;
import task.TaskCallback;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MoreSettingsActivity;
import cn.dradavo.mapzone.activity.TianDiTuTokenSettingActivity;
import cn.dradavo.mapzone.activity.TileLoginInfoActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserState;
import cn.dradavo.mapzone.login.listener.LoginResultListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class LoginInfoAdapter extends RecyclerView.Adapter<LoginInfoAdapter.LoginInfoViewHolder> {
	/**
	 * Held by reference as passed to the constructor: login() changes these entries in place, and
	 * the rows show such changes only after notifyDataSetChanged.
	 */
	private List<LoginUserState> states;
	private LayoutInflater inflater;
	/**
	 * Cast to Activity when starting activities and posting to the UI thread, so those paths need
	 * the adapter to be built with an Activity context or they throw ClassCastException.
	 */
	private Context context;

	public LoginInfoAdapter(Context context, List<LoginUserState> states) {
		this.states = states;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public class LoginInfoViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView state;

		public LoginInfoViewHolder(View view) {
			super(view);
			name = view.findViewById(R.id.logininfo_name);
			state = view.findViewById(R.id.logininfo_state);
		}
	}

	/**
	 * One listener instance serves every row; it learns which row was tapped only through the
	 * Integer tag set in onBindViewHolder.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int position = (Integer) v.getTag();
			LoginUserState loginUserState = states.get(position);
			// Branches are chosen by exact match on the type string shown as the row name; any
			// type not listed here falls through to the external listener.
			if ("国家森林资源智慧管理平台账号".equals(loginUserState.getType())) {
				if (loginUserState.isLogin()) {
					Activity activity = (Activity) context;
					Intent intent = new Intent(activity, TileLoginInfoActivity.class);
					activity.startActivity(intent);
				} else {
					// Inflated with a null root because the view becomes the dialog's content
					// rather than a child of a ViewGroup.
					final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tile_login, null);
					TextView logintv = dialogView.findViewById(R.id.email_sign_in_button);
					final AutoCompleteTextView autoCompleteTextView = dialogView.findViewById(R.id.email);
					final EditText password = dialogView.findViewById(R.id.password);

					DialogBuilder dlgBuilder = new DialogBuilder(context, "", 2);
					dlgBuilder.setView(dialogView).setCancelable(true);
					final AlertDialog dlg = dlgBuilder.create();
					dlgBuilder.setButtonsListener(new DialogClickListener(dlg));
					dlg.setCanceledOnTouchOutside(true);
					dlg.show();
					// Attached after show(); it captures dlg and position so that a successful
					// login can close this dialog and update this row.
					logintv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reset errors.
							autoCompleteTextView.setError(null);
							password.setError(null);

							// Store values at the time of the login attempt.
							String email = autoCompleteTextView.getText().toString();
							String pss = password.getText().toString();

							// Both fields are checked so both errors show at once; the email check
							// runs second, so when both are empty focus ends on the email field.
							boolean cancel = false;
							View focusView = null;

							// Check that a password was entered.
							if (TextUtils.isEmpty(pss)) {
								password.setError(context.getString(R.string.error_invalid_password));
								focusView = password;
								cancel = true;
							}

							// Check that an email address was entered.
							if (TextUtils.isEmpty(email)) {
								autoCompleteTextView.setError(context.getString(R.string.error_invalid_email));
								focusView = autoCompleteTextView;
								cancel = true;
							}

							if (cancel) {
								// There was an error; don't attempt login and focus the form
								// field with an error.
								focusView.requestFocus();
							} else {
								// LoginSet.tileLogin is initialised again on every attempt, before
								// login() uses it, with the server URL from ServerConfig and an id
								// built from the context.
								String id = TransferManager.buildMapzoneId(context);
								LoginSet.tileLogin.init(ServerConfig.getMspUrl(), "1001", 1001, 1001, id);
								login(email, pss, dlg, position);
							}
						}
					});

				}
			} else if ("天地图访问key".equals(loginUserState.getType())) {
				// The saved key, or an empty string when none is stored, is preloaded into the
				// edit field.
				final String key = AppSettings.getInstance().getString2("TIANDITU_TOKEN_KEY", "");

				final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tianditu_tile_token, null);
				TextView tip = (TextView) layout.findViewById(R.id.get_tdt_token);// 获取TDT_TOKEN
				final EditText editText = (EditText) layout.findViewById(R.id.tdt_token);
				editText.setText(key);
				TextView set = (TextView) layout.findViewById(R.id.set_tdt_token);// 设置TDT_TOKEN

				tip.setLinkTextColor(context.getResources().getColor(R.color.gps_blue));
				tip.setHighlightColor(Color.parseColor("#330F88EB"));
				// LinkMovementMethod makes the links in the tip text respond to taps; without it
				// they would only render.
				tip.setMovementMethod(LinkMovementMethod.getInstance());

				DialogBuilder builder = new DialogBuilder(context, "", 2);
				builder.setView(layout).setCancelable(true);

				final AlertDialog dialog = builder.create();
				builder.setButtonsListener(new DialogClickListener(dialog));
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

				set.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String key = editText.getText().toString();
						// An empty entry only sets an error and keeps the dialog open; nothing is
						// saved.
						if (TextUtils.isEmpty(key)) {
							editText.setError("访问key不能为空");
						} else {
							AppSettings.getInstance().setString("TIANDITU_TOKEN_KEY", key);
							// Updates every entry of this type in LoginSet.otherUserStates, not
							// just the tapped one; the row shown here changes only if its entry is
							// one of those objects.
							List<LoginUserState> users = LoginSet.otherUserStates;
							for (LoginUserState user : users) {
								if ("天地图访问key".equals(user.getType())) {
									user.setLogin(true);
									user.setKeyValue(key);
								}
							}
							// TileLayerManager.serverUrl is a static field, so every reader of it
							// sees the new key from here on.
							TileLayerManager.serverUrl = key;
							dialog.dismiss();
							Toast.makeText(context, "天地图访问key设置成功", Toast.LENGTH_LONG).show();
							// Rebinds all rows so a style-1 row shows the new key value.
							notifyDataSetChanged();
						}
					}
				});
			} else if ("天地图访问token".equals(loginUserState.getType())) {
				Activity activity = (Activity) context;
				Intent intent = new Intent(activity, TianDiTuTokenSettingActivity.class);
				activity.startActivity(intent);
			} else {
				// Static listener held by MoreSettingsActivity; while it is null, a tap on such a
				// row does nothing.
				LoginStateListener listener = MoreSettingsActivity.loginStateListener;
				if (listener != null) {
					listener.onLoginItemClick(LoginInfoAdapter.this, position, loginUserState);
				}
			}
		}
	};

	@Override
	public void onBindViewHolder(LoginInfoViewHolder holder, int position) {
		LoginUserState lus = states.get(position);
		// The bind-time position is stored as the tag and read back by clickListener; it is
		// rewritten on every bind.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(clickListener);
		holder.name.setText(lus.getType());
		// Style 0 shows login status text, style 1 shows the stored key value once set; for any
		// other style the state view is not touched here.
		if (lus.getStyle() == 0) {
			if (lus.isLogin()) {
				holder.state.setText("已登录");
				holder.state.setTextColor(Color.GREEN);
			} else {
				holder.state.setText("未登录");
				holder.state.setTextColor(Color.RED);
			}
		} else if (lus.getStyle() == 1) {
			if (lus.isLogin()) {
				holder.state.setText(lus.getKeyValue());
				holder.state.setTextColor(Color.GREEN);
			} else {
				holder.state.setText("未设置");
				holder.state.setTextColor(Color.RED);
			}
		}

	}

	/**
	 * Runs the login through ProgressTask. A failure arrives through loginResultListener with a
	 * code and a message, while success is judged from the Boolean that doingOperate returns.
	 */
	protected void login(final String account, final String password, final AlertDialog dlg, final int index) {
		final Activity activity = (Activity) context;

		final LoginResultListener loginResultListener = new LoginResultListener() {
			@Override
			public void onLoginResult(int loginResult, String message) {
				// Code -1 also clears the stored encrypted login JSON and the in-memory login
				// info; both -1 and 0 show the failure message.
				if (loginResult == -1) {
					AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
					LoginSet.tileLogin.setLoginInfo(null);
				}
				if (loginResult == -1 || loginResult == 0) {
					// runOnUiThread keeps the progress and message dialog calls on the UI thread,
					// whatever thread invokes the listener.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Dialogs.getInstance();
							Dialogs.showTitledText(context, AppConstants.appName, "登录失败：" + message);
						}
					});
				}
			}
		};

		new ProgressTask(context, "正在登录", new TaskCallback() {
			public Object doingOperate() throws Exception {
				return LoginSet.tileLogin.getPublicKeyNotOpenThread(account, password, loginResultListener);// 此线程中发起登录
			}

			public boolean resultOperate(Context mContext, Object object) throws Exception {
				// Assumes doingOperate returned a non-null Boolean. On true the login dialog
				// closes and the row at index is marked logged in; on false the dialog stays open
				// for another attempt.
				boolean result = (Boolean) object;
				if (result) {
					dlg.dismiss();
					states.get(index).setLogin(true);
					notifyDataSetChanged();
				}
				return false;
			}

			public void resultCancel(Context mContext) throws Exception {

			}
		}).execute();
	}

	@Override
	public LoginInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LoginInfoViewHolder(inflater.inflate(R.layout.logininfo_list_adapter, parent, false));
	}

	@Override
	public int getItemCount() {
		// A null list gives an empty view instead of a NullPointerException.
		return states == null ? 0 : states.size();
	}

}
