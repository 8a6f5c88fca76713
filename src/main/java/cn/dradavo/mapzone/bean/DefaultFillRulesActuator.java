/*
 * Runs a form item's default-fill action by its code. Code 1 with a CalcAreaItem writes the
 * feature's area into the item's field. Code 2 with an AutoRetrieveItem goes to autoRecode. Any
 * other code returns false. Before measuring area, the record's geometry is moved into the
 * 3-degree zone projection chosen from its center.
 */
package cn.dradavo.mapzone.bean;

import android.text.TextUtils;

import app.form.AutoRetrieveItem;
import app.form.BaseItem;
import app.form.CalcAreaItem;
import app.form.FormModel;
import app.form.RecordSource;
import app.form3.ActionHandler;
import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import layer.Projection;
import layer.ZoneType;
import sketch.SketchUtils;

public class DefaultFillRulesActuator implements ActionHandler {

	@Override
	public boolean execute(FormModel formModel, BaseItem baseItem, RecordSource recordSource) {
		int code = baseItem.getCode();
		switch (code) {
		case 1: {
			if (baseItem instanceof CalcAreaItem) {
				return calcArea((CalcAreaItem) baseItem, recordSource);
			}
			break;
		}
		case 2: {
			if (baseItem instanceof AutoRetrieveItem) {
				AutoRetrieveItem autoRecode = (AutoRetrieveItem) baseItem;
				return autoRecode(autoRecode, recordSource);
			}
		}
		}
		return false;
	}

	/**
	 * 自动回填
	 */
	public boolean autoRecode(AutoRetrieveItem autoRetrieve, RecordSource recordSource) {
		
		return false;
	}

	/**
	 * 计算面积
	 */
	private boolean calcArea(CalcAreaItem calcArea, RecordSource recordSource) {
		// Area is computed only for DynamicFormDataBean records, and only when the item names a
		// target field; otherwise nothing is written and false is returned.
		if (!(recordSource instanceof DynamicFormDataBean))
			return false;
		if (TextUtils.isEmpty(calcArea.getName()))
			return false;
		DynamicFormDataBean record = (DynamicFormDataBean) recordSource;
		// The area is measured on a copy, so the record's own geometry keeps its projection.
		Geometry2 geometry = ((Geometry2) record.getDataRow().getFieldValue()).copy();
		transition(geometry);
		String unitName = calcArea.getUnitName();
		int precision = calcArea.getPrecision();
		// A negative precision is replaced by 8 before formatting.
		if (precision < 0) {
			precision = 8;
		}
		String text = SketchUtils.formatPolygonArea(geometry, unitName, precision, "5", 3);
		recordSource.setValue(calcArea.getName(), text);

		return true;
	}

	/**
	 * 将几何转换到其所在3度带的投影
	 */
	private boolean transition(Geometry2 geometry2) {
		// The zone is chosen from the x of the envelope center. If the geometry already uses that
		// zone's projection, nothing changes and false is returned.
		PointGeometry rp = geometry2.getEnvelope().getCenter();
		Projection no = geometry2.getSpatialReference();
		Projection strNo = Projection.projectionForZone(no,
				rp.getX(), ZoneType.ZoneType3, true);
		if (strNo.equals(no)) {
			return false;
		}
		return Projection.getTransform(
				geometry2.getSpatialReference(), strNo).transform(geometry2);

	}
	
}
