/*
 * Shows a free-text dialog that serves as the fallback PanelHost. The constructor sets gravity and
 * registers a dismiss listener that clears PanelManager's current reference. onCreate sizes the
 * window and binds the views. TextInputFilter reports the prospective text to the RecordHost on
 * each edit. Submit and cancel ask the host, through saveRecord and showRecord, whether the dialog
 * may be dismissed. setHint, setTitle2 and setRecordHost must be called before attachActivity
 * shows the dialog, since onCreate reads their values.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.util.AppSettings;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 文本录入输入面板
 */
public class TextPanel extends Dialog implements PanelHost {
    protected String title;

    /**
     * The initial text, set by setHint. It must be non-null before onCreate, because bindViews
     * reads its length.
     */
    protected String content;

    protected RecordHost callback;

    private TextView titleView;

    private TextView hintView;

    private EditText contentEdit;


    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int viewId = v.getId();
            // Cancel goes through close(); submit dismisses only when canSubmit() allows it.
            if (viewId == R.id.tv_cancel_text_panel_layout) {
                TextPanel.this.close();
            } else if (viewId == R.id.tv_submit_text_panel_layout && canSubmit()) {
                dismissIfShowing();
            }
        }
    };

    public TextPanel(Context context) {
        super(context);
        applyOrientation(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // 清除当前面板的引用
                PanelManager.clearIfCurrent(TextPanel.this);
            }
        });
    }

    private boolean dismissIfShowing() {
        if (this.isShowing()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 设置Panel 的位置和对齐方式
     */
    private void applyOrientation(Context context) {
        int screenOrientation = context.getResources().getConfiguration().orientation;
        // In landscape the window is pinned to the top; portrait keeps the default gravity.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getAttributes().gravity = Gravity.TOP;
        }

    }

    /**
     * Example: with 1080 px at density 3, three fifths is 648, raised to the 900 px minimum and
     * kept under the 1500 px maximum, so the width is 900. With 2560 px at density 2, 1536 is
     * capped at 1000.
     */
    private void sizeWindow() {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // 取3/5 屏幕的宽度
        int width = (int) Math.max(displayMetrics.widthPixels * 3 / 5,
                300 * displayMetrics.density);// 过滤过窄的尺寸
        width = (int) Math.min(width, 500 * displayMetrics.density);// 过滤过大的尺寸
        getWindow().getAttributes().width = width;
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title_text_panel_layout);
        hintView = (TextView) findViewById(R.id.tv_hint_text_panel_layout);
        contentEdit = (EditText) findViewById(R.id.et_content_text_panel_layout);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel_text_panel_layout);
        TextView submitView = (TextView) findViewById(R.id.tv_submit_text_panel_layout);

        titleView.setText(title);
        contentEdit.setText(content);
        contentEdit.setSelection(content.length());
        // setFilters replaces any filters set earlier, so only TextInputFilter applies.
        contentEdit.setFilters(new InputFilter[]{new TextInputFilter()});
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The Next action calls onSubmitAction, which does nothing here. Returning false
                // leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    onSubmitAction();
                }
                return false;
            }
        });
        cancelView.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        // After 200 ms the field takes focus and picks Next or Done depending on hasNextField. The
        // soft keyboard is then shown and the initial content is reported to the host.
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentEdit.requestFocus();
                contentEdit.setImeOptions(hasNextField() ? EditorInfo.IME_ACTION_NEXT
                        : EditorInfo.IME_ACTION_DONE);
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, 0);
                notifyContent(content);
            }
        }, 200);

    }

    /**
     * Allows submission when saveRecord returns false, passing the text as both arguments. Without
     * a host it always allows submission.
     */
    private boolean canSubmit() {
        if (callback != null) {
            String content = getInputText();
            return !callback.saveRecord(content, content);
        }
        return true;
    }

    private void notifyContent(String value) {
        if (callback != null) {
            callback.saveAndShow(this, value,value);
        }
    }

    @Override
    public boolean close() {
        // A host must be set before this runs. The dialog is dismissed only when showRecord
        // returns false.
        String content = getInputText();
        if (!callback.showRecord(TextPanel.this, content)) {
            return dismissIfShowing();
        }
        return false;
    }

    /**
     * True when the host reports no records. It is false without a host, which selects the Done
     * action.
     */
    public boolean hasNextField() {
        if (callback != null) {
            return !callback.hasRecords();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("TAG", "onCreate ()");
        super.onCreate(savedInstanceState);
        // The layout must be set before sizing and binding, because bindViews looks up views in
        // it.
        setContentView(R.layout.panel_layout_text_fragment);
        setCanceledOnTouchOutside(false);
        sizeWindow();
        bindViews();
        Log.i("TAG", "onCreate_end ()");
    }

    private String getInputText() {
        return contentEdit.getText().toString();
    }

    @Override
    public void setSubtitle(String subtitle) {
        hintView.setText(subtitle);
    }

    @Override
    public void setHint(String hint) {
        content = hint;
    }

    @Override
    public boolean isShown() {
        return canSubmit();
    }

    @Override
    public void setTitle2(String title) {
        this.title = title;
    }

    @Override
    public void setColumns(int columns) {
    }

    public void onSubmitAction() {
    }

    public class TextInputFilter implements InputFilter {
        /**
         * Builds the text as if source replaced the range dstart to dend. Example: "abc" with "X"
         * at 1 gives "aXbc", and with "X" over the range 1 to 2 gives "aXc".
         */
        private String insertText(CharSequence insertChar, Spanned content,
                                  int dstart, int dend) {
            String beforeContent = content.toString();
            String before = beforeContent.substring(0, dstart);
            String after = beforeContent.substring(dend,
                    beforeContent.length());
            String inputContent = before + insertChar.toString() + after;
            Log.i("value--inputTextValue", inputContent + "("
                    + inputContent.length() + ") ");
            return inputContent;
        }

        /**
         * Example: "abc" with range 1 to 2 gives "ac".
         */
        private String removeRange(Spanned content, int dstart, int dend) {
            String beforeContent = content.toString();
            String before = beforeContent.substring(0, dstart);
            String after = beforeContent.substring(dend, beforeContent.length());
            String inputContent = before + after;
            return inputContent;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Log.i("value--inputContent", source.toString() + "("
                    + source.length() + ") startIndex : " + start
                    + " endIndex   " + end + "  beforeContent:  " + dest + "("
                    + dest.length() + ") dstartIndex : " + dstart
                    + " dendIndex : " + dend);
            // Without a host, every edit is accepted.
            if (callback == null) {
                return source;
            }
            boolean isAutoSync = AppSettings.getInstance()
                    .isAutoSync();
            // With auto sync, the host's record count caps the length. When the count is reached,
            // the would-be text is reported and the input is rejected. While there is room, input
            // that fits is accepted without a report. Longer input is reported and cut to the room
            // left. Example: count 5, current length 3, source "abcd" gives room 2, so the text is
            // reported and "ab" is accepted. A count below the length accepts the input unchanged.
            if (isAutoSync) {
                int recordCount = callback.getRecordCount();
                if (recordCount == dest.length()) {
                    String content = insertText(source, dest, dstart, dend);
                    notifyContent(content);
                    return "";
                } else if (recordCount > dest.length()) {
                    int dif = recordCount - dest.length();
                    if (source.length() <= dif) {
                        return source;
                    } else if (source.length() > dif) {
                        String content = insertText(source, dest, dstart, dend);
                        notifyContent(content);
                    }
                    return source.subSequence(0, dif);
                }
            } else {
                // An empty source is a deletion, so the removed range is reported; otherwise the
                // insertion is reported.
                String content = source.length() == 0 ? removeRange(dest,
                        dstart, dend) : insertText(source, dest, dstart, dend);
                notifyContent(content);
            }
            return source;
        }

    }

    @Override
    public void setContainer(FrameLayout container) {
    }

    @Override
    public void attachActivity(FragmentActivity activity) {
        show();
    }

    @Override
    public void setRecordHost(RecordHost callback) {

        // Needed before the dialog is shown, because the filter and the delayed setup read it.
        this.callback = callback;
    }

}
