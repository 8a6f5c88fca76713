/*
 * Coordinate cell (field type 7): the cell's first data key holds x (longitude), the second y
 * (latitude) and an optional third the altitude. bindLocation shows "x , y" rounded to the show
 * decimals. Tapping the value asks the form's GPS provider for a reading through GpsAutoPanel;
 * tapping the icon opens GpsEditPanel for typing the coordinates. A confirmed position is rounded
 * to the save decimals, reported to the listener under each data key and shown.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.form3.FormEventHandler;
import app.panel2.GpsAutoPanel;
import app.panel2.GpsCallback;
import app.panel2.GpsEditPanel;
import app.util.NumberUtils;

/**
 * GPS坐标控件。
 */
public class MzGPSView extends MzCellView {

    private int showDecimals;
    private int saveDecimals;
    private FormEventHandler gpsProvider;
    private String x = "";
    private String y = "";
    private String z = "";

    public MzGPSView(Context context, int formType, int style) {
        super(context, formType, style);
        valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditor();
            }
        });
        if (valueIcon != null) {
            valueIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openInputPanel();
                }
            });
        }
    }

    public void setShowDecimals(int showDecimals) {
        this.showDecimals = showDecimals;
    }

    public void setSaveDecimals(int saveDecimals) {
        this.saveDecimals = saveDecimals;
    }

    public void setGpsProvider(FormEventHandler gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    /**
     * 绑定坐标值
     */
    public void bindLocation(String x, String y, String z) {
        this.x = x == null ? "" : x;
        this.y = y == null ? "" : y;
        this.z = z == null ? "" : z;
        if (TextUtils.isEmpty(this.x) && TextUtils.isEmpty(this.y)) {
            setText("");
        } else {
            setText(MzCellView.formatText(this.x, showDecimals) + " , " + MzCellView.formatText(this.y, showDecimals));
        }
    }

    private final GpsCallback gpsCallback = new GpsCallback() {
        @Override
        public void onBeforeConfirm() {
        }

        @Override
        public boolean onLocationConfirmed(double lng, double lat, double alt) {
            saveLocation(lng, lat, alt);
            return false;
        }

        @Override
        public boolean onConfirmed() {
            return presenter != null && presenter.isChecked();
        }
    };

    private void saveLocation(double lng, double lat, double alt) {
        String sx = NumberUtils.formatNumber(lng, saveDecimals);
        String sy = NumberUtils.formatNumber(lat, saveDecimals);
        String sz = NumberUtils.formatNumber(alt, saveDecimals);
        if (cellViewListener != null) {
            cellViewListener.onValueChanged(cell.getDataKey(), sx);
            cellViewListener.onValueChanged(cell.getDataKey2(), sy);
            if (!TextUtils.isEmpty(cell.getDataKey3())) {
                cellViewListener.onValueChanged(cell.getDataKey3(), sz);
            }
        }
        bindLocation(sx, sy, TextUtils.isEmpty(cell.getDataKey3()) ? "" : sz);
    }

    /**
     * Reads the position from the GPS provider; without a provider the coordinates are typed in.
     */
    @Override
    public boolean openEditor() {
        if (isDisabled()) {
            return false;
        }
        if (cellViewListener != null && cellViewListener.onCellClicked(this)) {
            return false;
        }
        if (gpsProvider == null) {
            return openInputPanel();
        }
        GpsAutoPanel panel = new GpsAutoPanel(getContext(), getTitle(), gpsProvider);
        panel.setLocationDigits(showDecimals);
        panel.setSaveDigits(saveDecimals);
        panel.setListener(gpsCallback);
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add(cell.getDataKey());
        fieldNames.add(cell.getDataKey2());
        if (!TextUtils.isEmpty(cell.getDataKey3())) {
            fieldNames.add(cell.getDataKey3());
        }
        panel.show();
        panel.requestSaveLocation(formId, cell.getDataKey(), gpsProvider, fieldNames);
        return true;
    }

    private boolean openInputPanel() {
        if (isDisabled()) {
            return false;
        }
        boolean showHeight = !TextUtils.isEmpty(cell.getDataKey3());
        GpsEditPanel panel = new GpsEditPanel(getContext(), getTitle(), showHeight);
        panel.setValues(x, y, z);
        panel.setListener(gpsCallback);
        panel.show();
        return true;
    }

    @Override
    public void clear() {
        if (cellViewListener != null) {
            cellViewListener.onValueChanged(cell.getDataKey(), "");
            cellViewListener.onValueChanged(cell.getDataKey2(), "");
            if (!TextUtils.isEmpty(cell.getDataKey3())) {
                cellViewListener.onValueChanged(cell.getDataKey3(), "");
            }
        }
        bindLocation("", "", "");
    }

    @Override
    public int getType() {
        return 7;
    }
}
