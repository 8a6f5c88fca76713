/*
 * Lets the user edit how a feature layer is labeled: text color and size, how many field labels to
 * show (zero to four) and which fields, whether the layer is selectable, and a min/max display
 * distance. initData reads the layer's existing label tree into labelLeaves and labelStyle, fills
 * the field lists and spinners, and the listeners then change labelStyle, labelLeaves and
 * selectedTexts. refreshLabels rebuilds the tree from that state and draws a preview with
 * placeholder letters instead of real data. On back, keycodeBack either asks whether to discard
 * changes or writes the tree, style and distances to the layer and saves the map document in the
 * background.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.LabelTestView;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.backup2.FileUtils2;
import app.backup2.LevelSelectDialog;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.project.MapDocumentManager;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import app.style.ArrowStyle;
import app.label.LabelCache;
import app.label.LabelGroup;
import app.label.LabelItem;
import app.label.LabelNode;
import app.label.LabelRenderer;
import constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class FeatureLayerLabelActivity extends MzTitleBarActivity implements ColorPickerDialog.ColorPickerListener {

    private LabelTestView labelTestView;
    private FrameLayout colorView;
    private Spinner sizeSpinner;
    private RadioGroup labelRadioGroup;
    private Spinner textOneSpinner;
    private Spinner textTwoSpinner;
    private Spinner textThreeSpinner;
    private Spinner textFourSpinner;
    private CheckBox showLabelCheck;

    /**
     * Holds "1" to "19", so size spinner position p stands for size p + 1.
     */
    private List<String> sizeOptions = new ArrayList<>();
    /**
     * Index 0 is the placeholder "A" and the rest are table field names, in the same order as
     * fieldDisplayNames, so one spinner position indexes both lists.
     */
    private List<String> fieldNames = new ArrayList<>();
    private List<String> fieldDisplayNames = new ArrayList<>();
    /**
     * Label items in layout order, at most four; item i takes its field from selectedTexts[i] and
     * its preview text from defaultTexts[i].
     */
    private List<LabelItem> labelLeaves = new ArrayList<>();
    /**
     * Field name chosen in each of the four text spinners, indexed like labelLeaves.
     */
    private String[] selectedTexts = new String[4];

    /**
     * One style object that refreshLabels and applyLabelStyle assign to every leaf, so a color or
     * size change affects all labels at once.
     */
    private ArrowStyle labelStyle = null;
    /**
     * Tree built from labelLeaves by refreshLabels and given to the layer on save; null when there
     * are no leaves.
     */
    private LabelNode rootLabel;
    private DataManager fieldManager;
    private ArrayAdapter<String> sizeAdapter;
    private ArrayAdapter<String> textAdapter;

    /**
     * Preview text for each position, used instead of row data so the preview works even when the
     * table has no rows.
     */
    private String[] defaultTexts = new String[]{"A", "B", "C", "D"};

    private EditText zoomOutEdit;
    private EditText zoomInEdit;

    private String layerName;
    private FeatureLayer mapLayer;
    private String tableName;

    private SafeViewClickListener colorClickListener = new SafeViewClickListener() {
        public void onClick_try(View v) throws Exception {
            setActionInfo("点击颜色监听");
            // Starts the picker at the current style color; the chosen color comes back through
            // onColorSelected because this activity is passed as the listener.
            new ColorPickerDialog(FeatureLayerLabelActivity.this, labelStyle.getColor(), null, getString(R.string.confirm), getString(R.string.btn_cancel), FeatureLayerLabelActivity.this).show();
        }
    };

    private SafeItemSelectedListener sizeSelectedListener = new SafeItemSelectedListener() {
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            setActionInfo("点击大小监听");
            // Position p parses to size p + 1, for example position 6 gives "7" and size 7.0.
            labelStyle.setSize(Float.parseFloat(sizeOptions.get(position)));
            refreshLabels();
        }

        public void onNothingSelected_try(AdapterView<?> parent) {
        }
    };

    // 是否显示标注状态选择监听
    private SafeCheckedChangeListener showLabelListener = new SafeCheckedChangeListener() {
        @Override
        public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
            // Changes the layer's selectable flag as soon as the box is toggled, not when the
            // screen is saved.
            mapLayer.setSelectable(isChecked);
        }
    };
    private RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Turns the checked button into a label count from 0 to 4; an id not listed here
            // leaves the count at 0.
            int labelCount = 0;
            if (checkedId == R.id.label_radio_clean) {
                labelCount = 0;
            } else if (checkedId == R.id.label_radio_one) {
                labelCount = 1;
            } else if (checkedId == R.id.label_radio_two) {
                labelCount = 2;
            } else if (checkedId == R.id.label_radio_three) {
                labelCount = 3;
            } else if (checkedId == R.id.label_radio_four) {
                labelCount = 4;
            }

            // Leaves are added or removed only at the end, so earlier positions keep their field.
            // For example, going from 3 to 1 removes index 2 and then index 1, and going from 1 to
            // 3 appends two items bound to the placeholder field.
            if (labelCount > labelLeaves.size()) {
                // 如果现有标注项少于新的数量,则添加新的标注项
                while (labelLeaves.size() < labelCount) {
                    LabelItem item = new LabelItem(labelStyle, "[" + fieldNames.get(0) + "]");
                    labelLeaves.add(item);
                }
            } else if (labelCount < labelLeaves.size()) {
                // 如果现有标注项多于新的数量,则移除多余的标注项
                while (labelLeaves.size() > labelCount) {
                    labelLeaves.remove(labelLeaves.size() - 1);
                }
            }

            // 刷新标注
            refreshLabels();
        }

    };

    private SafeItemSelectedListener textOneSelectedListener = new SafeItemSelectedListener() {

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Stores the field name, not the display text, for the chosen position. The
                // preview is not redrawn here; the next refreshLabels call uses the new value.
                selectedTexts[0] = fieldNames.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }
    };

    private SafeItemSelectedListener textTwoSelectedListener = new SafeItemSelectedListener() {

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            try {

                selectedTexts[1] = fieldNames.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }
    };

    private SafeItemSelectedListener textThreeSelectedListener = new SafeItemSelectedListener() {

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {

            try {
                selectedTexts[2] = fieldNames.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }
    };

    private SafeItemSelectedListener textFourSelectedListener = new SafeItemSelectedListener() {

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            try {

                selectedTexts[3] = fieldNames.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }
    };

    private SafeViewClickListener zoomSettingListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {


            showZoomPicker();

        }
    };

    /**
     * Walks the tree depth-first, first child before second, and treats any node that is not a
     * group as a LabelItem. The order matches refreshLabels: the four-leaf tree ((0 right 1) below
     * (2 right 3)) is read back as 0, 1, 2, 3.
     */
    private void collectLabelLeaves(LabelNode rootLabel) {
        Logger.trace("");
        if (rootLabel instanceof LabelGroup) {
            LabelGroup group = (LabelGroup) rootLabel;
            collectLabelLeaves(group.getFirst());
            collectLabelLeaves(group.getSecond());
        } else {
            labelLeaves.add((LabelItem) rootLabel);
        }
    }

    /**
     * Sets each leaf's text to "[field]" and gives it the shared style. It builds a row that maps
     * each chosen field to its placeholder letter, then joins the leaves: two leaves stacked,
     * three as a pair above one, four as a two-by-two grid. It then fills a cache, lays the tree
     * out in a renderer and passes both to the preview.
     */
    private void refreshLabels() {
        Logger.trace("");

        DataRow dataRow = new DataRow(tableName);
        for (int i = 0; i < labelLeaves.size(); i++) {
            // selectedTexts has four slots, so this loop depends on labelLeaves never holding more
            // than four items.
            labelLeaves.get(i).setText("[" + selectedTexts[i] + "]");
            labelLeaves.get(i).setStyle(labelStyle);
            //不生成展示用文字,放在后面写死,不然无数据时不能展示
            dataRow.setValue(selectedTexts[i], defaultTexts[i]);
        }

        // If there are more than four leaves, the default branch leaves the previous rootLabel in
        // place.
        switch (labelLeaves.size()) {
            case 0:
                rootLabel = null;
                break;
            case 1:
                rootLabel = labelLeaves.get(0);
                break;
            case 2:
                rootLabel = labelLeaves.get(0).divide(labelLeaves.get(1));
                break;
            case 3:
                rootLabel = labelLeaves.get(0).union(labelLeaves.get(1)).divide(labelLeaves.get(2));
                break;
            case 4:
                rootLabel = labelLeaves.get(0).union(labelLeaves.get(1)).divide(labelLeaves.get(2).union(labelLeaves.get(3)));
                break;
            default:
                break;
        }

        LabelCache cache = new LabelCache();

        // The cache must be filled from the tree before the renderer is built from it.
        if (rootLabel instanceof LabelGroup) {
            ((LabelGroup) rootLabel).fillCache(cache);
        } else if (rootLabel instanceof LabelItem) {
            ((LabelItem) rootLabel).fillCache(cache);
        }

        // 创建需要渲染的标签和要素行
        LabelRenderer labelRenderer = new LabelRenderer(cache);

        labelRenderer.setRow(dataRow);

        // Each text buffer i is cleared and set to defaultTexts[i], so the preview shows A, B, C,
        // D whatever text the row produced.
        List<StringBuilder> textCacheList = labelRenderer.getTextBuffers();
        int cacheSize = textCacheList.size();
        for (int i = 0; i < cacheSize; i++) {
            StringBuilder stringBuilder = textCacheList.get(i);
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(defaultTexts[i]);
        }

        // The tree is laid out only when it exists, but the preview still gets a null rootLabel,
        // so its label is replaced as well.
        if (rootLabel != null) {
            rootLabel.layout(labelRenderer);
        }
        labelTestView.setLabel(rootLabel, labelRenderer);
    }

    private void initTextSpinners() {
        // All four spinners share one adapter over the display names, so an index selected in one
        // spinner means the same field in the others.
        textAdapter = new ArrayAdapter<>(this, R.layout.spinner_show_layout, fieldDisplayNames);
        textAdapter.setDropDownViewResource(R.layout.spinner_drop_item_layout);
        textOneSpinner.setAdapter(textAdapter);
        textTwoSpinner.setAdapter(textAdapter);
        textThreeSpinner.setAdapter(textAdapter);
        textFourSpinner.setAdapter(textAdapter);

        for (int i = 0; i < labelLeaves.size(); i++) {
            LabelItem label = labelLeaves.get(i);
            selectSpinnerItem(label, i);
        }
    }

    /**
     * Takes the text between the first "[" and the last "]", so "[NAME]" gives "NAME", and selects
     * that field (matched ignoring case) in the spinner for position index. Text without brackets
     * makes substring throw; the exception is caught and the spinner is left unchanged.
     */
    private void selectSpinnerItem(LabelItem label, int index) {
        try {
            String text = label.getText();
            String fieldName = text.substring(text.indexOf("[") + 1, text.lastIndexOf("]"));
            for (int i = 0; i < fieldNames.size(); i++) {
                if (fieldNames.get(i).equalsIgnoreCase(fieldName)) {
                    selectedTexts[index] = fieldNames.get(i);
                    switch (index) {
                        case 0:
                            textOneSpinner.setSelection(i);
                            break;
                        case 1:
                            textTwoSpinner.setSelection(i);
                            break;
                        case 2:
                            textThreeSpinner.setSelection(i);
                            break;
                        case 3:
                            textFourSpinner.setSelection(i);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean beforeActivityFinish() {
        return super.beforeActivityFinish();
    }

    /**
     * refreshLabels runs first so that rootLabel matches the current count, fields and style. The
     * tree is then given to the layer, the distances are applied and the map document is saved in
     * the background.
     */
    private void saveLabels() {

        Logger.trace("");

        refreshLabels();

        if (rootLabel != null) {
            applyLabelStyle(rootLabel);
        }
        mapLayer.setLabeler(rootLabel);

        saveZoomValues();

        MapDocumentManager.getInstance(this).saveMapToDefaultPathAsync(MapzoneApplication.getInstance().getMainMapControl());
    }

    /**
     * Uses the same recursive walk as collectLabelLeaves and gives every leaf the shared
     * labelStyle.
     */
    private void applyLabelStyle(LabelNode rootLabel) {

        Logger.trace("");

        if (rootLabel instanceof LabelGroup) {
            LabelGroup group = (LabelGroup) rootLabel;
            applyLabelStyle(group.getFirst());
            applyLabelStyle(group.getSecond());
        } else {
            ((LabelItem) rootLabel).setStyle(labelStyle);
        }

    }

    // 保存放大缩小比例的值
    private void saveZoomValues() {

        // The "zoom out" field sets the layer's min distance and the "zoom in" field sets its max
        // distance.
        Logger.trace("");

        String zoomOutStr = zoomOutEdit.getText().toString();
        String zoomInStr = zoomInEdit.getText().toString();

        // 将值应用到mapLayer
        mapLayer.setMinDistance(FileUtils2.parseDoubleSafe(zoomOutStr));
        mapLayer.setMaxDistance(FileUtils2.parseDoubleSafe(zoomInStr));
    }

    /**
     * 显示比例尺选择器对话框
     */
    private void showZoomPicker() {
        // 创建并显示比例尺选择对话框
        LevelSelectDialog dialog = new LevelSelectDialog(this);
        // The listener is attached after show. A chosen level only fills the two edit boxes; the
        // layer gets the values when saveZoomValues runs on save.
        dialog.show();

        // 添加确认回调
        dialog.setListener(new LevelSelectDialog.LevelSelectListener() {
            @Override
            public void onLevelSelected(LevelSelectDialog.LevelItem item) {
                if (item != null) {
                    // 更新放大缩小比例值到对应的EditText
                    zoomOutEdit.setText(String.valueOf(item.minValue));
                    zoomInEdit.setText(String.valueOf(item.maxValue));
                }
            }
        });
    }

    private void initData() {
        Logger.trace("");
        layerName = getIntent().getStringExtra("FeatureLayerName");


        // The layer is found by the name passed in the "FeatureLayerName" intent extra.
        mapLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);

        rootLabel = mapLayer.getLabeler();
        labelStyle = new ArrowStyle();

        tableName = mapLayer.getDataLayer().getName();
        fieldManager = DataManager.getInstance();

        // The style is taken from the top-left leaf: the root itself, the root's first child, or
        // that child's first child when it is a group. These are the shapes refreshLabels builds.
        // With no existing labeler, a new style of size 7 is used.
        if (rootLabel != null) {
            if (rootLabel instanceof LabelGroup) {
                LabelNode upLabel = ((LabelGroup) rootLabel).getFirst();
                if (upLabel instanceof LabelGroup) {
                    labelStyle = ((LabelItem) ((LabelGroup) upLabel).getFirst()).getStyle();
                } else {
                    labelStyle = ((LabelItem) upLabel).getStyle();
                }
            } else {
                labelStyle = ((LabelItem) rootLabel).getStyle();
            }
        } else {
            labelStyle.setSize(7);
        }

        colorView.setBackgroundColor(labelStyle.getColor());


        // Builds sizes 1 to 19 and selects the one equal to the style size truncated to an int;
        // for example 7.5 selects position 6 ("7"). A size outside 1 to 19 selects position 0.
        int currentSizePosition = 0;
        // 遍历1到19
        for (int i = 1; i < 20; i++) {
            if ((int) labelStyle.getSize() == i) {
                currentSizePosition = i - 1;
            }

            sizeOptions.add(i + "");

        }

        sizeAdapter = new ArrayAdapter<>(this, R.layout.spinner_show_layout, sizeOptions);
        // 设置下拉视图的布局资源
        sizeAdapter.setDropDownViewResource(R.layout.spinner_drop_item_layout);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setSelection(currentSizePosition);

        if (rootLabel != null) {
            collectLabelLeaves(rootLabel);
        }

        // The radio group is set to the existing leaf count before initListener attaches
        // radioCheckedListener, so this does not add or remove leaves. A count above four leaves
        // every button unchecked.
        switch (labelLeaves.size()) {
            case 0:
                RadioButton clean = findViewById(R.id.label_radio_clean);
                clean.setChecked(true);
                break;
            case 1:
                RadioButton one = findViewById(R.id.label_radio_one);
                one.setChecked(true);
                break;
            case 2:
                RadioButton two = findViewById(R.id.label_radio_two);
                two.setChecked(true);
                break;
            case 3:
                RadioButton three = findViewById(R.id.label_radio_three);
                three.setChecked(true);
                break;
            case 4:
                RadioButton four = findViewById(R.id.label_radio_four);
                four.setChecked(true);
                break;

            default:
                break;
        }

        ArrayList<FieldDef> tableList = fieldManager.getTableByName(tableName).getFieldDefs();

        // Position 0 pairs the internal name "A" with the prompt text, so spinner index 0 means no
        // field has been chosen. Each later entry shows the alias if it is not empty, otherwise
        // the field name.
        fieldNames.add("A");
        fieldDisplayNames.add("请选择字段");

        for (int i = 0; i < tableList.size(); i++) {
            fieldNames.add(tableList.get(i).fieldName);
            if (TextUtils.isEmpty(tableList.get(i).aliasName)) {
                fieldDisplayNames.add(tableList.get(i).fieldName);
            } else {
                fieldDisplayNames.add(tableList.get(i).aliasName);
            }
        }

        // The field lists must be filled before this, because the adapter shows fieldDisplayNames
        // and selectSpinnerItem searches fieldNames.
        // All four slots start at the placeholder; selectSpinnerItem and the spinner selection
        // listeners replace them with the selected field names.
        selectedTexts[0] = fieldNames.get(0);
        selectedTexts[1] = fieldNames.get(0);
        selectedTexts[2] = fieldNames.get(0);
        selectedTexts[3] = fieldNames.get(0);
        initTextSpinners();

        showLabelCheck.setChecked(mapLayer.isSelectable());

        // A sample leaf is added only when a label count is checked without leaves; with 'none'
        // checked the list stays empty and the radio group adds leaves when the count changes.
        if (labelLeaves.size() == 0 && labelRadioGroup.getCheckedRadioButtonId() != R.id.label_radio_clean) {
            // 如果没有标注项,添加一个新的
            LabelItem item = new LabelItem(labelStyle, "示例文字");
            labelLeaves.add(item);
        }

        // The distances are shown truncated to ints, for example 2500.75 is shown as "2500".
        zoomOutEdit.setText(((int) mapLayer.getMinDistance()) + "");
        zoomInEdit.setText(((int) mapLayer.getMaxDistance()) + "");
    }

    private void initListener() {
        colorView.setOnClickListener(colorClickListener);
        sizeSpinner.setOnItemSelectedListener(sizeSelectedListener);
        labelRadioGroup.setOnCheckedChangeListener(radioCheckedListener);
        textOneSpinner.setOnItemSelectedListener(textOneSelectedListener);
        textTwoSpinner.setOnItemSelectedListener(textTwoSelectedListener);
        textThreeSpinner.setOnItemSelectedListener(textThreeSelectedListener);
        textFourSpinner.setOnItemSelectedListener(textFourSelectedListener);
        showLabelCheck.setOnCheckedChangeListener(showLabelListener);
    }

    private void initView() {
        labelTestView = findViewById(R.id.labeltestview);
        colorView = findViewById(R.id.label_color);
        sizeSpinner = findViewById(R.id.label_size);
        labelRadioGroup = findViewById(R.id.label_radio_group);
        textOneSpinner = findViewById(R.id.label_text_one);
        textTwoSpinner = findViewById(R.id.label_text_two);
        textThreeSpinner = findViewById(R.id.label_text_three);
        textFourSpinner = findViewById(R.id.label_text_four);
        showLabelCheck = findViewById(R.id.show_label);
        zoomOutEdit = findViewById(R.id.et_zoom_out_label_activity);
        zoomInEdit = findViewById(R.id.et_zoom_in_label_activity);

        findViewById(R.id.btn_setting_zoom_label_activity).setOnClickListener(zoomSettingListener);

    }

    @Override
    protected boolean keycodeBack() {
        if (labelRadioGroup.getCheckedRadioButtonId() == -1) {
            return false;
        }
        for (int i = 0; i < labelLeaves.size(); i++) {
            if (selectedTexts[i].equals(fieldNames.get(0))) {
                confirmDiscardChanges();
                return true;
            }
        }

        saveLabels();
        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.featurelayer_label);
        setTitle("图层标注");
        setActionInfo("图层标注");

        // initView must run before initData, which writes into the views. initListener runs last
        // so that the initial radio and checkbox settings do not fire their listeners.
        initView();
        // 数据初始化放在后面
        initData();

        initListener();

    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        labelStyle.setColor(color);
        colorView.setBackgroundColor(labelStyle.getColor());
        colorView.invalidate();
        labelTestView.invalidate();
    }

    @Override
    public void onCancelled(ColorPickerDialog dialog) {

    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // onCreate_try never calls refreshLabels, so this call draws the first preview once
        // initData has set up the state.
        refreshLabels();
    }

    /**
     * The cancel button only closes the dialog. Any other button removes stack entry 0 and
     * finishes the activity without saving.
     */
    private void confirmDiscardChanges() {
        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName,
                "还有未选择的标注字段,是否放弃修改?", false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            // 取消放弃修改，关闭对话框，不继续执行
                            return;
                        }

                        // 点击其他按钮时，关闭Activity
                        MapzoneApplication.getInstance().removeStack(0);
                        finish();
                    }
                });
    }
}
