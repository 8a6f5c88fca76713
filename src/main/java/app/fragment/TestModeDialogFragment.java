/*
 * Shows a centered modal message dialog whose title is the app name and whose body is the text
 * given to setContent; its confirm button dismisses it. setContent must be called before the view
 * is created, because initData reads the content only once. Window sizing is applied in onStart
 * because the dialog's window exists by then.
 */
package app.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;

/**
 * 试用模式弹框
 */
public class TestModeDialogFragment extends DialogFragment {

    private TextView sureText;
    private TextView titleText;

    public interface Callback2 {

    }
    private TextView contentText;

    private Callback2 callback;

    private String content;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_mode_dialog, container, false);

        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    /**
     * Width is the larger of 360 dp and half the screen width; at density 3.0 on a 1080 px wide
     * screen that is max(1080, 540) = 1080 px. Height -2 wraps the content, and touches outside do
     * not cancel the dialog.
     */
    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.2F);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.width = Math.max((int)(360.0F * displayMetrics.density), displayMetrics.widthPixels / 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(params);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Returning true consumes back key events, so they never reach the dialog's own key
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void initData() {

        titleText.setText(getString(R.string.app_name));
        contentText.setText(content);
        sureText.setOnClickListener(clickListener);
    }

    /**
     * Only the confirm button is wired to this listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if(i == R.id.tv_sure) {
                dismiss();
            }
        }
    };

    private void initView(View view) {
        titleText = (TextView)view.findViewById(R.id.tv_title);
        contentText = (TextView)view.findViewById(R.id.tv_content1);
        sureText = (TextView)view.findViewById(R.id.tv_sure);
    }



    public TestModeDialogFragment() {
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host's state is saved does not throw,
     * though the dialog may be lost if that state is later restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
