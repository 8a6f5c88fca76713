/*
 * Asks the user to grant all-files access. The confirm button opens the system settings page for
 * this app's all-files permission and then closes the dialog; cancel only closes it. Buttons are
 * wired when the view is inflated, and the window is styled in onStart, once the dialog window
 * exists.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

public class AllFilesPermissionDialog extends DialogFragment {
    private View rootView;

    private void initView() {
        rootView.findViewById(R.id.bt_sure).setOnClickListener(buttonListener);
        rootView.findViewById(R.id.bt_cancel).setOnClickListener(buttonListener);
    }

    private SafeViewClickListener buttonListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            int viewId = view.getId();
            if (viewId == R.id.bt_sure) {
                // 跳转到“所有文件访问权限”设置页
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI points the settings screen at this app's own entry rather than a
                // general list.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                dismissDialog();
            } else if (viewId == R.id.bt_cancel) {
                dismissDialog();
            }
        }
    };

    /**
     * Centres the dialog with a transparent background so the layout's own shape shows, a light
     * 0.2 dim behind it, full width and content height.
     */
    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.2f);
        ViewGroup.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // getAttributes returns WindowManager.LayoutParams, so the cast back succeeds.
        window.setAttributes((WindowManager.LayoutParams) lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_permission_message, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    private void dismissDialog() {
        dismiss();
    }

}
