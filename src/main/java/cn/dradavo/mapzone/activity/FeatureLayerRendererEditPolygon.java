/*
 * Edits the polygon symbol of one render item in a feature layer: outline color, fill color,
 * outline width and whether the shape is filled. onCreate_try loads the layout, looks up the
 * widgets, and reads the layer and render item named in the intent. It then seeds the controls
 * from the symbol and attaches the listeners last. Each listener writes directly into
 * polygonSymbol and redraws the preview. lineColorView shows a line sample, previewSymbol, that
 * follows the outline color and width.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.layer.FeatureLayer;
import app.overlay.PathOverlay;
import render.LayerRenderer;
import render.RenderItem;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.RenderTestView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import map.render.PolylineRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FeatureLayerRendererEditPolygon extends MzTitleBarActivity {
    private FeatureLayer featureLayer;

    private Spinner lineSizeSpinner;
    private ArrayAdapter<String> sizeAdapter;
    private List<String> sizeNames = new ArrayList<String>();


    /**
     * 面符号
     */
    private PathOverlay polygonSymbol;
    /**
     * 预览
     */
    private RenderTestView renderView;
    /**
     * 轮廓颜色
     */
    private RenderTestView lineColorView;
    /**
     * 填充颜色
     */
    private FrameLayout fillColorLayout;
    private PolylineRenderer previewSymbol;
    private LinearLayout fillToggleLayout;
    private CheckBox fillCheckBox;
    private LayerRenderer renderer;
    private RenderItem renderItem;

    /**
     * The intent must name an existing layer with LayerRenderer symbology, and the chosen item's
     * symbol must be a PathOverlay. ISDEF picks the default item; otherwise RENDERERITEMNAME picks
     * one and SELECTFIELD is appended to the header text.
     */
    private void initData() {

        Logger.log("");
        final String name = getIntent().getStringExtra("FeatureLayerName");
        featureLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(name);
        String message = String.valueOf(name);
        //是否使用默认渲染项
        boolean isDef = getIntent().getBooleanExtra("ISDEF", false);
        renderer = (LayerRenderer) featureLayer.getSymbology();
        if (isDef) {
            renderItem = renderer.getDefaultRenderItem();
        } else {
            String renderItemName = getIntent().getStringExtra("RENDERERITEMNAME");
            renderItem = renderer.getRenderItem(renderItemName);

            message = message + "-" + getIntent().getStringExtra("SELECTFIELD");
        }

        ((TextView) this.findViewById(R.id.renderer_message)).setText(message);

        Logger.log("执行polygon = (SimplePolygonSymbol) renderItem.getSymbol()");
        polygonSymbol = (PathOverlay) renderItem.getSymbol();
        renderView.setiSymbol(polygonSymbol);


        //设置轮廓颜色块颜色
        previewSymbol = new PolylineRenderer(polygonSymbol.getWidthDp(), polygonSymbol.getStrokeColor(), false, 0.0f, polygonSymbol.getStrokeColor());
        lineColorView.setiSymbol(previewSymbol);

        //设置填充颜色块颜色
        fillColorLayout.setBackgroundColor(polygonSymbol.getFillColor());

        int sizeIndex = 0;
        int index = 0;
        //线宽spinner
        for (int i = 1; i <= 20; i++) {
            float f = i / 10f;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String size = decimalFormat.format(f);
            String current = decimalFormat.format(polygonSymbol.getWidthDp());
            if (size.equals(current)) {
                sizeIndex = index;
            }
            sizeNames.add(size);
            if (sizeIndex == 0) {
                index++;
            }
        }
        // A width outside the list, such as 2.5, is appended as an extra last entry and selected,
        // so the spinner always starts on the current value; for 2.5, the list grows to 21 entries
        // and sizeIndex becomes 20.
        String currentSize = new DecimalFormat("0.0").format(polygonSymbol.getWidthDp());
        if (!sizeNames.contains(currentSize)) {
            sizeIndex = sizeNames.size();
            sizeNames.add(currentSize);
        }
        sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizeNames);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lineSizeSpinner.setAdapter(sizeAdapter);
        lineSizeSpinner.setSelection(sizeIndex);

        // The checkbox only mirrors isFilled; the row's click handler in initView is what toggles
        // the symbol.
        fillCheckBox.setChecked(polygonSymbol.isFilled());
    }

    private SafeViewClickListener lineColorClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            final ColorPickerDialog dialog = new ColorPickerDialog(FeatureLayerRendererEditPolygon.this,
                    polygonSymbol.getStrokeColor(), null,
                    getString(R.string.confirm), getString(R.string.btn_cancel),
                    new ColorPickerDialog.ColorPickerListener() {

                        @Override
                        public void onCancelled(ColorPickerDialog dialog) {
                        }

                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int pickedColor) {
                            previewSymbol.setLineColor(pickedColor);
                            polygonSymbol.setStrokeColor(pickedColor);
                            renderView.invalidate();
                            lineColorView.invalidate();
                        }

                    });
            dialog.show();
        }
    };

    private SafeViewClickListener fillColorClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            final ColorPickerDialog dialog = new ColorPickerDialog(FeatureLayerRendererEditPolygon.this,
                    polygonSymbol.getFillColor(), null,
                    getString(R.string.confirm), getString(R.string.btn_cancel),
                    new ColorPickerDialog.ColorPickerListener() {

                        @Override
                        public void onCancelled(ColorPickerDialog dialog) {
                        }

                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int pickedColor) {
                            // The fill swatch is the FrameLayout background, so only it and
                            // renderView need updating.
                            fillColorLayout.setBackgroundColor(pickedColor);
                            polygonSymbol.setFillColor(pickedColor);
                            renderView.invalidate();
                        }

                    });
            dialog.show();
        }
    };

    private SafeItemSelectedListener sizeSelectListener = new SafeItemSelectedListener() {
        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            // The picked label is parsed back to a float; for example, "0.5" sets a width of 0.5
            // on both the symbol and the line swatch.
            polygonSymbol.setWidthDp(Float.parseFloat(sizeNames.get(position)));
            previewSymbol.setWidth(Float.parseFloat(sizeNames.get(position)));
            renderView.invalidate();
            lineColorView.invalidate();
        }
    };


    @Override
    protected boolean keycodeBack() {
        return false;
    }

    private void initView() {
        lineSizeSpinner = (Spinner) this.findViewById(R.id.polygon_line_size);
        lineColorView = (RenderTestView) this.findViewById(R.id.polygon_line_color);
        fillColorLayout = (FrameLayout) this.findViewById(R.id.polygon_fill_color);
        renderView = (RenderTestView) this.findViewById(R.id.polygon_render);
        fillToggleLayout = (LinearLayout) this.findViewById(R.id.isfill_ll);
        fillCheckBox = (CheckBox) this.findViewById(R.id.isfill_cb);
        // A tap anywhere on the row flips the fill state. The checkbox is set from the negated old
        // value before the symbol is toggled, so both end on the same new state.
        fillToggleLayout.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                fillCheckBox.setChecked(!polygonSymbol.isFilled());
                polygonSymbol.setFilled(!polygonSymbol.isFilled());
                renderView.setiSymbol(polygonSymbol);
                renderView.invalidate();
            }
        });
    }

    /**
     * initData must follow initView, and listeners are attached only after initData has set the
     * starting selection.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.featurelayer_renderer_polygon);
        setTitle("面符号");
        setActionInfo("面符号");
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        lineColorView.setOnClickListener(lineColorClickListener);
        fillColorLayout.setOnClickListener(fillColorClickListener);
        lineSizeSpinner.setOnItemSelectedListener(sizeSelectListener);
    }
}
