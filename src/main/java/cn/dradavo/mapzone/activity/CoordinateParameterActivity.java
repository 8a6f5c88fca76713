/*
 * Manages three-value shift parameters between coordinate systems. Each parameter is stored as
 * text in AppSettings under a key that reloadParameters splits as source到target,name. onCreate_try
 * runs initData, which fills five per-pair lists through reloadParameters, and then initView,
 * which builds one adapter and ListView section for each pair. The menu's add entry opens
 * showEditDialog, and bindViews wires the form. Confirming calls saveParameter, which validates,
 * persists the entry and the colon-joined name list, may register transforms with Projection, and
 * then reloads and redraws. deleteParameter clears an entry and takes the same reload-and-refresh
 * path.
 */
package cn.dradavo.mapzone.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import app.adapter.GpsParam54Adapter;
import app.adapter.GpsParam80Adapter;
import app.adapter.Gps54To2000ParamAdapter;
import app.adapter.Gps84To54ParamAdapter;
import app.adapter.GpsParameterAdapter;
import app.backup2.DialogWindowUtils;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import constants.AppConstants;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeItemSelectedListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import layer.Projection;
import layer.TransformType;

import java.util.ArrayList;

public class CoordinateParameterActivity extends MzTitleBarActivity {

	private LinearLayout wusiSettingLayout;
	private ListView coordinateList;
	private LinearLayout balingSettingLayout;
	private ListView balingCdList;
	private LinearLayout wusiBalingSettingLayout;
	private ListView wusiBalingCdList;
	private LinearLayout wusiLiangqianSettingLayout;
	private ListView wusiLiangqianCdList;
	private LinearLayout balingLiangqianSettingLayout;
	private ListView balingLiangqianCdList;
	/**
	 * Shared store for every read and write in this screen; onCreate_try must assign it before any
	 * save, validate or delete runs.
	 */
	public AppSettings settingsStore;

	/**
	 * One list per conversion pair. reloadParameters replaces all five with new instances on each
	 * reload, so the adapters must be given the new lists again afterwards.
	 */
	private ArrayList<GPSCoordinateParameterBean> coord54ToWgsList;
	private ArrayList<GPSCoordinateParameterBean> coord80ToWgsList;
	private ArrayList<GPSCoordinateParameterBean> coord54To80List;

	private ArrayList<GPSCoordinateParameterBean> coord54To2000List;

	private ArrayList<GPSCoordinateParameterBean> coord80To2000List;

	private Gps84To54ParamAdapter coordinateAdapter;
	private GpsParam80Adapter balingCdAdapter;
	private GpsParam54Adapter wusiBalingCdAdapter;
	private Gps54To2000ParamAdapter coord54To2000Adapter;
	private GpsParameterAdapter coord80To2000Adapter;

	private ArrayList<String> sourceNames;
	private ArrayList<String> conversionNames;
	private String[] settingNames;

	private Spinner sourceSpinner;
	private EditText nameEdit;
	private Spinner conversionSpinner;
	private EditText dxEdit;
	private EditText dyEdit;
	private EditText dzEdit;
	private EditText daEdit;
	private EditText dfEdit;

	private String currentName;
	/**
	 * Joins the names of all saved parameters into the single GPSCANSHUSETTINGNAME value, for
	 * example A:B.
	 */
	private static String nameSeparator = ":";
	private ArrayList<GPSCoordinateParameterBean> parameterBeans = new ArrayList<>();
	/**
	 * When true, saveParameter registers a Projection transform for the saved bean and then clears
	 * this flag and skipExistCheck.
	 */
	private boolean applyConversion = false;
	/**
	 * When true, validateInput skips the check for an existing key with the same source, target
	 * and name.
	 */
	private boolean skipExistCheck = false;

	/**
	 * Labels used both as halves of stored keys and as AppSettings keys that hold the field name
	 * of the default parameter for each pair.
	 */
	private final String key54To80 = "54-80参数";
	private final String key54To2000 = "54-2000参数";
	private final String key80To2000 = "80-2000参数";
	private final String key2000 = "2000参数";
	private final String keyWgs84 = "WGS84";
	private final String key80 = "80参数";
	private final String key54 = "54参数";
	/**
	 * Both start at the spinner's placeholder, which validateInput rejects until a real pair is
	 * chosen.
	 */
	private String sourceName = "请选择";
	private String targetName = "请选择";
	/**
	 * Filled only by setSridsForIndex just before use in saveParameter; both stay empty until
	 * then.
	 */
	private String sourceSrid = "";
	private String targetSrid = "";
	/**
	 * Written only by the spinner listener in bindViews; saveParameter turns it into SRIDs. Its
	 * numbering differs from the type codes of deleteParameter.
	 */
	private int selectedIndex = 0;

	/**
	 * Returns false and shows a toast on the first failed rule. The rules are: a pair is chosen, a
	 * name is given, not all of dx, dy and dz are zero, and, unless skipped, no entry exists yet
	 * under the probed key.
	 */
	private boolean validateInput(String sourceName, String targetName, String paramName) {
		Logger.log("");
		if (sourceName.equals("请选择") || targetName.equals("请选择")) {
			Toast.makeText(this, "请选择坐标系！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(paramName)) {
			Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
			return false;
		}
		String dxString = dxEdit.getText().toString();
		String dyString = dyEdit.getText().toString();
		String dzString = dzEdit.getText().toString();
		// Empty fields count as zero. So "", "0" and "0.0" fail the check below, while "", "0",
		// "1" pass it.
		dxString = TextUtils.isEmpty(dxString) ? "0.0" : dxString;
		dyString = TextUtils.isEmpty(dyString) ? "0.0" : dyString;
		dzString = TextUtils.isEmpty(dzString) ? "0.0" : dzString;
		try {
			double dx = Double.parseDouble(dxString), dy = Double.parseDouble(dyString), dz = Double.parseDouble(dzString);
			if (dx == 0.0 && dy == 0.0 && dz == 0.0) {
				Toast.makeText(this, "请输入转换所需的值", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入转换所需的值", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!skipExistCheck) {
			// The probed key has the form source到target,name, the same shape reloadParameters
			// splits.
			String key = sourceName + "到" + targetName + "," + paramName;
			String value = settingsStore.getString2(key, "");
			if (!TextUtils.isEmpty(value)) {
				Toast.makeText(this, "使用此源坐标系与目标坐标系的该名称的转换已存在！", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * The order of this list is significant. Positions 1 to 5 must match the position branches of
	 * the listener in bindViews and the cases in setSridsForIndex.
	 */
	private void initData() {
		sourceNames = new ArrayList<String>();
		sourceNames.add("请选择");
		sourceNames.add("54-80参数");
		sourceNames.add("54参数");
		sourceNames.add("80参数");
		sourceNames.add("54-2000参数");
		sourceNames.add("80-2000参数");
		// Lists are built here, before initView needs them to create its adapters.
		reloadParameters();
	}

	/**
	 * Requires initData to have run first, since each adapter wraps one of the lists it creates.
	 */
	private void initView() {
		Logger.log("");
		addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				showAddMenu(v);
			}
		});

		wusiSettingLayout = (LinearLayout) findViewById(R.id.wusisettingll);
		coordinateList = (ListView) findViewById(R.id.lv_coordinate_transformation);

		balingSettingLayout = (LinearLayout) findViewById(R.id.balingsettingll);
		balingCdList = (ListView) findViewById(R.id.lv_balingcd_transformation);

		wusiBalingSettingLayout = (LinearLayout) findViewById(R.id.wusibalingsettingll);
		wusiBalingCdList = (ListView) findViewById(R.id.lv_wusibalingcd_transformation);

		wusiLiangqianSettingLayout = (LinearLayout) findViewById(R.id.wusiliangqiansettingll);
		wusiLiangqianCdList = (ListView) findViewById(R.id.lv_wusiliangqiancd_transformation);

		balingLiangqianSettingLayout = (LinearLayout) findViewById(R.id.balingliangqiansettingll);
		balingLiangqianCdList = (ListView) findViewById(R.id.lv_balingliangqiancd_transformation);

		coordinateAdapter = new Gps84To54ParamAdapter(this, coord54ToWgsList);
		coordinateAdapter.setSelectMode(0);
		// A section becomes visible and gets its adapter only when its list already has entries.
		// Sections that start empty are attached later by refreshLists.
		if (coord54ToWgsList.size() > 0) {
			wusiSettingLayout.setVisibility(View.VISIBLE);
			coordinateList.setAdapter(coordinateAdapter);
		}

		balingCdAdapter = new GpsParam80Adapter(this, coord80ToWgsList);
		balingCdAdapter.setSelectMode(0);
		if (coord80ToWgsList.size() > 0) {
			balingSettingLayout.setVisibility(View.VISIBLE);
			balingCdList.setAdapter(balingCdAdapter);
		}

		wusiBalingCdAdapter = new GpsParam54Adapter(this, coord54To80List);
		wusiBalingCdAdapter.setSelectMode(0);
		if (coord54To80List.size() > 0) {
			wusiBalingSettingLayout.setVisibility(View.VISIBLE);
			wusiBalingCdList.setAdapter(wusiBalingCdAdapter);
		}

		coord54To2000Adapter = new Gps54To2000ParamAdapter(this, coord54To2000List);
		coord54To2000Adapter.setSelectMode(0);
		if (coord54To2000List.size() > 0) {
			wusiLiangqianSettingLayout.setVisibility(View.VISIBLE);
			wusiLiangqianCdList.setAdapter(coord54To2000Adapter);
		}

		coord80To2000Adapter = new GpsParameterAdapter(this, coord80To2000List);
		coord80To2000Adapter.setSelectMode(0);
		if (coord80To2000List.size() > 0) {
			balingLiangqianSettingLayout.setVisibility(View.VISIBLE);
			balingLiangqianCdList.setAdapter(coord80To2000Adapter);
		}
	}

	/**
	 * Shows a popup with a single entry. Index 0 opens the edit dialog with a null bean, which
	 * means a new parameter.
	 */
	private void showAddMenu(View v) {
		ArrayList<Integer> arrIcon = new ArrayList<Integer>();
		arrIcon.add(R.drawable.ic_add_menu);
		ArrayList<String> arrName = new ArrayList<String>();
		arrName.add("添加");
		new ListAdapterPopup(this, v, arrIcon, arrName, false,
				new SafeItemClickListener() {
					@Override
					public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
						if (i == 0) {
							setActionInfo("GNSS参数设置添加GNSS界面");
							showEditDialog(null);
						}
					}
				});
	}
	/**
	 * Returns null when nothing is stored. It also returns null when splitting yields no elements,
	 * for example a stored value of ":", because split drops trailing empty strings.
	 */
	public static String[] loadSettingNames() {
		Logger.log("");
		AppSettings settings = AppSettings.getInstance();
		String gpsName = settings.getString2("GPSCANSHUSETTINGNAME", "");
		if (TextUtils.isEmpty(gpsName)) {
			return null;
		}
		String[] nameArray = gpsName.split(nameSeparator);
		if (nameArray.length > 0)
			return nameArray;
		else
			return null;
	}

	/**
	 * For each pair label, reads the field name stored under that label and then the entry stored
	 * under that field name. These are the same per-pair defaults that saveParameter records.
	 * Pairs without a stored entry are simply skipped.
	 */
	public static ArrayList<GPSCoordinateParameterBean> loadSavedParameters() {
		Logger.log("");
		ArrayList<GPSCoordinateParameterBean> beans = new ArrayList<>();
		AppSettings settings = AppSettings.getInstance();
		String itemName = "";
		String json = "";

		itemName = settings.getString3("54参数");
		json = settings.getString2(itemName, "");
		if (!TextUtils.isEmpty(json)) {
			beans.add(new GPSCoordinateParameterBean(json));
		}

		itemName = settings.getString3("80参数");
		json = settings.getString2(itemName, "");
		if (!TextUtils.isEmpty(json)) {
			beans.add(new GPSCoordinateParameterBean(json));
		}

		itemName = settings.getString3("54-80参数");
		json = settings.getString2(itemName, "");
		if (!TextUtils.isEmpty(json)) {
			beans.add(new GPSCoordinateParameterBean(json));
		}

		itemName = settings.getString3("54-2000参数");
		json = settings.getString2(itemName, "");
		if (!TextUtils.isEmpty(json)) {
			beans.add(new GPSCoordinateParameterBean(json));
		}

		itemName = settings.getString3("80-2000参数");
		json = settings.getString2(itemName, "");
		if (!TextUtils.isEmpty(json)) {
			beans.add(new GPSCoordinateParameterBean(json));
		}
		return beans;
	}

	// Maps the selected conversion type to its source and target SRIDs.
	private void setSridsForIndex(int index) {
		// Index 0, the placeholder, matches no case and leaves both SRIDs as they were.
		switch (index) {
		case 1:
			sourceSrid = "4214";
			targetSrid = "4610";
			break;
		case 2:
			sourceSrid = "4214";
			targetSrid = "4326";
			break;
		case 3:
			sourceSrid = "4610";
			targetSrid = "4326";
			break;
		case 4:
			sourceSrid = "4214";
			targetSrid = "4490";
			break;
		case 5:
			sourceSrid = "4610";
			targetSrid = "4490";
			break;
		}
	}

	/**
	 * Binds the dialog form into fields shared with saveParameter. A non-null bean pre-fills the
	 * form for editing; null starts an empty form.
	 */
	private void bindViews(View v, GPSCoordinateParameterBean bean) {
		Logger.log("");
		sourceSpinner = (Spinner) v.findViewById(R.id.sp_source_coordinate);
		nameEdit = (EditText) v.findViewById(R.id.et_name_coordinate);
		conversionSpinner = (Spinner) v.findViewById(R.id.sp_conversion_parameter);
		dxEdit = (EditText) v.findViewById(R.id.et_dx);
		dyEdit = (EditText) v.findViewById(R.id.et_dy);
		dzEdit = (EditText) v.findViewById(R.id.et_dz);
		daEdit = (EditText) v.findViewById(R.id.et_da);
		dfEdit = (EditText) v.findViewById(R.id.et_df);

		// Watchers attach only to dx, dy and dz; the da and df fields receive hints only.
		addTextWatchers();
		ArrayAdapter<String> mAdapter = new ArrayAdapter<>(this.context, R.layout.adapter_mytopactionbar_spinner,
				sourceNames);
		mAdapter.setDropDownViewResource(R.layout.adapter_mytopactionbar_spinner);
		sourceSpinner.setAdapter(mAdapter);
		// Only one conversion method is offered, so position 0 is the only choice.
		conversionNames = new ArrayList<String>();
		conversionNames.add("五参数");
		mAdapter = new ArrayAdapter<>(this.context, R.layout.adapter_mytopactionbar_spinner, conversionNames);
		mAdapter.setDropDownViewResource(R.layout.adapter_mytopactionbar_spinner);
		conversionSpinner.setAdapter(mAdapter);

		if (bean != null) {
			this.sourceName = bean.getSourceCoordinateName();
			this.targetName = bean.getTargetCoordinateName();
			// Selects the spinner row that matches the bean's pair, using the same positions the
			// listener below maps back to names.
			if (sourceName.equals(key54) && targetName.equals(key80)) {
				sourceSpinner.setSelection(1);
			} else if (sourceName.equals(key54) && targetName.equals(keyWgs84)) {
				sourceSpinner.setSelection(2);
			} else if (sourceName.equals(key80) && targetName.equals(keyWgs84)) {
				sourceSpinner.setSelection(3);
			} else if (sourceName.equals(key54) && targetName.equals(key2000)) {
				sourceSpinner.setSelection(4);
			} else if (sourceName.equals(key80) && targetName.equals(key2000)) {
				sourceSpinner.setSelection(5);
			}
			nameEdit.setText(bean.getGpsSettingName());
			// An edited entry keeps its pair and name locked; only the three shift values can
			// change.
			sourceSpinner.setEnabled(false);
			nameEdit.setFocusable(false);
			conversionSpinner.setSelection(0);
			dxEdit.setText("" + bean.getDx());
			dyEdit.setText("" + bean.getDy());
			dzEdit.setText("" + bean.getDz());
		} else {
			sourceSpinner.setEnabled(true);
		}
		// Attached after the pre-selection above. On an edit, the branch above sets sourceName and
		// targetName directly, while selectedIndex is written only here.
		sourceSpinner.setOnItemSelectedListener(new SafeItemSelectedListener() {
			@Override
			public void onItemSelected_try(AdapterView<?> parent, View view, int position, long id) {
				setActionInfo("GNSS参数设置参数类型");
				// Position 0 changes nothing, so the names and index keep whatever an earlier
				// selection or bean left in these fields.
				if (position == 1) {
					sourceName = "54参数";
					targetName = "80参数";
					selectedIndex = 1;
				} else if (position == 2) {
					sourceName = "54参数";
					targetName = "WGS84";
					selectedIndex = 2;
				} else if (position == 3) {
					sourceName = "80参数";
					targetName = "WGS84";
					selectedIndex = 3;
				} else if (position == 4) {
					sourceName = "54参数";
					targetName = "2000参数";
					selectedIndex = 4;
				} else if (position == 5) {
					sourceName = "80参数";
					targetName = "2000参数";
					selectedIndex = 5;
				}
				// Refreshes the da and df hints for the new pair.
				updateHints(sourceName, targetName);
			}

			@Override
			public void onNothingSelected_try(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * The three fields share one watcher, so the field being typed in is found by focus. If none
	 * of them has focus, dxEdit is used.
	 */
	private EditText getFocusedEditText() {
		if (dxEdit.isFocused())
			return dxEdit;
		if (dyEdit.isFocused())
			return dyEdit;
		if (dzEdit.isFocused())
			return dzEdit;
		return dxEdit;
	}

	private void addTextWatchers() {
		dxEdit.addTextChangedListener(textWatcher);
		dyEdit.addTextChangedListener(textWatcher);
		dzEdit.addTextChangedListener(textWatcher);
	}

	// Removes a minus sign typed anywhere but at the start of the value.
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// Example traces: "12-" ends with the minus, so it becomes "12"; "1-2" has the minus
			// at index 1, so it becomes "12"; "-12" has it at index 0 and is kept. A lone "-" is
			// too short to be checked.
			EditText view = getFocusedEditText();
			String transValue = charSequence.toString();
			// Calling setText inside this callback runs the watcher again on the shortened text.
			// That second pass stops once no misplaced minus remains.
			if (transValue.contains("-") && transValue.length() > 1) {
				setActionInfo("GNSS参数设置");
				int index = transValue.lastIndexOf("-");
				if (index == transValue.length() - 1) {
					view.setText(transValue.substring(0, transValue.length() - 1));
					view.setSelection(view.getText().toString().length());
					Toast.makeText(context, "输入错误: 此位置不能输入 － 号", Toast.LENGTH_LONG).show();
				} else if (index != transValue.length() - 1 && index != 0) {
					view.setText(transValue.substring(0, index).concat(transValue.substring(index + 1, transValue.length())));
					view.setSelection(view.getText().toString().length());
					Toast.makeText(context, "输入错误: 此位置不能输入 － 号", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};
	/**
	 * Returns false, and the dialog stays open, when validation fails. A null bean creates a new
	 * entry that is also kept in parameterBeans; otherwise the given bean is updated in place.
	 */
	private boolean saveParameter(GPSCoordinateParameterBean bean) {
		setActionInfo("GNSS参数设置保存");
		Logger.log("");
		currentName = nameEdit.getText().toString();
		if (!validateInput(sourceName, targetName, currentName))
			return false;

		String conversionParam = conversionSpinner.getSelectedItem().toString();
		double dx = 0.0;
		double dy = 0.0;
		double dz = 0.0;
		String dxTextString = dxEdit.getText().toString();
		String dyTextString = dyEdit.getText().toString();
		String dzTextString = dzEdit.getText().toString();
		// Empty fields become 0.0, matching what validateInput treated them as.
		if (!TextUtils.isEmpty(dxTextString))
			dx = Double.parseDouble(dxTextString);
		if (!TextUtils.isEmpty(dyTextString))
			dy = Double.parseDouble(dyTextString);
		if (!TextUtils.isEmpty(dzTextString))
			dz = Double.parseDouble(dzTextString);

		if (bean == null) {
			bean = new GPSCoordinateParameterBean();
			parameterBeans.add(bean);
		}
		// Derives the SRIDs from the spinner index. For example, index 4 gives 4214 and 4490.
		setSridsForIndex(selectedIndex);
		double[] param = {dx, dy, dz};
		// The code below assumes getFieldName returns source到target,name: it splits that value on
		// the comma and then on 到, and reads the second half.
		bean.setData(sourceSrid, targetSrid, sourceName, targetName, conversionParam, param, currentName);

		// Register the parameter name in the colon-separated name list
		String gpsSettingName = settingsStore.getString2("GPSCANSHUSETTINGNAME", "");
		// The first saved parameter starts the list. Later names are appended only if the store
		// holds no value for the field name and the list does not already contain it.
		if (TextUtils.isEmpty(gpsSettingName)) {
			settingsStore.setString("GPSCANSHUSETTINGNAME", bean.getFieldName());
		} else {
			if (TextUtils.isEmpty(settingsStore.getString3(bean.getFieldName()))) {
				String[] names = gpsSettingName.split(nameSeparator);
				boolean isMark = false;
				for (int i = 0; i < names.length; i++) {
					if (names[i].equals(bean.getFieldName())) {
						isMark = true;
						break;
					}
				}
				if (!isMark)
					settingsStore.setString("GPSCANSHUSETTINGNAME",
							gpsSettingName + nameSeparator + bean.getFieldName());
			}
		}

		// The bean's text form is what reloadParameters and loadSavedParameters rebuild beans
		// from.
		settingsStore.setString(bean.getFieldName(), bean.toString());

		if (applyConversion) {
			int sourceSridInt = Integer.parseInt(bean.getSourceSrid());
			int targetSridInt = Integer.parseInt(bean.getTargetSrid());
			
			// These three pairs are registered source to target with the shifts as entered.
			if ((sourceSridInt == 4214 && targetSridInt == 4610) ||
					(sourceSridInt == 4214 && targetSridInt == 4490) ||
					(sourceSridInt == 4610 && targetSridInt == 4490)) {
				Projection.addTransform(Projection.fromCode(sourceSridInt),
						Projection.fromCode(targetSridInt), 
						TransformType.EllipsoidTrans3, new double[]{dx, dy, dz});
			} else {
				// The remaining pairs have 4326 as their target and are registered in reverse with
				// negated shifts. For example, 4610 to 4326 with dx 10 registers 4326 to 4610 with
				// dx -10.
				Projection.addTransform(Projection.fromCode(targetSridInt),
						Projection.fromCode(sourceSridInt), 
						TransformType.EllipsoidTrans3, new double[]{-dx, -dy, -dz});
			}
			applyConversion = false;
			skipExistCheck = false;
		}

		// Reduces the field name to source到target, which is then split into the two labels n1 and
		// n2.
		String toPropjSetting = bean.getFieldName().split(",")[0];
		String key54Content = settingsStore.getString3(key54);
		String key80Content = settingsStore.getString3(key80);
		String key5480Content = settingsStore.getString3(key54To80);
		String key542000Content = settingsStore.getString3(key54To2000);
		String key802000Content = settingsStore.getString3(key80To2000);

		String[] name = toPropjSetting.split("到");
		String n1 = name[0];
		String n2 = name[1];
		if (n1.equals(key80) && n2.equals(keyWgs84)) {
			// Follows the pair label to its stored default field name, then to that name's value.
			// Only when the result is empty is this bean registered and recorded as the new
			// default. The other four blocks work the same way.
			key80Content = settingsStore.getString3(key80Content);
			if (TextUtils.isEmpty(key80Content)) {
				// Like the applyConversion branch, pairs that end at WGS84 are registered target
				// to source with negated shifts.
				Projection.addTransform(Projection.fromCode(Integer.parseInt(this.targetSrid)),
						Projection.fromCode(Integer.parseInt(this.sourceSrid)), TransformType.EllipsoidTrans3,
						new double[]{-dx, -dy, -dz});
				settingsStore.setString(key80, bean.getFieldName());
			}
		}

		if (n1.equals(key54) && n2.equals(key80)) {
			key5480Content = settingsStore.getString3(key5480Content);
			if (TextUtils.isEmpty(key5480Content)) {
				Projection.addTransform(Projection.fromCode(Integer.parseInt(this.sourceSrid)),
						Projection.fromCode(Integer.parseInt(this.targetSrid)), TransformType.EllipsoidTrans3,
						new double[]{dx, dy, dz});
				settingsStore.setString(key54To80, bean.getFieldName());
			}
		}

		if (n1.equals(key54) && n2.equals(key2000)) {
			key542000Content = settingsStore.getString3(key542000Content);
			if (TextUtils.isEmpty(key542000Content)) {
				Projection.addTransform(Projection.fromCode(Integer.parseInt(this.sourceSrid)),
						Projection.fromCode(Integer.parseInt(this.targetSrid)), TransformType.EllipsoidTrans3,
						new double[]{dx, dy, dz});
				settingsStore.setString(key54To2000, bean.getFieldName());
			}
		}

		if (n1.equals(key80) && n2.equals(key2000)) {
			key802000Content = settingsStore.getString3(key802000Content);
			if (TextUtils.isEmpty(key802000Content)) {
				Projection.addTransform(Projection.fromCode(Integer.parseInt(this.sourceSrid)),
						Projection.fromCode(Integer.parseInt(this.targetSrid)), TransformType.EllipsoidTrans3,
						new double[]{dx, dy, dz});
				settingsStore.setString(key80To2000, bean.getFieldName());
			}
		}

		if (n1.equals(key54) && n2.equals(keyWgs84)) {
			key54Content = settingsStore.getString3(key54Content);
			if (TextUtils.isEmpty(key54Content)) {
				Projection.addTransform(Projection.fromCode(Integer.parseInt(this.targetSrid)),
						Projection.fromCode(Integer.parseInt(this.sourceSrid)), TransformType.EllipsoidTrans3,
						new double[]{-dx, -dy, -dz});
				settingsStore.setString(key54, bean.getFieldName());
			}
		}
		// Rebuilds the lists from the store and redraws them so the new or changed entry appears.
		reloadParameters();
		refreshLists();
		return true;
	}

	// Shows the semi-major axis and flattening differences as hints.
	private void updateHints(String from, String to) {
		// The four rows pair by index with the names below; a name that matches nothing leaves its
		// values at 0.0.
		ArrayList<double[]> arr = new ArrayList<>();
		arr.add(new double[]{6378137.0, 0.0033528106643315515});
		arr.add(new double[]{6378245.0, 0.003352329869259135});
		arr.add(new double[]{6378140.0, 0.0033528131778969143});
		arr.add(new double[]{6378137.0, 0.0033528106643315515});

		ArrayList<String> arrName = new ArrayList<>();
		arrName.add("WGS84");
		arrName.add("54参数");
		arrName.add("80参数");
		arrName.add("2000参数");

		double minusA = 0.0;
		double minusF = 0.0;
		double mA = 0.0;
		double mF = 0.0;
		double nA = 0.0;
		double nF = 0.0;
		for (int i = 0; i < arr.size(); i++) {
			double[] b = arr.get(i);
			String s = arrName.get(i);
			if (s.equals(from)) {
				mA = b[0];
				mF = b[1];
			}
			if (s.equals(to)) {
				nA = b[0];
				nF = b[1];
			}
		}
		// Example for 54参数 to 80参数: 6378245.0 minus 6378140.0 gives 105.0.
		minusA = mA - nA;
		minusF = mF - nF;
		// By default the hint is target minus source. For 80参数 to WGS84 that is 6378137.0 -
		// 6378140.0, which gives -3.0.
		daEdit.setHint(FileUtils2.formatNumber(-minusA, 15, false));
		dfEdit.setHint(FileUtils2.formatNumber(-minusF, 15, false));

		// A 2000 target, or the 54 to 80 pair, uses source minus target instead. For example, 54参数
		// to 2000参数 gives 108.0.
		if (to.equals("2000参数")) {
			daEdit.setHint(FileUtils2.formatNumber(minusA, 15, false));
			dfEdit.setHint(FileUtils2.formatNumber(minusF, 15, false));
		}

		if (from.equals("54参数") && to.equals("80参数")) {
			daEdit.setHint(FileUtils2.formatNumber(minusA, 15, false));
			dfEdit.setHint(FileUtils2.formatNumber(minusF, 15, false));
		}

		// For these two pairs to WGS84, the df hint is a fixed value that replaces the computed
		// one.
		if (from.equals("54参数") && to.equals("WGS84")) {
			dfEdit.setHint(FileUtils2.formatNumber(0.0000005, 15, false));
		}

		if (from.equals("80参数") && to.equals("WGS84")) {
			dfEdit.setHint(FileUtils2.formatNumber(0.0, 15, false));
		}
	}

	/**
	 * Hands each adapter the freshly built list and attaches it again. Sections whose list is now
	 * empty are hidden.
	 */
	private void refreshLists() {
		if (coord54ToWgsList.size() > 0) {
			wusiSettingLayout.setVisibility(View.VISIBLE);
			coordinateAdapter.setData(coord54ToWgsList);
			coordinateList.setAdapter(coordinateAdapter);
		} else {
			wusiSettingLayout.setVisibility(View.GONE);
		}

		if (coord80ToWgsList.size() > 0) {
			balingSettingLayout.setVisibility(View.VISIBLE);
			balingCdAdapter.setData(coord80ToWgsList);
			balingCdList.setAdapter(balingCdAdapter);
		} else {
			balingSettingLayout.setVisibility(View.GONE);
		}

		if (coord54To80List.size() > 0) {
			wusiBalingSettingLayout.setVisibility(View.VISIBLE);
			wusiBalingCdAdapter.setData(coord54To80List);
			wusiBalingCdList.setAdapter(wusiBalingCdAdapter);
		} else {
			wusiBalingSettingLayout.setVisibility(View.GONE);
		}

		if (coord54To2000List.size() > 0) {
			wusiLiangqianSettingLayout.setVisibility(View.VISIBLE);
			coord54To2000Adapter.setData(coord54To2000List);
			wusiLiangqianCdList.setAdapter(coord54To2000Adapter);
		} else {
			wusiLiangqianSettingLayout.setVisibility(View.GONE);
		}

		if (coord80To2000List.size() > 0) {
			balingLiangqianSettingLayout.setVisibility(View.VISIBLE);
			coord80To2000Adapter.setItems(coord80To2000List);
			balingLiangqianCdList.setAdapter(coord80To2000Adapter);
		} else {
			balingLiangqianSettingLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * The type code selects the list: 1 is 54 to WGS84, 2 is 80 to WGS84, 3 is 54 to 80, 4 is 54
	 * to 2000 and 5 is 80 to 2000. type must be 1 to 5 and position must be inside that list.
	 */
	public void deleteParameter(int type, int position) {
		Logger.log("");
		GPSCoordinateParameterBean bean = null;
		if (type == 1) {
			bean = coord54ToWgsList.get(position);
			// Stores an empty value rather than removing the key. reloadParameters skips empty
			// values, and the name stays in GPSCANSHUSETTINGNAME.
			settingsStore.setString(bean.getFieldName(), "");
		}
		if (type == 2) {
			bean = coord80ToWgsList.get(position);
			settingsStore.setString(bean.getFieldName(), "");
		}
		if (type == 3) {
			bean = coord54To80List.get(position);
			settingsStore.setString(bean.getFieldName(), "");
		}
		if (type == 4) {
			bean = coord54To2000List.get(position);
			settingsStore.setString(bean.getFieldName(), "");
		}
		if (type == 5) {
			bean = coord80To2000List.get(position);
			settingsStore.setString(bean.getFieldName(), "");
		}

		double dx = 0.0;
		double dy = 0.0;
		double dz = 0.0;

		int sourceSridInt = Integer.parseInt(bean.getSourceSrid());
		int targetSridInt = Integer.parseInt(bean.getTargetSrid());

		if (!TextUtils.isEmpty("" + sourceSridInt) && !TextUtils.isEmpty("" + targetSridInt)) {
			// Registers an all-zero shift for the deleted entry's source and target SRIDs, in
			// the same order saveParameter used, which is reversed when the target is 4326.
			if (targetSridInt == 4326) {
				Projection.addTransform(Projection.fromCode(targetSridInt), Projection.fromCode(sourceSridInt),
						TransformType.EllipsoidTrans3, new double[]{dx, dy, dz});
			} else {
				Projection.addTransform(Projection.fromCode(sourceSridInt), Projection.fromCode(targetSridInt),
						TransformType.EllipsoidTrans3, new double[]{dx, dy, dz});
			}
		}

		reloadParameters();
		refreshLists();
	}

	/**
	 * Each run builds new lists from scratch, so repeated calls never accumulate entries.
	 */
	public void reloadParameters() {
		coord54ToWgsList = new ArrayList<>();
		coord80ToWgsList = new ArrayList<>();
		coord54To80List = new ArrayList<>();
		coord54To2000List = new ArrayList<>();
		coord80To2000List = new ArrayList<>();
		settingNames = loadSettingNames();

		// With no stored names, all five lists stay empty.
		if (settingNames == null || settingNames.length <= 0)
			return;
		GPSCoordinateParameterBean bean = null;
		for (int i = 0; i < settingNames.length; i++) {
			String key = settingNames[i];
			String json = AppSettings.getInstance().getString2(key, "");
			if (TextUtils.isEmpty(json)) {
				continue;
			}
			// Every stored name must contain 到 before its first comma; otherwise reading name[1]
			// fails.
			String[] name = key.split(",")[0].split("到");
			String n1 = name[0];
			String n2 = name[1];
			if (n1.equals(key80) && n2.equals(keyWgs84)) {
				bean = new GPSCoordinateParameterBean(json);
				// A bean already in the list, as judged by its equals method, is not added a
				// second time.
				if (!coord80ToWgsList.contains(bean)) {
					coord80ToWgsList.add(bean);
				}
				continue;
			}
			if (n1.equals(key54) && n2.equals(key80)) {
				bean = new GPSCoordinateParameterBean(json);
				if (!coord54To80List.contains(bean)) {
					coord54To80List.add(bean);
				}
				continue;
			}

			if (n1.equals(key54) && n2.equals(key2000)) {
				bean = new GPSCoordinateParameterBean(json);
				if (!coord54To2000List.contains(bean)) {
					coord54To2000List.add(bean);
				}
				continue;
			}

			if (n1.equals(key80) && n2.equals(key2000)) {
				bean = new GPSCoordinateParameterBean(json);
				if (!coord80To2000List.contains(bean)) {
					coord80To2000List.add(bean);
				}
				continue;
			}

			if (n1.equals(key54) && n2.equals(keyWgs84)) {
				bean = new GPSCoordinateParameterBean(json);
				if (!coord54ToWgsList.contains(bean)) {
					coord54ToWgsList.add(bean);
				}
				continue;
			}
		}
	}

	/**
	 * Passing null adds a new parameter; passing a bean edits that bean.
	 */
	public void showEditDialog(GPSCoordinateParameterBean bean) {
		View v = LayoutInflater.from(this).inflate(R.layout.gps_parameters_input, null);
		bindViews(v, bean);
		GPSCoordinateParameterBean finalBean = bean;
		AlertDialog dialog = Dialogs.getInstance().showViewDialog(this, v, AppConstants.appName, new Dialogs.SafeClickListener() {
			@Override
			public void onClickListener_try(View view, Dialog dialog) {
				// The dialog closes only when the save succeeds, so the form stays filled after a
				// validation toast.
				if (saveParameter(finalBean)) {
					dialog.dismiss();
				}
			}
		});
		DialogWindowUtils.adjustDialogHeight(dialog,480);
		dialog.show();
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_coordinate_parameter);
		setActionInfo("GNSS参数设置界面初始化");
		setTitle("GNSS参数设置");
		settingsStore = AppSettings.getInstance();
		// initData must run before initView, which wraps the lists it creates.
		initData();
		initView();
	}

	@Override
	protected void onDestroy_try() throws Exception {
		super.onDestroy_try();
		// Redraws the map when the screen closes, after transforms may have been registered or
		// reset here.
		MapzoneApplication.getInstance().getGeoMap().requestRedraw();
	}

	/**
	 * Takes effect on the next successful save, which then clears it.
	 */
	public void setApplyConversion(boolean applyConversion) {
		this.applyConversion = applyConversion;
	}

	/**
	 * Stays in effect until a save with applyConversion set clears it.
	 */
	public void setSkipExistCheck(boolean skip) {
		this.skipExistCheck = skip;
	}

	@Override
	protected boolean keycodeBack() {
		return false;
	}
}
