/*
 * Lets the user set a map layer's visible scale range and its transparency, and writes both back
 * to the live layer when the fragment pauses. initView wires the widgets, and initData then loads
 * the current values from the FeatureLayer that has the same name as the activity's LayerBean. The
 * seek bar, the plus and minus buttons and the percent label all edit one value. The true alpha is
 * kept as an Integer tag on alphaValueText, and saveSettings reads it from there. The preset
 * dialog only fills in the two scale fields; nothing is stored until saveSettings runs.
 */
package app.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.project.MapDocumentManager;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.view.LongClickButton;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LayerAlphaFragment extends Fragment {
	private LayerPropertiesActivity layerActivity;
	private View rootView;

	private EditText zoomOutEdit;
	private EditText zoomInEdit;
	private TextView alphaValueText;
	private SeekBar alphaSeekBar;

	/**
	 * Builds a fresh list of presets each time it is called; the dialog maps a clicked row
	 * position straight back into this list, so row order and list order must stay the same. Both
	 * bounds at 0 marks the preset that clears the range (always visible).
	 */
	private ArrayList<ScaleLevel> getScaleLevels() {
		ArrayList<ScaleLevel> scales = new ArrayList<ScaleLevel>();
		scales.add(new ScaleLevel("保持显示", 0, 0));
		scales.add(new ScaleLevel("地块", 50000, 0));
		scales.add(new ScaleLevel("村级", 250000, 25000));
		scales.add(new ScaleLevel("乡级", 500000, 100000));
		scales.add(new ScaleLevel("县级", 1000000, 250000));
		scales.add(new ScaleLevel("市级", 0, 500000));
		return scales;
	}

	public static LayerAlphaFragment newInstance() {
		Bundle args = new Bundle();
		LayerAlphaFragment fragment = new LayerAlphaFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires this fragment to be hosted by LayerPropertiesActivity; any other host
		// throws ClassCastException here.
		layerActivity = (LayerPropertiesActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_layer_show_setting, container, false);
		// initView must run first, because initData writes into the widgets that initView looks
		// up.
		initView();
		initData();
		return rootView;
	}

	/**
	 * Called from onPause, so leaving the screen applies whatever the fields show. The layer is
	 * looked up again by name rather than held, and the map is refreshed before the asynchronous
	 * save so the change is drawn at once.
	 */
	public void saveSettings() {
		String zoomOutStr = zoomOutEdit.getText().toString();
		String zoomInStr = zoomInEdit.getText().toString();

		double zoomOut = FileUtils2.parseDoubleSafe(zoomOutStr);
		double zoomIn = FileUtils2.parseDoubleSafe(zoomInStr);

		FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap()
				.findFeatureLayerByName(layerActivity.getLayerBean().getName());

		layer.setMinScale(zoomOut);

		layer.setMaxScale(zoomIn);

		// Two zero bounds mean there is no scale limit, so the layer is flagged as always visible;
		// any non-zero bound clears the flag.
		if (zoomOut == 0 && zoomIn == 0) {
			layer.setAlwaysVisible(true);
		} else {
			layer.setAlwaysVisible(false);
		}

		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

		// The tag holds the real alpha (0 to 255), not the percent shown in the label; initData
		// and applyAlphaProgress set it.
		int alpha = (int) alphaValueText.getTag();

		layer.setOpacity(alpha);

		mapControl.getGeoMap().requestRedraw();

		MapDocumentManager.getInstance(getActivity()).saveMapToDefaultPathAsync(mapControl);
	}

	private void initData() {
		LayerBean layer = layerActivity.getLayerBean();
		if (layer != null) {
			FeatureLayer fl = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layer.getName());
			// The seek bar runs opposite to alpha: alpha 255 (opaque) gives progress 0 and a label
			// of 0%.
			int alphey = fl.getOpacity();
			int seekvalue = alphaToPercent(alphey);
			alphaValueText.setTag(alphey);
			alphaValueText.setText(formatPercent(seekvalue));
			alphaSeekBar.setProgress(255 - alphey);

			// Scales are cut to whole numbers for display, so any fraction is lost once the fields
			// are saved again.
			zoomOutEdit.setText("" + (int) fl.getMinScale());
			zoomInEdit.setText("" + (int) fl.getMaxScale());
		}
	}

	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		/**
		 * 进度条变化事件
		 * 
		 * @param seekBar  seekBar
		 * @param progress 进度
		 * @param fromUser 是否是用户操作
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Fires for user drags and for programmatic setProgress calls alike, so the plus and
			// minus buttons update the label and tag through this path too.
			applyAlphaProgress(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	/**
	 * zoomOut and zoomIn are scale denominators, and 0 means no limit on that side.
	 */
	private class ScaleLevel {
		public int zoomOut;
		public int zoomIn;

		public String name;

		public ScaleLevel(String name, int zoomOut, int zoomIn) {
			this.zoomOut = zoomOut;
			this.zoomIn = zoomIn;
			this.name = name;
		}

		/**
		 * Values of 10000 or more are shown in units of ten thousand with one decimal: 250000
		 * becomes 25.0 followed by the unit character, and 9000 stays "9000".
		 */
		public String formatScale(int value) {
			if (value < 10000) {
				return String.valueOf(value);
			}
			double wgsDouble = value / 10000.0;
			return String.format("%.1f万", wgsDouble);
		}

		@Override
		public String toString() {
			String minStr = "";
			String maxStr = "";
			if (zoomOut == 0) {
				minStr = "不限";
			} else {
				minStr = "1:" + formatScale(zoomOut);
			}
			if (zoomIn == 0) {
				maxStr = "不限";
			} else {
				maxStr = "1:" + formatScale(zoomIn);
			}
			// The zoomIn bound is printed first: the village preset (250000, 25000) reads as its
			// name followed by [1:2.5…-1:25.0…], using the ten-thousand unit.
			return name + "[" + maxStr + "-" + minStr + "]";
		}
	}

	private SafeViewClickListener settingClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int resID = v.getId();
			if (resID == R.id.btn_setting_zoom_layer_activity) {
				showScaleDialog();
			}
		}
	};

	private void showScaleDialog() {
		ArrayList<ScaleLevel> zooms = getScaleLevels();
		String[] zoomNames = levelNames(zooms);
		// 使用自定义布局展示
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_content_listview, null);
		ListView contentList = (ListView) contentView.findViewById(R.id.listview_dialog_content);
		contentList.setDivider(null);
		contentList.setPadding(64, 0, 64, 0);
		// 绑定UI的ArrayAdapter
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dialog_tv_item, zoomNames);
		contentList.setAdapter(adapter);

		// The listener is attached after the dialog is created so that the click handler can
		// capture the dialog and close it.
		AlertDialog dialog = Dialogs.getInstance().showPlainView(getActivity(), contentView, true);
		contentList.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				setActionInfo("点击政区级别");
				ScaleLevel zoomLevel = zooms.get(position);
				// Only the two text fields change here; the layer is updated later by
				// saveSettings.
				applyScaleLevel(zoomLevel);
				dialog.dismiss();
			}
		});
	}

	private String[] levelNames(ArrayList<ScaleLevel> zooms) {
		int size = zooms.size();
		String[] zoomNames = new String[size];
		for (int i = 0; i < size; i++) {
			ScaleLevel level = zooms.get(i);
			zoomNames[i] = level.toString();
		}
		return zoomNames;
	}

	private void applyScaleLevel(ScaleLevel level) {
		zoomOutEdit.setText(String.valueOf(level.zoomOut));
		zoomInEdit.setText(String.valueOf(level.zoomIn));
	}

	private void initView() {
		zoomOutEdit = (EditText) rootView.findViewById(R.id.et_zoom_out_layer_activity);
		zoomInEdit = (EditText) rootView.findViewById(R.id.et_zoom_in_layer_activity);

		rootView.findViewById(R.id.btn_setting_zoom_layer_activity)
				.setOnClickListener(settingClickListener);

		LongClickButton bt_alphy_jian = (LongClickButton) rootView.findViewById(R.id.btn_alphy_jian);
		LongClickButton bt_alphy_jia = (LongClickButton) rootView.findViewById(R.id.btn_alphy_jia);
		alphaValueText = (TextView) rootView.findViewById(R.id.tv_alphy_value);
		alphaSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_alphy);
		// A maximum of 255 gives one seek step per alpha value, which the 255 - progress mapping
		// in applyAlphaProgress depends on.
		alphaSeekBar.setMax(255);

		alphaSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

		// 长按扩大 0.05
		bt_alphy_jia.setRepeatListener(new LongClickButton.RepeatListener() {
			@Override
			public void onRepeat() {
				increaseAlpha();
			}
		}, 30);
		// 长按缩小 0.05
		bt_alphy_jian.setRepeatListener(new LongClickButton.RepeatListener() {
			@Override
			public void onRepeat() {
				decreaseAlpha();
			}
		}, 30);

		bt_alphy_jian.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				decreaseAlpha();
			}
		});
		bt_alphy_jia.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				increaseAlpha();
			}
		});

	}

	private void applyAlphaProgress(int progress) {
		// Progress is transparency, so it is turned back into alpha: progress 55 gives alpha 200
		// and a label of (55/255*100) truncated, which is 21%.
		int alpha = 255 - progress;

		alphaValueText.setTag(alpha);

		int percent = alphaToPercent(alpha);

		alphaValueText.setText(formatPercent(percent));
	}

	/**
	 * Works from the percent in the label rather than from progress: it adds 5, then
	 * percentToAlpha scales the new percent back to a 0–255 progress value. For example, 50%
	 * becomes 55%, which gives progress 140.
	 */
	private void increaseAlpha() {
		int progress = alphaSeekBar.getProgress();
		if (progress >= 255) {
			alphaSeekBar.setProgress(255);
		} else {
			// This parse only works while the label holds an integer followed by "%", the format
			// that formatPercent writes.
			String percentText = alphaValueText.getText().toString().replace("%", "");
			int percent = Integer.parseInt(percentText);
			percent = percent + 5;
			int alpha = percentToAlpha(percent);
			int seekbarvalue = alpha;
			if (alpha > 255) {
				seekbarvalue = 255;
			}
			alphaSeekBar.setProgress(seekbarvalue);
		}
	}

	/**
	 * Moves 5 percent lower in the same way as increaseAlpha; percentToAlpha already clamps
	 * results below 0 percent to 0.
	 */
	private void decreaseAlpha() {
		int progress = alphaSeekBar.getProgress();
		if (progress < 0) {
			alphaSeekBar.setProgress(0);
		} else {
			String percentText = alphaValueText.getText().toString().replace("%", "");
			int percent = Integer.parseInt(percentText);
			percent = percent - 5;
			int alpha = percentToAlpha(percent);
			int seekbarvalue = alpha;
			if (alpha < 0) {
				seekbarvalue = 0;
			}
			alphaSeekBar.setProgress(seekbarvalue);
		}
	}

	private String formatPercent(int value) {
		return value + "%";
	}

	/**
	 * Alpha 0 and 255 are mapped straight to 100 and 0; other values give (255 - alpha) / 255 *
	 * 100, truncated toward zero, so alpha 128 gives 49.
	 */
	private int alphaToPercent(int alpha) {
		if (alpha == 0) {
			return 100;
		}
		if (alpha == 255) {
			return 0;
		}
		float percent = (255 - alpha) * 1.0f / 255 * 100;
		return (int) percent;
	}

	/**
	 * Despite its name, the result is used as a seek bar progress: percent * 2.55, truncated, so
	 * 50 gives 127, and inputs outside 1 to 99 are clamped to 0 or 255.
	 */
	private int percentToAlpha(int percentValue) {
		if (percentValue <= 0) {
			return 0;
		}
		if (percentValue >= 100) {
			return 255;
		}

		float floatValue = percentValue * 1.0f;
		return (int) ((floatValue / 100) * 255);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on every pause makes the layer change take effect and persist without an explicit
		// confirm button.
		saveSettings();
	}

}
