/*
 * Edits the point symbol of one render item in a feature layer and previews each change as it is
 * made. onCreate_try loads the layout, initView looks up the widgets, and initData resolves the
 * layer named in the intent. It then picks either that layer's default render item or the one
 * named in the intent, and seeds the shape, size and inner ring spinners and the icon grid from
 * the current symbol. Listeners are attached later, in onStart_try. Each listener writes straight
 * into pointSymbol, the symbol obtained from the render item, and redraws the preview views that
 * draw it.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.ImageIconAdapter;
import app.layer.FeatureLayer;
import render.LayerRenderer;
import render.RenderItem;
import app.render.geometry.SymbolStyleFactory;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.RenderTestView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import map.render.PolylineRenderer;
import marker.ShapeMarker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the intent extras FeatureLayerName and ISDEF, plus RENDERERITEMNAME and SELECTFIELD when
 * ISDEF is false.
 */
public class FeatureLayerRendererEditPoint extends MzTitleBarActivity {
    private FeatureLayer featureLayer;
    private Spinner styleSpinner;
    private ArrayAdapter<String> shapeAdapter;
    /**
     * Shape labels in spinner order. Positions 0 to 3 map to circle, square, triangle and SVG, and
     * the style listener's switch relies on that order.
     */
    private List<String> shapeNames = new ArrayList<String>();
    private Spinner sizeSpinner;
    private ArrayAdapter<String> sizeAdapter;
    /**
     * One-decimal size labels shared by the size and inner ring spinners; both listeners parse the
     * selected label back to a float.
     */
    private List<String> sizeNames = new ArrayList<String>();
    private View fillColorRow;
    private View editStyleLayout;


    /**
     * 点符号
     */
    private ShapeMarker pointSymbol;
    /**
     * 预览
     */
    private RenderTestView renderView;
    /**
     * 轮廓颜色
     */
    private RenderTestView lineColorView;
    /**
     * Line sample drawn in lineColorView as the outline color swatch; the color and size listeners
     * update it alongside pointSymbol.
     */
    private PolylineRenderer previewSymbol;
    private LayerRenderer renderer;
    private FrameLayout fillColorLayout;
    private Spinner innerRingSpinner;
    private GridView pointStyleGrid;
    private RenderItem renderItem;
    private View sizeLayout;

    /**
     * Must run after initView, because it fills the widgets looked up there. The intent must name
     * an existing layer whose symbology is a LayerRenderer and whose chosen item holds a
     * ShapeMarker, or the lookups and casts fail.
     */
    private void initData() {

        Logger.log("");
        final String name = getIntent().getStringExtra("FeatureLayerName");
        featureLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(name);
        // Header text is the layer name alone for the default item, or name-field otherwise; a
        // missing name shows as "null" through String.valueOf.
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

        Logger.log("执行renderItem.getSymbol()");
        pointSymbol = (ShapeMarker) renderItem.getSymbol();
        String shape = pointSymbol.getShape();
        renderView.setiSymbol(pointSymbol);

        //样式spinner
        shapeNames.add("圆形");
        shapeNames.add("方形");
        shapeNames.add("三角形");

        // The SVG entry is offered only when icons exist, so position 3 exists only then; the icon
        // grid below and the style listener's case 3 depend on this.
        if (SymbolStyleFactory.iconNames.size() > 0) {
            shapeNames.add("SVG");
        }

        shapeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shapeNames);
        shapeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(shapeAdapter);

        // Maps the stored shape string to its spinner position. An unrecognised shape, or SVG with
        // no icons, leaves the spinner on its first entry.
        if (shape.equals("circle")) {
            styleSpinner.setSelection(0);
        } else if (shape.equals("square")) {
            styleSpinner.setSelection(1);
        } else if (shape.equals("triangle")) {
            styleSpinner.setSelection(2);
        } else if (shape.equals("SVG") && SymbolStyleFactory.iconNames.size() > 0) {
            styleSpinner.setSelection(3);
        }

        //设置轮廓颜色块颜色
        previewSymbol = new PolylineRenderer(pointSymbol.getRatio(), pointSymbol.getColor(), false, 0.0f, pointSymbol.getColor());
        lineColorView.setiSymbol(previewSymbol);

        //设置填充颜色块颜色
        fillColorLayout.setBackgroundColor(pointSymbol.getFillColor());

        // sizeIndex and circleIndex become the list positions matching the current ratio and base
        // size. A value of 0 means either a match at "0.1" or no match, and in both cases the
        // spinner starts on the first entry.
        int sizeIndex = 0, circleIndex = 0;
        int index = 0;
        //点大小spinner
        for (float f = 0.1f; f <= 3; f = f + 0.1f) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String size = decimalFormat.format(f);
            String ratio = decimalFormat.format(pointSymbol.getRatio());
            String circleSize = decimalFormat.format(pointSymbol.getBaseSize());
            if (size.equals(ratio)) {
                sizeIndex = index;
            }
            if (size.equals(circleSize)) {
                circleIndex = index;
            }
            sizeNames.add(size);
            // index equals the position of the entry just added only while a match is still
            // missing, and it stops once both indices are nonzero. That is harmless because each
            // label matches at most once. Example: ratio 1.0 and base size 0.5 give circleIndex 4
            // at "0.5" and sizeIndex 9 at "1.0".
            if (sizeIndex == 0 || circleIndex == 0) {
                index++;
            }
        }
        Logger.log("执行sizeAdapter = new ArrayAdapter");
        sizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sizeNames);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        sizeSpinner.setSelection(sizeIndex);


        // The inner ring spinner shares sizeAdapter and so offers the same labels; its starting
        // position comes from the base size.
        innerRingSpinner.setAdapter(sizeAdapter);
        innerRingSpinner.setSelection(circleIndex);

        // Clicking an icon switches the point to that SVG icon and moves the style spinner to the
        // SVG entry; with no icons, the whole icon editing section is hidden.
        if (SymbolStyleFactory.iconNames.size() > 0) {
            final ImageIconAdapter iconAdapter = new ImageIconAdapter(this, SymbolStyleFactory.iconNames);
            pointStyleGrid.setAdapter(iconAdapter);
            pointStyleGrid.setOnItemClickListener(new SafeItemClickListener() {
                @Override
                public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                    pointSymbol.setShapeRaw("SVG");
                    pointSymbol.setIcon(MapzoneApplication.getInstance(), (String) iconAdapter.getItem(position));
                    renderView.invalidate();
                    lineColorView.invalidate();
                    // Moving the spinner to position 3 from another shape lets the style listener
                    // switch the color row labels to their SVG wording.
                    styleSpinner.setSelection(3);
                }
            });
        } else {
            editStyleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the chosen shape and relabels the two color rows; for the SVG style, the line color
     * row becomes the point color and the fill row the background.
     */
    private SafeItemSelectedListener styleSelectListener = new SafeItemSelectedListener() {
        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {

            sizeLayout.setVisibility(View.VISIBLE);
            fillColorRow.setVisibility(View.VISIBLE);
            TextView lineColorText = (TextView) findViewById(R.id.renderer_point_bjys);
            TextView fillColorText = (TextView) findViewById(R.id.point_fill_color_text);

            switch (position) {
                case 0:
                    pointSymbol.setShape("circle");
                    lineColorText.setText("边界颜色");
                    fillColorText.setText("填充颜色");
                    break;
                case 1:
                    pointSymbol.setShape("square");
                    lineColorText.setText("边界颜色");
                    fillColorText.setText("填充颜色");
                    break;
                case 2:
                    pointSymbol.setShape("triangle");
                    lineColorText.setText("边界颜色");
                    fillColorText.setText("填充颜色");
                    break;
                case 3:
                    // An SVG shape needs an icon, so if none is set yet the first available icon
                    // is used; position 3 is only offered when iconNames had entries.
                    if (TextUtils.isEmpty(pointSymbol.getIconName())) {
                        pointSymbol.setIcon(MapzoneApplication.getInstance(), SymbolStyleFactory.iconNames.get(0));
                    }
                    pointSymbol.setShape("SVG");
                    lineColorText.setText("点颜色");
                    fillColorText.setText("背景颜色");
                    break;
            }

            renderView.invalidate();
            lineColorView.invalidate();
        }
    };


    /**
     * Opens a picker seeded with the current point color; cancelling leaves the symbol and swatch
     * unchanged.
     */
    private SafeViewClickListener lineColorClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            final ColorPickerDialog dialog = new ColorPickerDialog(FeatureLayerRendererEditPoint.this,
                    pointSymbol.getColor(), null,
                    getString(R.string.confirm), getString(R.string.btn_cancel),
                    new ColorPickerDialog.ColorPickerListener() {
                        @Override
                        public void onCancelled(ColorPickerDialog dialog) {
                        }

                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int pickedColor) {
                            // The swatch's outline and line colors and the point color all take
                            // the picked value, so the swatch and preview stay in step.
                            previewSymbol.setOutlineColor(pickedColor);
                            previewSymbol.setLineColor(pickedColor);
                            pointSymbol.setColor(pickedColor);

                            // In the SVG style, the current icon name is passed to setIcon again
                            // after the change; the fill, size and inner ring listeners repeat
                            // this step.
                            if (styleSpinner.getSelectedItemPosition() == 3) {
                                pointSymbol.setIcon(FeatureLayerRendererEditPoint.this, pointSymbol.getIconName());
                            }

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
            final ColorPickerDialog dialog = new ColorPickerDialog(FeatureLayerRendererEditPoint.this,
                    pointSymbol.getFillColor(), null,
                    getString(R.string.confirm), getString(R.string.btn_cancel),
                    new ColorPickerDialog.ColorPickerListener() {

                        @Override
                        public void onCancelled(ColorPickerDialog dialog) {
                        }

                        @Override
                        public void onColorSelected(ColorPickerDialog dialog, int pickedColor) {
                            // Only renderView is redrawn, because the fill shows in the
                            // FrameLayout background set here and not in lineColorView.
                            fillColorLayout.setBackgroundColor(pickedColor);
                            pointSymbol.setFillColor(pickedColor);
                            if (styleSpinner.getSelectedItemPosition() == 3) {
                                pointSymbol.setIcon(FeatureLayerRendererEditPoint.this, pointSymbol.getIconName());
                            }

                            renderView.invalidate();
                        }

                    });
            dialog.show();
        }
    };

    /**
     * Parses the picked label back to a float and writes it to the point's stroke width and the
     * swatch's offset; for example, "1.5" gives 1.5f for both.
     */
    private SafeItemSelectedListener sizeSelectListener = new SafeItemSelectedListener() {
        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            setActionInfo("设置点符号大小");
            pointSymbol.setStrokeWidth(Float.parseFloat(sizeNames.get(position)));
            previewSymbol.setOffset(Float.parseFloat(sizeNames.get(position)));
            if (styleSpinner.getSelectedItemPosition() == 3) {
                pointSymbol.setIcon(FeatureLayerRendererEditPoint.this, pointSymbol.getIconName());
            }
            renderView.invalidate();
            lineColorView.invalidate();
        }
    };

    /**
     * Sets the base size, which initData used for this spinner's starting position. Only
     * renderView is redrawn, since the swatch was built without the base size.
     */
    private SafeItemSelectedListener innerRingSelectListener = new SafeItemSelectedListener() {
        @Override
        public void onNothingSelected_try(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
            pointSymbol.setBaseSize(Float.parseFloat(sizeNames.get(position)));
            if (styleSpinner.getSelectedItemPosition() == 3) {
                pointSymbol.setIcon(FeatureLayerRendererEditPoint.this, pointSymbol.getIconName());
            }
            renderView.invalidate();
        }
    };


    @Override
    protected boolean keycodeBack() {
        return false;
    }

    /**
     * Listeners are attached on every start, after onCreate_try has filled the spinners; a later
     * start sets the same listener objects again.
     */
    @Override
    protected void onStart_try() throws Exception {
        super.onStart_try();
        initListener();
    }

    private void initListener() {
        styleSpinner.setOnItemSelectedListener(styleSelectListener);
        sizeSpinner.setOnItemSelectedListener(sizeSelectListener);
        lineColorView.setOnClickListener(lineColorClickListener);
        fillColorLayout.setOnClickListener(fillColorClickListener);
        innerRingSpinner.setOnItemSelectedListener(innerRingSelectListener);
    }

    /**
     * Looks up every widget the other methods use; it must run after setContentView and before
     * initData.
     */
    private void initView() {
        styleSpinner = (Spinner) this.findViewById(R.id.point_style);
        renderView = (RenderTestView) this.findViewById(R.id.point_render);
        lineColorView = (RenderTestView) this.findViewById(R.id.point_line_color);
        fillColorLayout = (FrameLayout) this.findViewById(R.id.point_fill_color);
        sizeSpinner = (Spinner) this.findViewById(R.id.point_size);
        innerRingSpinner = (Spinner) this.findViewById(R.id.point_inner_ring);
        sizeLayout = findViewById(R.id.point_size_layout);
        fillColorRow = findViewById(R.id.point_fill_color_layout);
        editStyleLayout = findViewById(R.id.point_edit_style_layout);
        pointStyleGrid = (GridView) findViewById(R.id.select_point_style_gridview);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.featurelayer_renderer_point);
        setTitle("点符号");
        setActionInfo("点符号");
        initView();
        initData();
    }
}
