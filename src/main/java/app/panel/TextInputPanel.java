/*
 * Presents a free-text editing panel with a history list for a caller-supplied TextView. The
 * constructor records the trimmed source text and raises the shared HistoryStore limits.
 * onRootViewCreated inflates the layout, binds the input and control rows, and fills the history
 * for historyKey, so setHistoryKey has to be called before the root view is created. While the
 * user types, the TextWatcher copies the text into targetView; tapping a history row or suggestion
 * replaces the input. On destroy the listener learns whether the trimmed text differs from the
 * original, and modified text is stored under historyKey.
 */
package app.panel;

import app.util.TimeUtil2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draderio.R;

import app.dialog.Dialogs;
import de.HistoryAdapter;
import app.panel2.HistoryStore;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TextInputPanel extends FloatingFragment implements TextWatcher {
    private String title;
    private String originalValue;
    private EditText inputField;
    private TextView titleView;
    private TextView targetView;
    private Context context;
    private HistoryAdapter historyAdapter;
    private ListView historyList;
    /**
     * When null or empty, setupHistory builds no adapter and the clear-history control only shows
     * its toast.
     */
    private String historyKey;
    /**
     * Set to true only by the cancel row, and handed to onFinished as its last argument.
     */
    private boolean historyCleared;
    private Callback2 listener;
    /**
     * A shared singleton, so limits raised in the constructor apply to every user of the store.
     */
    private HistoryStore historyStore = HistoryStore.getInstance();

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String dateText;
    private String timeText;
    private TextView accuracyView;
    private TextView timeView;
    private TextView longitudeView;
    private TextView latitudeView;
    private TextView altitudeView;
    private TextView longitudeDmsView;
    private TextView latitudeDmsView;
    private TextView altitudeDmsView;

    /**
     * Handed to HistoryAdapter; copies a tapped TextView's text into the input and ignores other
     * views.
     */
    private SafeViewClickListener suggestionClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            if (v instanceof TextView) {
                TextView item = (TextView)v;
                TextInputPanel.this.inputField.setText(item.getText().toString());
            }

        }
    };

    public TextInputPanel() {
    }

    /**
     * Limits are only ever raised: a store at 50 keeps 50, while one at 10 becomes 20.
     */
    public TextInputPanel(Context context, String title, TextView sourceView) {
        super(context);
        this.context = context;
        this.title = title;
        this.originalValue = sourceView.getText().toString().trim();
        this.targetView = sourceView;
        if (this.historyStore.getMaxShowCount() < 20) {
            this.historyStore.setMaxShowCount(20);
        }
        if (this.historyStore.getMaxSaveCount() < 30) {
            this.historyStore.setMaxSaveCount(30);
        }

    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }

    @Override
    public void onRootViewCreated(View rootview) {
        if (rootview == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        } else {
            this.rootView = rootview;
            this.initView();
        }
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        LinearLayout content = (LinearLayout)this.rootView.findViewById(R.id.uni_panel_common_content);
        // Inflated against rootView for layout params but not attached, then added to the content
        // container.
        View panel = inflater.inflate(R.layout.uni_panel_text_fragment, (ViewGroup) this.rootView, false);
        content.addView(panel);
        // Input views must be bound before setupHistory, since history taps write into inputField.
        this.bindInputViews();
        this.setupHistory();
    }

    private void bindInputViews() {
        this.titleView = (TextView)this.rootView.findViewById(R.id.uni_common_title_tv);
        this.inputField = (EditText)this.rootView.findViewById(R.id.new_word_value);
        this.inputField.setEnabled(true);
        this.inputField.setHint("此处输入文字");
        this.inputField.setMaxLines(2);
        // The watcher is added before the initial setText below, so filling in the original text
        // also runs onTextChanged.
        this.inputField.addTextChangedListener(this);
        this.titleView.setText(this.title);
        if (!this.originalValue.isEmpty()) {
            this.inputField.setText(this.originalValue);
        }

        ImageView clearIcon = (ImageView)this.rootView.findViewById(R.id.btn_common);
        clearIcon.setImageResource(R.drawable.panelclear);
        clearIcon.setVisibility(View.VISIBLE);
        // This row clears both the input and the target.
        this.rootView.findViewById(R.id.ll_btn_common).setOnClickListener(this.panelClickListener);
        // Confirm is hidden, so the cancel row is the visible closing control and the final report
        // comes from onDestroy_try.
        this.rootView.findViewById(R.id.ll_btn_common_sure).setVisibility(View.GONE);
        ImageView cancelIcon = (ImageView)this.rootView.findViewById(R.id.btn_common_clear);
        cancelIcon.setImageResource(R.drawable.panelcancel);
        this.rootView.findViewById(R.id.ll_btn_common_clear).setOnClickListener(this.panelClickListener);
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * With a key set, today's date string is inserted at index 0 of the list from getHistory, so
     * the adapter always has at least that row.
     */
    private void setupHistory() {
        this.rootView.findViewById(R.id.rl_panel_clear_hist).setOnClickListener(this.panelClickListener);
        this.historyList = (ListView)this.rootView.findViewById(R.id.hist_rec_list);
        List history;
        if (!TextUtils.isEmpty(this.historyKey)) {
            history = this.historyStore.loadHistory(this.historyKey);
            history.add(0, this.currentDateString());
            this.historyAdapter = new HistoryAdapter(this.context, history, 0, this.suggestionClickListener);
            this.historyAdapter.setCurrentTime(this.currentTimeString());
            this.historyList.setAdapter(this.historyAdapter);
        }

        this.historyList.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter directly, so position 0 inserts the date
                // string.
                String item = TextInputPanel.this.historyAdapter.getItem(position);
                TextInputPanel.this.inputField.setText(item);
            }
        });
    }

    public SafeViewClickListener panelClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            if (id == R.id.rl_panel_clear_hist) {
                // No adapter or no rows shows a toast and skips the confirmation dialog.
                if (TextInputPanel.this.historyAdapter == null || TextInputPanel.this.historyAdapter.getCount() <= 0) {
                    Toast.makeText(v.getContext(), "没有历史记录", Toast.LENGTH_LONG).show();
                    return;
                }

                Dialogs.showTwoButtons(TextInputPanel.this.context, "清除历史记录", "历史记录清除后不可恢复，确认要清除历史记录吗？", "取消", "确定", new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) throws Exception {
                        // Only the positive button clears, and it clears both the store and the
                        // adapter so the list empties at once.
                        if (v.getId() == Dialogs.SafeClickListener.BUTTON_POSITIVE) {
                            if (!TextUtils.isEmpty(TextInputPanel.this.historyKey)) {
                                TextInputPanel.this.historyStore.deleteHistory(TextInputPanel.this.historyKey);
                                TextInputPanel.this.historyAdapter.clearItems();
                            } else {
                                Toast.makeText(TextInputPanel.this.getActivity().getBaseContext(), "清除历史失败", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
            } else if (id == R.id.ll_btn_common) {
                // Clears only when there is text, wiping both the field and targetView.
                if (!TextInputPanel.this.inputField.getText().toString().equals("")) {
                    TextInputPanel.this.inputField.setText("");
                    TextInputPanel.this.targetView.setText("");
                }
            } else if (id == R.id.ll_btn_common_sure) {
                String text = TextInputPanel.this.inputField.getText().toString();
                // Unchanged text is reported as unmodified and kept out of history; this path
                // needs a non-null listener.
                if (TextInputPanel.this.originalValue.equals(text)) {
                    TextInputPanel.this.listener.onValueChanged(TextInputPanel.this, false, text);
                    return;
                }

                TextInputPanel.this.listener.onValueChanged(TextInputPanel.this, true, text);
                TextInputPanel.this.historyStore.addHistory(TextInputPanel.this.historyKey, text);
                InputMethodManager imm = (InputMethodManager)TextInputPanel.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(TextInputPanel.this.inputField.getWindowToken(), 0);
            } else if (id == R.id.ll_btn_common_clear) {
                // The keyboard is hidden through the decor view's token, which requires context
                // to be an Activity.
                TextInputPanel.this.dismissPanel();
                TextInputPanel.this.historyCleared = true;
                View decorView = ((Activity) TextInputPanel.this.context).getWindow().peekDecorView();
                InputMethodManager imm = (InputMethodManager) TextInputPanel.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            } else {
                String latitude;
                String text;
                if (id == R.id.gps_panel_btn_haiba) {
                    text = TextInputPanel.this.altitudeView.getText().toString();
                    // Placeholder text is ignored, so no half-filled value is copied.
                    if (text.contains("获取中")) {
                        return;
                    }

                    if (!TextUtils.isEmpty(text)) {
                        TextInputPanel.this.inputField.setText(text);
                    }
                } else if (id == R.id.gps_panel_btn_gps_time) {
                    text = TextInputPanel.this.timeView.getText().toString();
                    if (text.contains("1970")) {
                        return;
                    }

                    if (!TextUtils.isEmpty(text)) {
                        TextInputPanel.this.inputField.setText(text);
                    }
                } else if (id == R.id.gps_panel_btn_location) {
                    text = TextInputPanel.this.longitudeView.getText().toString();
                    latitude = TextInputPanel.this.latitudeView.getText().toString();
                    // Both coordinates must be ready; the result looks like "long:120.1;lat:30.2".
                    if (text.contains("获取中") || latitude.contains("获取中")) {
                        return;
                    }

                    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(latitude)) {
                        String position = "long:" + text + ";lat:" + latitude;
                        TextInputPanel.this.inputField.setText(position);
                    }
                } else if (id == R.id.uni_panel_text_date_picker_sure_btn) {
                    // The month is shown one higher than stored: stored month 0 and day 5 give
                    // year-1-5.
                    TextInputPanel.this.dateText = TextInputPanel.this.year + "-" + (TextInputPanel.this.month + 1) + "-" + TextInputPanel.this.day;
                    TextInputPanel.this.inputField.setText(TextInputPanel.this.dateText);
                } else if (id == R.id.uni_panel_text_time_picker_sure_btn) {
                    // Only the minute is padded: hour 9 and minute 7 give "9 : 07".
                    latitude = (TextInputPanel.this.minute < 10 ? "0" : "") + TextInputPanel.this.minute;
                    TextInputPanel.this.timeText = TextInputPanel.this.hour + " : " + latitude;
                    TextInputPanel.this.inputField.setText(TextInputPanel.this.timeText);
                }
            }

        }
    };

    public void hidePanel() {
        this.dismissPanel();
    }

    private String currentTimeString() {
        // 24-hour clock, shown by the adapter alongside the history.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    private String currentDateString() {
        // Year, month and day with Chinese unit markers; it becomes the first history row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.originalValue.equals(s)) {
            // Mirrors each edit into targetView as it happens.
            this.targetView.setText(s);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroy_try() {
        if (this.listener != null) {
            String text = this.inputField.getText().toString().trim();
            // The same modified rule as the numeric panel, applied to trimmed text, so " abc "
            // against an original "abc" is not modified.
            boolean modified = !TextUtils.isEmpty(text) && !text.equals(this.originalValue) || TextUtils.isEmpty(text) && !TextUtils.isEmpty(this.originalValue);
            if (modified) {
                // Only modified text is added to history.
                this.historyStore.addHistory(this.historyKey, text);
            }

            this.listener.onValueChanged(this, modified, text);
            this.listener.onFinished(this, modified, text, this.historyCleared);
        }

    }

    @Override
    public void onResume_try() {
        this.listener.onAttached(this);
    }

    /**
     * Only location updates are acted on; status and provider events are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            TextInputPanel.this.updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    private void updateLocation(Location location) {
        // A null fix is ignored and leaves the last values shown.
        if (location == null) {
            return;
        }

        longitudeView.setText(coordFormat.format(location.getLongitude()));
        latitudeView.setText(coordFormat.format(location.getLatitude()));
        altitudeView.setText(coordFormat.format(location.getAltitude()));
        accuracyView.setText(location.getAccuracy() + "");
        // The DMS views get the same decimal text as the plain coordinate views.
        longitudeDmsView.setText(coordFormat.format(location.getLongitude()));
        latitudeDmsView.setText(coordFormat.format(location.getLatitude()));
        altitudeDmsView.setText(coordFormat.format(location.getAltitude()));
        // "hh" is a 12-hour clock with no AM/PM marker, so morning and evening times look alike.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(TimeUtil2.adjustTime(location.getTime())));
        timeView.setText(dateStr + "");
    }

    /**
     * At most seven fraction digits and no trailing zeros: 30.5 stays "30.5", and 120.12345678
     * rounds to "120.1234568".
     */
    DecimalFormat coordFormat = new DecimalFormat("#.#######");

    /**
     * Closes through the base panel's close.
     */
    public void dismissPanel() {
        this.close();
    }

    /**
     * Only onValueChanged must be overridden; the other hooks default to no-ops.
     */
    public abstract static class Callback2 {
        public void onAttached(TextInputPanel panel) {
        }

        public abstract void onValueChanged(TextInputPanel panel, boolean changed, String newText);

        public void onFinished(TextInputPanel panel, boolean changed, String newText, boolean cleared) {
        }
    }
}
