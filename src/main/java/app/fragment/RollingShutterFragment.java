/*
 * Drives a split-screen comparison of two imagery layers on the main map. Two seek bars and a
 * draggable handle set the map's rolling controller mode and split position, then redraw. Two
 * labels name the compared layers. bindViews records each layer's starting visibility and priority
 * in visibilityMap and orderMap, and sortLayers separates user-choosable candidates from fixed
 * layers at the top. Tapping a label opens a list whose choice reassigns layer priorities.
 * restoreLayers writes the recorded state back and saves the map, both on the close button and on
 * destroy. Layer objects belong to the map control and its tile layer manager, which this fragment
 * changes in place.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.LayerListAdapter2;
import app.dialog.Dialogs;
import app.geomap.render.GeoMapView;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class RollingShutterFragment extends BaseFragment2 implements View.OnClickListener {
	private View rootView;
	private SeekBar leftSeekBar;
	private SeekBar rightSeekBar;
	private CheckBox leftCheckBox;
	private TextView leftNameView;
	private TextView rightNameView;
	private MapControl mapControl;
	private List<Layer> fixedLayers;// 位于最上层、固定不参与卷帘选择的影像
	private List<Layer> candidateLayers;// 待选择的影像
	/**
	 * 用于记录初始时各个图层的可见性
	 */
	private HashMap<String, Boolean> visibilityMap;
	/**
	 * 用于记录初始时各个图层的顺序
	 */
	private HashMap<String, Integer> orderMap;
	/**
	 * Captured in onCreate_try and later cast to BaseMainActivity and FragmentActivity, so the
	 * host must be such an activity.
	 */
	private Context context;
	/**
	 * Rebuilt on every updateNameViews call.
	 */
	private List<Layer> visibleLayers;
	private LinearLayout rollingLayout;
	private LinearLayout selectLayout;
	private TextView closeView;
	private RecyclerView recyclerView;

	/**
	 * Must run after rootView is inflated and before sortLayers, which needs the mapControl set
	 * here. Wires the widgets, then snapshots the starting layer state that restoreLayers puts
	 * back.
	 */
	private void bindViews() {
		mapControl = MapzoneApplication.getInstance().getMainMapControl();
		leftSeekBar = rootView.findViewById(R.id.rolling_shutter_left);
		rightSeekBar = rootView.findViewById(R.id.rolling_shutter_right);
		leftNameView = rootView.findViewById(R.id.left_tilelayer_name);
		rightNameView = rootView.findViewById(R.id.right_tilelayer_name);
		rollingLayout = rootView.findViewById(R.id.linearlayout_rolling);
		selectLayout = rootView.findViewById(R.id.ll_select_feature);
		closeView = rootView.findViewById(R.id.tv_close);
		recyclerView = rootView.findViewById(R.id.recyclerview);

		leftNameView.setOnClickListener(this);
		rightNameView.setOnClickListener(this);
		closeView.setOnClickListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(manager);

		rightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The right bar runs in reverse: progress 0 gives position 1.0 and 100 gives 0.0,
				// e.g. progress 30 gives 0.7, always in mode 2.
				double p = (100 - progress) / 100.0;
				mapControl.getGeoMap().getCacheBuffer().setMode(2);
				mapControl.getGeoMap().getCacheBuffer().setScale(p);
				mapControl.getGeoMap().requestRedraw();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		leftSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				new SafeRunnable(getActivity()) {

					@Override
					public void run_try(Context context) throws Exception {
						// Unlike the right bar, the position follows progress directly, in mode 1:
						// progress 30 gives 0.3.
						double p = progress / 100.0;
						mapControl.getGeoMap().getCacheBuffer().setMode(1);
						mapControl.getGeoMap().getCacheBuffer().setScale(p);
						mapControl.getGeoMap().requestRedraw();
					}

				};
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		leftCheckBox = rootView.findViewById(R.id.checkBox_rolling_left);

		leftCheckBox.setOnCheckedChangeListener(new SafeCheckedChangeListener() {
			@Override
			public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
				// Only one bar shows at a time. setProgress(50) recentres it and fires its change
				// listener when the value differs. The labels are swapped to match the side.
				if (isChecked) {
					leftSeekBar.setVisibility(View.VISIBLE);
					rightSeekBar.setVisibility(View.GONE);
					leftSeekBar.setProgress(50);
				} else {
					leftSeekBar.setVisibility(View.GONE);
					rightSeekBar.setVisibility(View.VISIBLE);
					rightSeekBar.setProgress(50);
				}
				updateNameViews(isChecked);
			}
		});

		rootView.findViewById(R.id.rolling_shutter_close).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				// Restores layers first, then clears the rolling state and shows the secondary
				// fragment switcher.
				restoreLayers();
				resetMap();
			}
		});
		updateNameViews(leftCheckBox.isChecked());

		final ImageView slideView = rootView.findViewById(R.id.iv_slide_view);

		final float density = getActivity().getResources().getDisplayMetrics().density;

		final int width = getActivity().getResources().getDisplayMetrics().widthPixels;

		slideView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				switch (motionEvent.getAction()) {

				case MotionEvent.ACTION_MOVE:

					float x1 = slideView.getX();
					// motionEvent.getX() is relative to the handle, so adding the handle's own x
					// gives a screen position. The handle's left edge is then set 20 dp left of
					// the finger, e.g. at density 2 a touch at 500 px puts it at 460.
					int position = (int) (motionEvent.getX() + x1);

					Log.e("setOnTouchListener", "onTouch: " + position + "    event.getX()" + motionEvent.getX()
							+ "   x:" + x1);

					slideView.setX(position - (density * 20));

					// The split is the touch x as a fraction of screen width, e.g. 540 of 1080 px
					// gives 0.5.
					double p = (double) position / width;
					mapControl.getGeoMap().getCacheBuffer().setMode(2);
					mapControl.getGeoMap().getCacheBuffer().setScale(p);
					mapControl.getGeoMap().requestRedraw();
					break;

				}
				return false;
			}
		});
		// Keys are layer names, so two layers with the same name share one entry.
		List<Layer> mTileList = new ArrayList<>(mapControl.getTileLayerManager().getLayers());
		visibilityMap = new HashMap<String, Boolean>();
		orderMap = new HashMap<String, Integer>();
		for (int i = 0; i < mTileList.size(); i++) {
			boolean enable = mTileList.get(i).isEnabled();
			String name = mTileList.get(i).getName();
			visibilityMap.put(name, enable);
			orderMap.put(name, mTileList.get(i).getPriority());
		}

		// Entries from LayerManagerFragment's saved list are written second, so for a name in both
		// sources the saved checked state and level win.
		ArrayList<SavedItemState> mGridItems = LayerManagerFragment.loadLayerList();
		for (int i = 0; i < mGridItems.size(); i++) {
			boolean enable = mGridItems.get(i).isChecked();
			String name = mGridItems.get(i).getName();
			visibilityMap.put(name, enable);
			orderMap.put(name, mGridItems.get(i).getLevel());
		}
	}

	// 收集可选影像，以及按优先级位于最上层的固定影像
	private void sortLayers() {
		List<Layer> mTileList = new ArrayList<>(mapControl.getTileLayerManager().getLayers());
		candidateLayers = new ArrayList<>();
		fixedLayers = new ArrayList<>();

		// Candidates are service tile layers with an empty config url, kept in manager order.
		for (Layer layer : mTileList) {
			if (!(layer instanceof ServiceTileLayer))
				continue;
			ServiceTileLayer service = (ServiceTileLayer) layer;
			if (!TextUtils.isEmpty(service.getConfig().getUrl())) {
				continue;
			}
			candidateLayers.add(layer);
		}

		// 升序排列
		Collections.sort(mTileList, (layer1, layer2) -> compareByOrderAsc(layer1, layer2));

		// Walks from the lowest priority number, which the code treats as topmost. Hidden layers
		// and layers whose name contains the given text are skipped. The first non-service layer,
		// or service layer without a url, ends the walk. fixedLayers is therefore only the
		// unbroken run of url-bearing service layers at the top.
		for (int i = 0; i < mTileList.size(); i++) {
			Layer layer = mTileList.get(i);
			if (!layer.isEnabled() || layer.getName().contains("\u6807\u6ce8")) {
				continue;
			}

			if (!(layer instanceof ServiceTileLayer))
				break;
			ServiceTileLayer service = (ServiceTileLayer) layer;

			if (!TextUtils.isEmpty(service.getConfig().getUrl())) {
				fixedLayers.add(layer);
			} else {
				break;
			}
		}
	}

	private static int compareByOrderAsc(Layer layer1, Layer layer2) {
		return layer1.getPriority() - layer2.getPriority();
	}

	private static int compareByOrderDesc(Layer layer1, Layer layer2) {
		return layer2.getPriority() - layer1.getPriority();
	}

	/**
	 * 退出卷帘之前，回退图层的可见性，以及图层的顺序
	 */
	private void restoreLayers() {
		MapControl mainMapControl = MapzoneApplication.getInstance().getMainMapControl();

		GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
		// Without a map view nothing is restored or saved.
		if (geoMap == null) {
			return;
		}
		List<Layer> layers = geoMap.getMainLayers();

		List<Layer> tileLayers = mainMapControl.getTileLayerManager().getLayers();

		// Writes the recorded visibility and priority back by name onto the map view's layers;
		// layers missing from the maps keep their current state.
		for (int i = 0; i < layers.size(); i++) {
			Layer mzOnlineTileLayer = layers.get(i);
			String key = mzOnlineTileLayer.getName();
			if (visibilityMap.containsKey(key)) {
				mzOnlineTileLayer.setEnabled(visibilityMap.get(key));
			}
			if (orderMap.containsKey(key)) {
				mzOnlineTileLayer.setPriority(orderMap.get(key));
			}
		}

		// 设置界面上对应的开关
		for (int i = 0; i < tileLayers.size(); i++) {
			Layer layer = tileLayers.get(i);
			String key = layer.getName();
			if (visibilityMap.containsKey(key)) {
				layer.setEnabled(visibilityMap.get(key));
				// applyTimePhase also updates the stored setting and notifies the activity for the
				// layer whose name contains the given text.
				this.applyTimePhase(key, layer.isEnabled());
			}
			if (orderMap.containsKey(key)) {
				layer.setPriority(orderMap.get(key));
			}
		}

		// Hands the layer list back to the map view and refreshes it before saving the map
		// document asynchronously.
		geoMap.setMainLayers(layers);
		geoMap.requestRedraw();

		MapDocumentManager mapDocumentManager = MapDocumentManager.getInstance(getActivity());
		mapDocumentManager.saveMapAsync(mainMapControl);
	}

	// 取可见且无服务地址的图层，把优先级最高的两个名称显示到左右两侧
	private void updateNameViews(boolean isChecked) {
		visibleLayers = new ArrayList<>(mapControl.getTileLayerManager().getLayers());

		// Walks backward so remove(i) never shifts unvisited items. Hidden layers go, and among
		// visible ones only service layers with a url are dropped, so non-service layers stay.
		for (int i = visibleLayers.size() - 1; i >= 0; i--) {
			if (!visibleLayers.get(i).isEnabled()) {
				visibleLayers.remove(i);
				continue;
			}
			if (!(visibleLayers.get(i) instanceof ServiceTileLayer)) {
				continue;
			}
			ServiceTileLayer service = (ServiceTileLayer) visibleLayers.get(i);
			if (!TextUtils.isEmpty(service.getConfig().getUrl())) {
				visibleLayers.remove(i);
			}
		}

		// 降序排列
		Collections.sort(visibleLayers, (layer1, layer2) -> compareByOrderDesc(layer1, layer2));

		// After the descending sort the last element has the lowest priority number, e.g.
		// priorities 5, 3, 1 take upName from 1 and underName from 3. With fewer layers the names
		// stay empty.
		String upName = "";
		String underName = "";
		if (visibleLayers.size() > 0) {
			upName = visibleLayers.get(visibleLayers.size() - 1).getName();
		}
		if (visibleLayers.size() > 1) {
			underName = visibleLayers.get(visibleLayers.size() - 2).getName();
		}

		// When checked, the top layer goes on the left; otherwise on the right.
		if (isChecked) {
			rightNameView.setText(underName);
			leftNameView.setText(upName);
		} else {
			rightNameView.setText(upName);
			leftNameView.setText(underName);
		}
	}

	/**
	 * Acts only for names containing the given text: stores isChecked under
	 * map_center_show_time_phase and notifies the host activity.
	 */
	private void applyTimePhase(String name, boolean isChecked) {
		if (name.contains("\u5373\u65f6\u5f71\u50cf")) {
			AppSettings.getInstance().setBoolean("map_center_show_time_phase", isChecked);
			((BaseMainActivity) context).onEditStateChanged(isChecked);
		}
	}

	/**
	 * Clears the rolling state, sets mode 0 and redraws, then shows the secondary fragment
	 * switcher in the host activity.
	 */
	public void resetMap() {
		mapControl.getGeoMap().resetRolling();

		mapControl.getGeoMap().getCacheBuffer().setMode(0);
		mapControl.getGeoMap().requestRedraw();

		BaseMainActivity.secondaryFragmentSwitcher.show((FragmentActivity) context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_tilelayer_name || id == R.id.right_tilelayer_name) {
			// 滑动图层布局不可见
			if (rollingLayout != null) {
				rollingLayout.setVisibility(View.INVISIBLE);
			}
			// 底图选择可见
			if (selectLayout != null) {
				selectLayout.setVisibility(View.VISIBLE);
			}

			final LayerListAdapter2 adapter = new LayerListAdapter2(getActivity());
			// Selection 0 marks the left label and 1 the right; the label text marks the current
			// item.
			if (id == R.id.left_tilelayer_name) {
				adapter.setSelection(0, leftNameView.getText().toString());
			} else {
				adapter.setSelection(1, rightNameView.getText().toString());
			}

			adapter.setData(candidateLayers);
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(new LayerListAdapter2.OnItemClickListener2() {
				@Override
				public void onClick(View view) {
					// 0 左侧影像，1右侧影像
					int selection = adapter.getSelectedIndex();
					int position = (Integer) view.getTag();
					Layer layer = candidateLayers.get(position);
					String name = layer.getName();

					// The left pick requires a right layer first, and the two sides may not match.
					// A rejected pick returns before any layout or priority changes.
					if (selection == 0) {
						String rightName = rightNameView.getText().toString();
						if (TextUtils.isEmpty(rightName)) {
							Toast.makeText(getActivity(), "\u8bf7\u5148\u9009\u62e9\u53f3\u4fa7\u5f71\u50cf\u3002", Toast.LENGTH_SHORT).show();
							return;
						}

						if (name.equals(rightName)) {
							Dialogs.showMessage(getActivity(), "\u5377\u5e18\u9009\u62e9\u7684\u5f71\u50cf\u76f8\u540c\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u3002");
							return;
						}

						leftNameView.setText(name);
					} else {
						String leftName = leftNameView.getText().toString();
						if (name.equals(leftName)) {
							Dialogs.showMessage(getActivity(), "\u5377\u5e18\u9009\u62e9\u7684\u5f71\u50cf\u76f8\u540c\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u3002");
							return;
						}
						rightNameView.setText(name);

						// A right-side pick also stores whether its name contains the given text
						// and notifies the activity.
						boolean isChecked = name.contains("\u5373\u65f6\u5f71\u50cf");
						AppSettings.getInstance().setBoolean("map_center_show_time_phase", isChecked);
						((BaseMainActivity) context).onEditStateChanged(isChecked);
					}

					// The picked layer is enabled before reordering so it counts among the visible
					// layers below.
					layer.setEnabled(true);

					// 界面级展示规则调整，Layer 的优先级

					/**
					 * 第一步，取出显示中的图层并按优先级降序排列
					 */
					List<Layer> tileLayers = new ArrayList<>(mapControl.getTileLayerManager().getLayers());
					// 去除隐藏图层
					for (int i = tileLayers.size() - 1; i >= 0; i--) {
						if (!tileLayers.get(i).isEnabled()) {
							tileLayers.remove(i);
						}
					}
					// 降序排列
					Collections.sort(tileLayers, (layer1, layer2) -> compareDesc(layer1, layer2));

					// 逆序记录原有的优先级
					List<Integer> orders = new ArrayList<>();
					for (Layer temp : tileLayers) {
						// Each priority is inserted at the front, so the descending priorities
						// come out ascending: visible priorities 9, 6, 4, 2 give orders 2, 4, 6,
						// 9.
						orders.add(0, temp.getPriority());
					}

					/**
					 * 第二步，固定影像排除
					 */
					// 去除固定影像图层
					for (int i = tileLayers.size() - 1; i >= 0; i--) {
						Layer temp = tileLayers.get(i);
						for (Layer temp2 : fixedLayers) {
							if (temp2.getName().equals(temp.getName())) {
								tileLayers.remove(i);
							}
						}
					}

					/**
					 * 第三步，按 固定影像、右侧影像、左侧影像、其余图层 的顺序重新分配优先级
					 */
					List<Layer> mTileTempList = new ArrayList<>();
					String rightNameNew = rightNameView.getText().toString();
					String leftNameNew = leftNameView.getText().toString();
					Layer rightNewLayer = null;
					Layer leftNewLayer = null;
					// The remaining layers keep their descending-priority order.
					for (Layer temp2 : tileLayers) {
						String name2 = temp2.getName();
						if (name2.equals(rightNameNew)) {
							rightNewLayer = temp2;
						} else if (name2.equals(leftNameNew)) {
							leftNewLayer = temp2;
						} else {
							mTileTempList.add(temp2);
						}
					}

					// Final order is fixed layers, then right, then left, then the rest.
					if (leftNewLayer != null) {
						mTileTempList.add(0, leftNewLayer);
					}
					if (rightNewLayer != null) {
						mTileTempList.add(0, rightNewLayer);
					}

					if (fixedLayers.size() > 0) {
						mTileTempList.addAll(0, fixedLayers);
					}

					// 设置 priority
					for (int i = 0; i < mTileTempList.size(); i++) {
						mTileTempList.get(i).setPriority(orders.get(i));
					}

					// 同步到图层管理器中的同名图层
					for (Layer temp : mapControl.getTileLayerManager().getLayers()) {
						for (Layer tempData : mTileTempList) {
							if (temp.getName().equals(tempData.getName())) {
								temp.setPriority(tempData.getPriority());
							}
						}
					}

					// Refreshes the list and the map, then swaps the list back for the slider
					// layout.
					adapter.notifyDataSetChanged();

					mapControl.getGeoMap().requestRedraw();

					// 滑动图层布局可见
					if (rollingLayout != null) {
						rollingLayout.setVisibility(View.VISIBLE);
					}
					// 底图图层不可见
					if (selectLayout != null) {
						selectLayout.setVisibility(View.GONE);
					}
				}

				private static int compareDesc(Layer layer1, Layer layer2) {
					return layer2.getPriority() - layer1.getPriority();
				}
			});
		} else if (id == R.id.tv_close) {
			// 滑动图层布局可见
			if (rollingLayout != null) {
				rollingLayout.setVisibility(View.VISIBLE);
			}
			// 底图图层选择不可见
			if (selectLayout != null) {
				selectLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bindViews sets mapControl and takes the snapshot before sortLayers reads the layers. The
		// map then starts in mode 2 split at 0.5, matching the bars' midpoint.
		rootView = inflater.inflate(R.layout.item_rolling_shutter, container, false);
		bindViews();
		sortLayers();
		this.mapControl.getGeoMap().getCacheBuffer().setMode(2);
		this.mapControl.getGeoMap().getCacheBuffer().setScale(0.5);
		this.mapControl.getGeoMap().requestRedraw();
		return rootView;
	}

	@Override
	public void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		context = getContext();
		setActionInfo("\u6267\u884c\u5377\u5e18");
		Logger.info("RollingShutterFragment\uff0c\u6267\u884c\u5377\u5e18");
	}

	@Override
	public void onDestroy_try() throws Exception {
		// Restores layers before the base class teardown, so leaving the fragment by any route
		// rolls the layer changes back.
		restoreLayers();
		super.onDestroy_try();
	}

	/**
	 * Lets outside code recompute the label names from the current layer state, keeping the
	 * current side arrangement.
	 */
	public void refresh() {
		updateNameViews(leftCheckBox.isChecked());
	}

}
