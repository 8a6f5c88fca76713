/*
 * Draws a map scale bar with its ground-length label and keeps it in step with the main map, and
 * offers a menu for changing the map scale. Callers push the current scale through updateScale,
 * which picks a round bar length from scaleSteps, sets the label and ratio text, converts the
 * length to pixels and redraws. The click listener from getOnClickListener opens the menu. Its
 * items zoom, set fixed scales, ask for a typed scale or locate a chosen layer, and each path ends
 * by calling updateScale with the map control's values.
 */
package cn.dradavo.mapzone.wiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.DownPopup;
import cn.dradavo.mapzone.view.LayerCheckPopup;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import constants.AppConstants;
import data.DataManager;
import data.RowSet;
import app.dialog.Dialogs;
import feature.FeatureClass;
import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.PointGeometry;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.backup2.LogUploader;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class ScaleView extends View {
	/**
	 * Pixels reserved past the bar's right end; the constructor resets it to 6dp and
	 * setLayoutParams adds it to the view width.
	 */
	public float endMargin = 6;
	private float mapResolution;
	private double lastMapScale;
	private double mapScale;
	private String scaleText = "50米";
	private String scaleRatioText = "1:1000";

	private float strokeWidth = 3;
	private Paint linePaint;
	private Paint blackPaint;
	private Paint whitePaint;

	/**
	 * Ground length of the bar in centimetres: the label divides it by 100 for metres and by
	 * 100000 for kilometres.
	 */
	private long barScaleValue;

	/**
	 * Candidate bar lengths in centimetres of ground; getProperScale scans them in ascending
	 * order, so they must stay sorted.
	 */
	private long[] scaleSteps = new long[] { 50, 100, 500, 1000, 2500, 5000,
			10000, 20000, 50000, 100000, 200000, 500000, 1000000, 2000000,
			3000000, 5000000, 10000000, 20000000, 50000000, 100000000,
			200000000, 400000000 };
	/**
	 * Bar length in pixels as drawn by onDraw, set only when getProperScale returns true.
	 */
	private int barWidth;
	/**
	 * Target bar length in centimetres on screen: getProperScale picks the largest step below
	 * barPadding × mapScale, so the bar normally stays under about 20 mm.
	 */
	private int barPadding = 2;
	private float density;
	private float halfDensityUnit;
	private float textSize;
	private float textOffset;
	private ListAdapterPopup dropDownPopup;
	private LayerCheckPopup layerListPopup;

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		// Base drawing unit of 1.5dp; at density 2 it is 3px, giving a 4.5px outline stroke and a
		// 3px inner line.
		halfDensityUnit = 1.5f * density;
		endMargin = density * 6;

		strokeWidth = halfDensityUnit * 3 / 2;

		textSize = context.getResources().getDimension(
				R.dimen.scaleview_textsize);

		textOffset = density * 3;

		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setTextSize(textSize);

		blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		blackPaint.setStrokeWidth(strokeWidth);
		blackPaint.setTextSize(textSize);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeWidth(halfDensityUnit);
	}

	// 按当前比例尺选取刻度长度，比例尺未变化或超出刻度范围时返回false
	private boolean getProperScale() {
		boolean findProperStep;
		// Ground length, in centimetres, covered by barPadding centimetres of screen at the
		// current scale.
		double barLenOnMap = barPadding * mapScale;

		// An unchanged scale skips the search, so updateBarWidth neither recomputes nor
		// invalidates.
		if (mapScale == lastMapScale) {
			return false;
		}

		int index = 0;
		for (; index < scaleSteps.length; index++) {
			if (barLenOnMap < scaleSteps[index]) {
				// Takes the step just below the first step that exceeds the target; e.g. mapScale
				// 1000 gives a target of 2000, the first larger step is 2500, so barScaleValue is
				// 1000 and the label is 10 metres. Below 50 the first step is kept, so the bar can
				// exceed the target.
				barScaleValue = index != 0 ? scaleSteps[index - 1] : scaleSteps[index];
				setScaleText(getScaleShowWithUint(), formatScale(mapScale));
				break;
			}
		}

		// Target at or past the largest step: the text is updated but false is returned, so
		// barWidth and the redraw are left as they were.
		if (index == scaleSteps.length) {
			barScaleValue = scaleSteps[scaleSteps.length - 1];
			setScaleText(getScaleShowWithUint(), formatScale(mapScale));
			findProperStep = false;
		} else {
			findProperStep = true;
		}

		lastMapScale = mapScale;
		return findProperStep;
	}

	private String getScaleShowWithUint() {
		// Converts centimetres to metres; 0.5 is the only fractional step and keeps its decimal,
		// other steps up to 500 m show as whole metres, larger ones as whole kilometres, e.g.
		// 100000 gives 1 km.
		float barLength = barScaleValue / 100F;
		if (barLength == 0.5) {
			return barLength + "米";
		}
		if (barLength <= 500) {
			return (int) barLength + "米";
		} else {
			return (int) barScaleValue / 100000 + "公里";
		}
	}

	private String formatScale(double mapScale) {
		// From 1e8 up the ratio is shown in units of 10^4 with one decimal kept by truncation
		// (2.5e8 gives 1:25000.0 with the 万 suffix), from 1e4 up as a count of 10^4 with one
		// decimal (12345 gives 1:1.2 with 万), and below that as the plain integer ratio.
		double formatScale = mapScale / (10000 * 10000);
		if (formatScale >= 1) {
			String a = String.valueOf(formatScale);//保留一位小数后再乘以10000
			String scale = "1:"
					+ Double.valueOf(a.substring(0, a.indexOf(".") + 2))
					* 10000 + "万";
			return scale;
		} else {
			formatScale = mapScale / (10000);
			if (formatScale >= 1) {
				String a = String.valueOf(formatScale);
				String scale = "1:" + a.substring(0, a.indexOf(".") + 2) + "万";
				return scale;
			} else {
				String scale = "1:" + new Double(mapScale).intValue();
				return scale;
			}
		}
	}

	private ArrayList<FeatureLayer> filterVisibleLayers(List<FeatureLayer> list) {
		ArrayList<FeatureLayer> filtered = new ArrayList<FeatureLayer>();
		if (list == null || list.size() == 0) {
			return filtered;
		}
		for (Layer layer : list) {
			if (layer.isEnabled()) { // 只显示可用的图层
				filtered.add((FeatureLayer) layer);
			}
		}
		return filtered;
	}

	private void setScaleText(String scaleText, String scaleRatioText) {
		this.scaleText = scaleText;
		this.scaleRatioText = scaleRatioText;
	}

	/**
	 * Builds the seven menu items, whose positions are matched by the switch below.
	 */
	private void showScaleMenu(View v) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		names.add("全图");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("显示图层");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("1:5000");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("1:1万");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("1:2.5万");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("1:5万");
		ids.add(R.drawable.ic_layer_property_pressed);

		names.add("指定比例尺");
		ids.add(R.drawable.ic_layer_property_pressed);
		ids.add(R.drawable.ic_layer_property_pressed);

		// The anonymous subclass empties showAtTopRight so the popup is placed only by the
		// showAsDropDown call below.
		dropDownPopup = new DownPopup(getContext(), 3f, 10, v,
				names, ids, new SafeItemClickListener() {
					@Override
					public void onItemClick_try(AdapterView<?> arg0, View arg1, int position, long arg3) {
						switch (position) {
							case 0: {
								MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
								mapControl.zoomToExtent(mapControl.getGeoMap().getDataExtent(), 3);
								updateScale(mapControl.getMapScale(), (float) mapControl.getGeoMap().getViewport().getResolution());
								LogUploader.logOperation("比例尺-全图");
							}
							break;
							case 1:
								showLayerLocate(v);
								LogUploader.logOperation("比例尺-图层定位");
								break;
							case 2:
								setMapScale(5000.0);
								break;
							case 3:
								setMapScale(10000.0);
								break;
							case 4:
								setMapScale(25000.0);
								break;
							case 5:
								setMapScale(50000.0);
								break;
							case 6:
								showScaleInputDialog();
								break;
							default:
								break;
						}

						// Every item dismisses the popup and drops the reference, so each menu
						// opening creates a fresh popup.
						dropDownPopup.dismiss();
						dropDownPopup = null;
					}
				}) {
			@Override
			public void showAtTopRight() {
			}
		};

		// Offsets upward by 48dp plus the popup's own height so the list opens above the anchor
		// view rather than below it.
		int contentHeight = (int) (v.getContext().getResources().getDisplayMetrics().density * 48);
		int yOffset = -(contentHeight + dropDownPopup.getContentHeight());
		dropDownPopup.showAsDropDown(v, 0, yOffset);
	}

	private void updateBarWidth() {
		if (getProperScale()) {
			// barScaleValue centimetres divided by the scale gives screen centimetres, times 10
			// gives millimetres, which applyDimension turns into pixels; e.g. 1000 at 1:1000 is 10
			// mm.
			double screenBarLength = barScaleValue / mapScale;
			screenBarLength *= 10;
			barWidth = Double.valueOf(
					TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,
							(float) screenBarLength,
							getResources().getDisplayMetrics())).intValue();
			invalidate();
		}
	}

	private void showLayerLocate(View relativeView) {
		List<FeatureLayer> layers = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
		// The project prompt appears only when there are no layers and no current path; with a
		// path but no layers, the empty filtered list gets the second message.
		if (layers.size() == 0 && !DataManager.getInstance().hasCurrentPath()) {
			Dialogs.getInstance();
			Dialogs.showAppMessage(getContext(), "请先打开一份工程。");
			return;
		}
		ArrayList<FeatureLayer> visibleLayers = filterVisibleLayers(layers);
		if (visibleLayers.size() == 0) {
			Dialogs.getInstance();
			Dialogs.showAppMessage(getContext(), "没有可显示的图层，请检查图层设置。");
			return;
		}
		
		layerListPopup = new LayerCheckPopup(getContext(), relativeView,
				visibleLayers, new SafeItemClickListener() {
					@Override
					public void onItemClick_try(AdapterView<?> arg0, View arg1, int which, long arg3) {
						// The popup item name is looked up again in the geo map to get the layer
						// to locate.
						FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerListPopup.getItemName(which));
						locateToElement(layer);
					}
				});

		layerListPopup.showAtTopRight();
	}

	// 设置地图比例尺
	private void setMapScale(double scale) {
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
		// The map is refreshed before the bar is updated, and the requested scale, not the
		// control's value, is passed to updateScale.
		mapControl.setMapScale(scale);
		mapControl.getGeoMap().requestRedraw();
		updateScale(scale, (float) mapControl.getGeoMap().getViewport().getResolution());
	}

	/**
	 * 地图比例尺和地图分辨率变化时局部调用
	 */
	public void updateScale(double mapScale, float mapResolution) {
		this.mapScale = mapScale;
		// Resolution is truncated to one decimal, e.g. 2.37 becomes 2.3.
		this.mapResolution = ((int) (mapResolution * 10)) / 10f;
		updateBarWidth();
	}

	// 填入数字为比例尺
	public void showScaleInputDialog() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.singleline_edittext_layout, null);

		final EditText input = (EditText) view.findViewById(R.id.singleline_edittext_et);
		// The keyboard allows a decimal point, but isDigitsOnly below rejects any '.', so only
		// whole numbers reach setMapScale.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setHint("请输入比例");
		input.setSelection(input.getText().length());

		TextView scale = (TextView) view.findViewById(R.id.tv_name_lable);
		scale.setText("指定比例:");
		
		Dialogs.getInstance();
		Dialogs.getInstance().showViewWithDefaultButtons(getContext(), view, AppConstants.appName, new Dialogs.SafeClickListener() {
			@Override
			public void onClickListener_try(View v, Dialog dialog) {
				String val = input.getText().toString();

				// Empty or non-digit input returns without dismissing, keeping the dialog open for
				// correction.
				if (TextUtils.isEmpty(val)) {
					Dialogs.getInstance();
					Dialogs.showShortToast(ScaleView.this.getContext(), "填写比例不可以为空");
					return;
				} else if (!TextUtils.isDigitsOnly(val)) {
					Dialogs.getInstance();
					Dialogs.showShortToast(ScaleView.this.getContext(), "比例只能为数字");
					return;
				}

				double tempScale = Double.valueOf(val);

				// Accepted range is 25 to 2e8 inclusive; out-of-range values show a toast and
				// still close the dialog without changing the scale.
				if (tempScale > 20E7) {
					Dialogs.getInstance();
					Dialogs.showShortToast(ScaleView.this.getContext(), "比例过大");
				} else if (tempScale < 25) {
					Dialogs.getInstance();
					Dialogs.showShortToast(ScaleView.this.getContext(), "比例过小");
				} else {
					setMapScale(tempScale);
				}
				
				dialog.dismiss();
			}
		});
	}

	public void locateToElement(Layer layer) {
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
		Envelope extent = layer.getExtent();
		// An envelope with all four bounds at 0 is treated as a layer with no extent.
		boolean hasNoExtent = extent.getMinX() == 0 && extent.getMinY() == 0
				&& extent.getMaxX() == 0 && extent.getMaxY() == 0;
		// Mean of the layer's max and min scale; when nonzero it sets the zoom and only the map
		// centre is then chosen from the data.
		double layerAvgScale = (layer.getMaxScale() + layer.getMinScale()) / 2;
		// With no extent and a zero mean neither inner branch runs, so the map is left unchanged.
		if (hasNoExtent || layerAvgScale != 0) {
			if (layerAvgScale != 0) {
				mapControl.setMapScale(layerAvgScale);
				Envelope env = null;
				if (hasNoExtent) {
					env = mapControl.getGeoMap().getDataExtent();
				} else {
					FeatureLayer pointLayer = (FeatureLayer) layer;
					FeatureClass pointFtCls = (FeatureClass) pointLayer.getDataLayer();
					// Only the first returned row whose id field is not 0 is used to choose where
					// to go.
					RowSet rowSet = pointLayer.getDataTable().queryRowsOrdered("*", pointFtCls.getIdFieldName()
							+ "!=0", "", "1");
					if (rowSet.getRows().size() > 0) {
						Geometry2 geom = (Geometry2) ((rowSet.getRow(0)).getFieldValue());
						// A point is panned to directly and leaves env null, so the centering,
						// refresh and updateScale below are skipped for it.
						if (geom instanceof PointGeometry) {
							mapControl.panTo(geom);
						} else {
							env = geom.getEnvelope();
						}
					} else {
						// With no rows the centre of getExtent(true) is used.
						env = mapControl.getGeoMap().computeDataExtent(true);
					}
				}
				if (env != null) {
					PointGeometry point = env.getCenter();
					mapControl.getGeoMap().setMapCenter(point);
					mapControl.getGeoMap().requestRedraw();
					updateScale(mapControl.getMapScale(), (float) mapControl
							.getGeoMap().getViewport().getResolution());
				}
			}
		} else {
			Envelope env = null;
			FeatureLayer pointLayer = (FeatureLayer) layer;
			FeatureClass pointFtCls = (FeatureClass) pointLayer.getDataLayer();
			RowSet rowSet = pointLayer.getDataTable().queryRowsOrdered("*", pointFtCls.getIdFieldName() + "!=0", "",
					"1");
			if (rowSet.getRows().size() > 0) {
				Geometry2 geom = (Geometry2) ((rowSet.getRow(0)).getFieldValue());
				// Unlike the branch above, multipoints are also panned to here instead of using
				// their envelope.
				if (geom instanceof PointGeometry
						|| geom instanceof MultiPointGeometry) {
					mapControl.panTo(geom);
				} else {
					env = geom.getEnvelope();
				}
			} else {
				env = mapControl.getGeoMap().computeDataExtent(true);
			}
			if (env != null) {
				// Non-point geometry or an empty table zooms to the envelope with 3 as the second
				// argument, then syncs the bar from the control.
				mapControl.zoomToExtent(env, 3);
				updateScale(mapControl.getMapScale(), (float) mapControl.getGeoMap().getViewport().getResolution());
			}
		}
	}

	/**
	 * Text and each line are drawn twice, first with the thicker black stroke and then in white on
	 * top, giving white marks with a black outline; the bar runs from one unit in to barWidth
	 * minus endMargin minus one unit, with end ticks from 4 to 7 units below the text.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float sl = halfDensityUnit + halfDensityUnit;
		canvas.drawText(scaleText, sl, textSize + sl, blackPaint);
		canvas.drawText(scaleText, sl, textSize + sl, whitePaint);

		// 横线
		canvas.drawLine(halfDensityUnit, halfDensityUnit * 6 + textSize,
				barWidth - endMargin - halfDensityUnit, textSize + halfDensityUnit * 6,
				blackPaint);
		// 两端竖线
		canvas.drawLine(halfDensityUnit, halfDensityUnit * 4
				+ textSize, 1 * halfDensityUnit, textSize + halfDensityUnit * 7,
				blackPaint);

		canvas.drawLine(barWidth - endMargin - halfDensityUnit, halfDensityUnit * 4
				+ textSize, barWidth - endMargin
				- halfDensityUnit, textSize + halfDensityUnit * 7, blackPaint);

		canvas.drawLine(halfDensityUnit, halfDensityUnit * 6 + textSize,
				barWidth - endMargin - halfDensityUnit, textSize + halfDensityUnit * 6,
				linePaint);
		canvas.drawLine(halfDensityUnit, halfDensityUnit * 4
				+ textSize, halfDensityUnit, textSize + halfDensityUnit * 7,
				linePaint);
		canvas.drawLine(barWidth - endMargin - halfDensityUnit, textSize
						+ 4 * halfDensityUnit, barWidth - endMargin
						- halfDensityUnit, textSize + halfDensityUnit * 7,
				linePaint);
	}
	
	/**
	 * Opens the scale menu anchored on the clicked view; the view never registers it on itself, so
	 * the host attaches it via getOnClickListener.
	 */
	SafeViewClickListener menuClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			showScaleMenu(v);
		}
	};

	public SafeViewClickListener getOnClickListener() {
		return menuClickListener;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Widens the given params in place by endMargin on every call, so passing the same params
		// object again adds the margin again.
		params.width += endMargin;
		super.setLayoutParams(params);
	}
}
