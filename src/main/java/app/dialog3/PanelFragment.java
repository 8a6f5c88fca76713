/*
 * Base for bottom panels that edit one field value inside an activity. attachActivity puts an
 * empty FrameLayout with the container id at the bottom of a host frame, sized from the frame and
 * a setting, then commits this fragment into it. onCreateView_try inflates the shared layout with
 * title, hint and close/save/clear buttons, and the subclass adds its content through initContent.
 * Saving, validating and closing all go through the RecordHost. setContainer and setColumns must
 * precede attachActivity to take effect.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.AppSettings;

import com.draderio.R;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

abstract public class PanelFragment extends BaseFragment2 implements PanelHost {
    /**
     * View id of the container the fragment is placed into; setColumns can replace it before
     * attachActivity.
     */
    private int containerId = android.R.id.widget_frame;
    private TextView titleView;
    private View saveButton;
    private View clearButton;
    private Vibrator vibrator;
    private FrameLayout.LayoutParams layoutParams;
    private FrameLayout hostFrame;

    protected RecordHost callback;
    protected String initialValue;//字段原始值
    protected ViewGroup contentGroup = null;
    protected TextView hintView;
    protected String title;
    private FrameLayout contentFrame;
    protected String value = "";
    protected boolean changed = false;

    /**
     * Every click vibrates first, then dispatches by button id: close dismisses without saving,
     * save dismisses only when isInputValid passes, and clear goes to the onClear hook.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            vibrate();
            int id = view.getId();
            if (id == R.id.btn_close_base_panel_fragment) {
                dismiss();
            } else if (id == R.id.btn_save_base_panel_fragment) {
                confirmAndDismiss();
            } else if (id == R.id.btn_clear_base_panel_fragment) {
                onClear();
            }
        }
    };

    private void attachFrame(FragmentActivity activity, FrameLayout frame) {
        View old = frame.findViewById(containerId);
        if (old != null) {
            frame.removeViewInLayout(old);
        }
        contentFrame = new FrameLayout(activity);
        contentFrame.setId(containerId);

        frame.addView(contentFrame, layoutParams);
    }

    /**
     * Uses a fixed 0.38 of the display height and ignores the PanelShowPropertion setting; for a
     * display 1920 pixels tall it returns 729.
     */
    public static int getPanelHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (int) (size.y * 0.38);
    }

    private int computeHeight(Context context, int parentHeight) {
        AppSettings settings = AppSettings.getInstance();
        // The setting is a fraction of the parent height; an empty value or the text null falls
        // back to 0.38, and a non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        String _h = settings.getString3("PanelShowPropertion");
        double h;
        if (TextUtils.isEmpty(_h) || _h.equals("null"))
            h = 0.38;
        else
            h = Double.parseDouble(_h);

        int height = (int) (parentHeight * h);
        // Minimum of 220 dp: with a 1500-pixel parent and density 3, 0.38 gives 570, which is
        // below the 660-pixel floor, so 660 is returned.
        float minHeight = 220 * context.getResources().getDisplayMetrics().density;
        if (height < minHeight)
            height = (int) minHeight;
        return height;
    }

    private void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View v = activity.getWindow().peekDecorView();
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showPanel(FragmentActivity activity, FrameLayout frame) {
        // Without a container from setContainer, the activity's content view is used if it is a
        // FrameLayout, otherwise the window's decor view.
        if (frame == null) {
            View content = activity.findViewById(android.R.id.content);
            if (content != null && content instanceof FrameLayout)
                frame = (FrameLayout) content;
            else
                frame = (FrameLayout) activity.getWindow().getDecorView();
        }

        hideKeyboard(activity);

        // Uses the frame's current size; a frame not yet laid out reports 0, giving zero width and
        // the 220 dp minimum height.
        layoutParams = createLayoutParams(activity, frame.getWidth(), frame.getHeight());

        attachFrame(activity, frame);
    }

    private FrameLayout.LayoutParams createLayoutParams(FragmentActivity activity, int width, int parentHeight) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(0, 0);
        p.gravity = Gravity.BOTTOM;
        p.width = width;
        p.height = computeHeight(activity.getBaseContext(), parentHeight);
        return p;
    }

    private void bindViews(View view) {
        hintView = view.findViewById(R.id.tv_hint_base_panel_fragment);
        View backButton = view.findViewById(R.id.btn_close_base_panel_fragment);
        saveButton = view.findViewById(R.id.btn_save_base_panel_fragment);
        clearButton = view.findViewById(R.id.btn_clear_base_panel_fragment);

        titleView = view.findViewById(R.id.tv_base_panel_title);

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
    }

    /**
     * hintView exists only after onCreateView_try. The highlight colour is set only for non-empty
     * text, so clearing the message keeps whatever colour was last set.
     */
    @Override
    public void setSubtitle(String message) {
        if (!TextUtils.isEmpty(message))
            hintView.setTextColor(0xFFFF4081);
        hintView.setText(message);
    }

    @Override
    public void setHint(String value) {
        initialValue = value;
        this.value = value;
    }

    public void dismiss() {
        // A detached fragment has no activity, so nothing is removed; commitAllowingStateLoss lets
        // the removal go through even after the activity has saved its state.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    public void confirmAndDismiss() {
        if (isInputValid()) {
            dismiss();
        }
    }

    public void bindClickListeners(View v, int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            View view = v.findViewById(id);
            if (view != null)
                view.setOnClickListener(listener);
        }
    }

    public void goNext() {
        // callback.next runs only when validation passes and close actually dismissed the panel; a
        // failed validation shows a toast instead.
        if (isInputValid()) {
            if (close()) {
                if (callback != null)
                    callback.next();
            }
        } else {
            String err = "当前字段值保存失败，无法进行下一步！";
            Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isInputValid() {
        boolean res = true;
        // Without a RecordHost every value counts as valid. With one, a false return from
        // saveRecord is taken as success, so this method returns its negation.
        if (callback != null) {
            //录入组件需要验证
            res = callback.saveRecord(getValue(), "");
            res = !res;
        }
        return res;
    }

    protected View inflateContent(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, contentGroup, false);
        addContentView(view);
        return view;
    }

    protected void addContentView(View view) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        p.weight = 1;
        contentGroup.addView(view, p);
    }

    @Override
    public boolean close() {
        // Requires a RecordHost. When showRecord returns false, the panel dismisses itself and
        // reports true; a true result keeps it open and returns false.
        boolean rc = callback.showRecord(this, getValue());
        if (!rc) {
            dismiss();
            return true;
        }
        return false;
    }

    //return 失败回退原值
    public boolean updateValue(String value) {
        // For example, with value A, updateValue(B) sets B and calls saveAndShow(this, A, B); a
        // false result restores A and is returned. Without a callback the new value always stays.
        boolean res = true;
        String oldValue = this.value;
        this.value = value;
        if (callback != null) {
            res = callback.saveAndShow(this, oldValue, value);
            if (!res)
                this.value = oldValue;   //保存失败，回退原值
        }
        return res;
    }

    public void notifyChoice(String code, String value) {
        if (callback != null) {
            callback.saveRecord(code, value);
        }
    }

    @Override
    public void setTitle2(String title) {
        this.title = title;
        // Before onCreateView_try the title is only stored, and bindViews applies it once the view
        // exists.
        if (titleView != null)
            titleView.setText(title);
    }

    @Override
    public void attachActivity(FragmentActivity activity) {
        // Order matters: showPanel builds layoutParams and the container, setRange reports the
        // panel size to the RecordHost, and only then is the fragment placed into the new
        // container.
        showPanel(activity, hostFrame);
        if (callback != null)
            callback.setRange(layoutParams.width, layoutParams.height);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, this).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentGroup = (ViewGroup) inflater.inflate(R.layout.panel_layout_base_fragment, container, false);
        bindViews(contentGroup);
        initContent(contentGroup);
        return contentGroup;
    }

    @Override
    public boolean isShown() {
        // Delegates to close, so calling it can dismiss the panel when showRecord returns false.
        return close();
    }

    //region override hooks
    protected void onClear() {
    }
    //endregion

    public String getValue() {
        return value;
    }

    public boolean isChanged() {
        return changed;
    }

    abstract void initContent(ViewGroup v);

    public void setClearVisibility(int visibility) {
        clearButton.setVisibility(visibility);
    }

    public void setSaveVisibility(int visibility) {
        saveButton.setVisibility(visibility);
    }

    public void vibrate() {
        vibrator.vibrate(40);
    }

    public View findViewById(int id) {
        // Searches only the panel layout, so it works only after onCreateView_try has set
        // contentGroup.
        return contentGroup.findViewById(id);
    }

    @Override
    public void setColumns(int columns) {
        // Only a positive value replaces the container id; zero or below keeps the current one.
        if (columns > 0) {
            containerId = columns;
        }
    }

    @Override
    public void setContainer(FrameLayout frameLayout) {
        hostFrame = frameLayout;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onDestroy_try() {
        PanelManager.clearIfCurrent(this);
    }

    @Override
    public void setRecordHost(RecordHost callback) {
        this.callback = callback;
    }
}
