/*
 * Shows the signed-in account's login name, user name, phone and scope, and offers cancel or log
 * out. onCreateView finds the views first and then fills them from LoginSet.tileLogin. onStart
 * sizes the window once the dialog exists. Logging out dismisses this fragment and opens a
 * confirmation. On confirm, the stored encrypted login JSON and the in-memory login info are
 * cleared, and the optional LogoutListener receives true; on cancel it receives false.
 */
package app.dialog4;

import android.app.Activity;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog.Dialogs;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDialogFragment extends DialogFragment {
    private TextView userNameView;
    private TextView nameView;
    private TextView phoneView;
    private TextView scopeView;
    private TextView cancelView;
    private TextView exitView;
    private Activity activity;
    private LogoutListener listener;

    /**
     * Fields are filled only when tileLogin reports a signed-in user; otherwise the views keep
     * their layout defaults. The action data must be JSON containing loginName, userName and
     * userTel, because JSONObject.get throws JSONException for a missing key.
     */
    private void initData() throws JSONException {

        if (LoginSet.tileLogin.isLogin()) {

            JSONObject userInfo = new JSONObject(LoginSet.tileLogin.getLoginInfo().getActionData());

            nameView.setText(userInfo.get("loginName").toString());
            userNameView.setText(userInfo.get("userName").toString());
            phoneView.setText(userInfo.get("userTel").toString());
            scopeView.setText(LoginSet.tileLogin.getLoginInfo().getZqInfo());
        }
    }

    /**
     * Must run before initData, which writes into the views assigned here.
     */
    private void initView(View view) {
        userNameView = view.findViewById(R.id.tv_user_name);
        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        scopeView = view.findViewById(R.id.tv_user_fw);
        cancelView = view.findViewById(R.id.tv_cancel);
        exitView = view.findViewById(R.id.tv_exit);

        cancelView.setOnClickListener(clickListener);
        exitView.setOnClickListener(clickListener);
    }

    /**
     * One listener serves both buttons and branches on the view id; exit dismisses this dialog
     * before opening the confirmation, so the two are never shown together.
     */
    private final SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_exit) {

                dismiss();
                showLogoutConfirm();
            }
        }
    };

    /**
     * Called from onStart because getDialog() has a window only after the dialog is created. The
     * width divides before multiplying: 1080/6*5 = 900, while 1000/6*5 = 830 because the integer
     * division truncates 166.67 to 166.
     */
    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.2f);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度为自适应
        attributes.width = displayMetrics.widthPixels / 6 * 5;
        window.setAttributes(attributes);
        getDialog().setCanceledOnTouchOutside(true);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lcdt_user, container, false);
        initView(view);

        try {
            initData();
        } catch (JSONException e) {
            // A malformed or incomplete login record surfaces as an unchecked exception and stops
            // view creation instead of showing partial data.
            throw new RuntimeException(e);
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }


    private void showLogoutConfirm() {
        Dialogs.showMessageWithCancel(getContext(), "确定要退出国家森林资源智慧管理平台账号吗？", new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dlg) throws Exception {
                if (view.getId() == R.id.dialog_sure) {
                    // Logout clears both the persisted encrypted login JSON and the in-memory
                    // login info before the listener runs, so a listener already sees the user as
                    // signed out.
                    AppSettings.getInstance().setString(LoginSet.tileLogin.LOGININFO_ENCRYPT_JSON, "");
                    LoginSet.tileLogin.setLoginInfo(null);
                    if (listener != null) {
                        listener.onResult(true);
                    }
                    dlg.dismiss();

                } else if (view.getId() == R.id.dialog_cancel) {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    dlg.dismiss();
                }
            }
        });

    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * onResult may throw JSONException, which propagates out of onClickListener_try, since that
     * method declares throws Exception.
     */
    public interface LogoutListener {
        void onResult(boolean isLogout) throws JSONException;
    }

    /**
     * The listener is optional; when it is null, the dialogs still close but no result is
     * reported.
     */
    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }
}
