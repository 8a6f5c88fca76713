/*
 * Edits the line symbol of one render item of a feature layer. Intent extras choose either the
 * layer renderer's default item ("ISDEF") or an item by name. The screen shows the symbol's line
 * color and a value from 0.1 to 2.0 that is written with setOffset. Changes are written straight
 * into the PolylineRenderer object taken from the item and redrawn in RenderTestView. initView
 * must run before initData, which fills those views.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.RenderTestView;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.layer.FeatureLayer;
import map.render.PolylineRenderer;
import render.LayerRenderer;
import render.RenderItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FeatureLayerRendererEditLine extends MzTitleBarActivity {
    private List<String> sizeOptions = new ArrayList<>();
    private Spinner lineSizeSpinner;
    private ArrayAdapter<String> sizeAdapter;
    private FeatureLayer mapLayer;

    private PolylineRenderer symbol;
    private RenderItem renderer;
    private LayerRenderer layerRenderer;
    private RenderTestView renderView;
    private FrameLayout fillColorView;

    private SafeItemSelectedListener sizeSelectedListener = new SafeItemSelectedListener() {
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {

            // The spinner text is parsed back to a float, for example "0.3" gives 0.3f, applied
            // with setOffset, and the preview is redrawn.
            symbol.setOffset(Float.parseFloat(sizeOptions.get(position)));
            renderView.invalidate();
        }

        public void onNothingSelected_try(AdapterView<?> parent) {
        }
    };

    private SafeViewClickListener colorClickListener = new SafeViewClickListener() {
        public void onClick_try(View v) throws Exception {

            // The picker is built inside a SafeRunnable and starts at the symbol's outline color.
            // A chosen color is set as both the outline and line color and shown on the swatch.
            new SafeRunnable(FeatureLayerRendererEditLine.this) {

                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("");
                    new ColorPickerDialog(FeatureLayerRendererEditLine.this, symbol.getOutlineColor(), null, getString(R.string.confirm),
                            getString(R.string.btn_cancel), new ColorPickerDialog.ColorPickerListener() {
                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int color) {
                            fillColorView.setBackgroundColor(color);
                            symbol.setOutlineColor(color);
                            symbol.setLineColor(color);
                            renderView.invalidate();
                        }

                        @Override
                        public void onCancelled(ColorPickerDialog dialog) {

                        }

                    }).show();
                }
            };

        }
    };

    private void initData() {

        Logger.trace("");

        String layerName = getIntent().getStringExtra("FeatureLayerName");
        mapLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);

        String rendererName = "";


        // For a non-default item, the header gets "-" plus the SELECTFIELD extra and the item is
        // looked up by RENDERERITEMNAME. The layer's symbology must be a LayerRenderer and the
        // item's symbol a PolylineRenderer, or the casts throw.
        boolean isDef = getIntent().getBooleanExtra("ISDEF", false);
        layerRenderer = (LayerRenderer) mapLayer.getSymbology();
        if (isDef) {
            renderer = layerRenderer.getDefaultRenderItem();
        } else {
            String renderItemName = getIntent().getStringExtra("RENDERERITEMNAME");
            rendererName = "-" + getIntent().getStringExtra("SELECTFIELD");
            renderer = layerRenderer.getRenderItem(renderItemName);

        }

        TextView rendererMessage = (TextView) findViewById(R.id.renderer_message);
        rendererMessage.setText(layerName + rendererName);

        symbol = (PolylineRenderer) renderer.getSymbol();
        renderView.setiSymbol(symbol);


        // The swatch shows the line color, while the picker opens at the outline color.
        fillColorView.setBackgroundColor(symbol.getLineColor());


        // The loop builds "0.1" to "2.0" from whole tenths, so no float drift can build up.
        // The current offset is compared in the same format, so an offset of 0.3
        // selects "0.3". If nothing matches, position 0 ("0.1") is selected.
        int selectedPosition = 0; // 初始化为0作为默认选中位置
        int index = 0;

// 把 0.1 到 2.0 所有数字写进去，间隔是 0.1
        for (int tenths = 1; tenths <= 20; tenths++) {
            float i = tenths / 10f;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String formattedNumber = decimalFormat.format(i);

// 判断当前数字是否同symbol中的offset相同
            if (formattedNumber.equals(decimalFormat.format(symbol.getOffset()))) {
                selectedPosition = index;
            }
            sizeOptions.add(formattedNumber);

            // 找到选中项后不再计数
            if (selectedPosition == 0) {
                index++;
            }
        }

        sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizeOptions);
// 设置下拉视图的布局资源
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lineSizeSpinner.setAdapter(sizeAdapter);
        lineSizeSpinner.setSelection(selectedPosition);

    }

    private void initListener() {
        fillColorView.setOnClickListener(colorClickListener);
        lineSizeSpinner.setOnItemSelectedListener(sizeSelectedListener);
    }

    private void initView() {
        lineSizeSpinner = (Spinner) findViewById(R.id.line_size);
        fillColorView = (FrameLayout) findViewById(R.id.line_fill_color);
        renderView = findViewById(R.id.line_render);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.featurelayer_renderer_line);
        setTitle("线符号");
        setActionInfo("线符号");
        initView();
        initData();
        initListener();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }
}
