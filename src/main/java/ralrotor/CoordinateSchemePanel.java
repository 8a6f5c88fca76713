/*
 * Drives the length/area calculation section of the add-data-default screen. It reads the saved
 * rule, decides which calculation schemes the layer's coordinate system allows, shows the scheme
 * name, coordinate text and unit, and builds a new FieldRule from the widgets. Scheme codes are
 * the strings "1" to "5", read as 1-based positions in schemeNameList. applyScheme turns a scheme
 * code into a coordinate code and also locks or unlocks the coordinate row. load must run before
 * the scheme picker, validate or buildAreaOrLengthBean, because it sets currentSystem and fills
 * schemeNameList.
 */
package ralrotor;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.ranking.FieldRule;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import constants.AppConstants;
import layer.Projection;

import java.util.ArrayList;

public class CoordinateSchemePanel {

	private ActivityLdtAddDataDefaultBinding mBinding;
	private LDTAddDataDefaultActivity mActivity;

	Projection currentSystem; // 当前图层坐标系
	private Projection selectedSystem; // 选择的坐标系
	/**
	 * Radio labels in the child order of the unit group: index 0 belongs to the first radio button
	 * and index 1 to the second.
	 */
	private String[] unit_name = {"米", "公里"};
	private String unit = "";
	/**
	 * Stored as the FieldRule field name: a 1-based scheme position held as a string.
	 */
	String schemeCode = "";
	/**
	 * Stored as the FieldRule display name: "3", "6", "4", a zone value, or the code of a
	 * projection the user picked.
	 */
	String coordinateCode = "";
	/**
	 * Records whether applyScheme last made the coordinate row clickable; load reads it to lock
	 * the row again.
	 */
	private boolean isChangdu_coordinate_layout_cliable = false;

	String schemeName = "";
	/**
	 * Filled in load; its positions define the scheme codes, so its order must match the cases in
	 * applyScheme and schemeNameByCode.
	 */
	ArrayList<String> schemeNameList;

	// 长度面积计算方案初始化和监听
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// One listener serves both the scheme row and the coordinate row and dispatches on the
			// view id.
			int id = view.getId();
			if (id == R.id.changdu_scheme_layout) {
				showSchemePicker();
			} else if (id == R.id.changdu_coordinate_layout) {
				showCoordinatePicker();
			}
		}
	};

	public CoordinateSchemePanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
		this.mBinding = binding;
		this.mActivity = activity;
		bindListeners();
	}

	// ---- 格式化坐标系名称 ----
	private String formatCoordinate(String code) {
		Logger.log("");
		// An empty code yields an empty string without parsing; a non-numeric code makes
		// Integer.parseInt throw.
		return (!TextUtils.isEmpty(code)) ? Projection.describeCode(Integer.parseInt(code)) : "";
	}

	// ---- 通过code输出计算方案名称 ----
	private String schemeNameByCode(String code) {
		Logger.log("");
		String reSult = "";
		// Codes "1" to "5" map to list indices 0 to 4, so "3" returns the third entry; any other
		// code returns an empty string.
		switch (code) {
			case "1":
				reSult = schemeNameList.get(0);
				break;
			case "2":
				reSult = schemeNameList.get(1);
				break;
			case "3":
				reSult = schemeNameList.get(2);
				break;
			case "4":
				reSult = schemeNameList.get(3);
				break;
			case "5":
				reSult = schemeNameList.get(4);
				break;
		}
		return reSult;
	}

	//特殊应用方案联动
	private String applyScheme(String schemeCode) {
		Logger.log("");
		// When the layer's code is 1000000, scheme "4" (layer coordinate system) is used whatever
		// code was passed in.
		if (currentSystem.getCode() == 1000000) {
			schemeCode = "4";
		}
		// Prefix for the zone cases: the name of the layer's geographic system with the 经纬度
		// wording removed.
		String geoCoordinate = formatCoordinate("" + currentSystem.toGeographic().getCode());
		geoCoordinate = geoCoordinate.replace("经纬度", "");
		// 根据方案名称确定实际坐标系
		switch (schemeCode) {
			case "1": { // 指定投影坐标系
				// Only this scheme unlocks the coordinate row. The result is the picked
				// projection's code, or an empty string when none is picked yet; the empty
				// coordinate text then makes validate reject the form.
				isChangdu_coordinate_layout_cliable = true;
				mBinding.changduCoordinateLayout.setFocusable(true);
				mBinding.changduCoordinateLayout.setClickable(true);
				//判断selectedSystem是否为空，若为空清空坐标系的值
				if (selectedSystem != null) {
					mBinding.changduCoordinateText.setText(formatCoordinate(selectedSystem.getCode() + ""));
					return selectedSystem.getCode() + "";
				}
				mBinding.changduCoordinateText.setText("");
				return "";
			}
			case "2": { // 3度分带
				// The 3- and 6-degree cases lock the row and return the fixed markers "3" and "6"
				// rather than a projection code.
				isChangdu_coordinate_layout_cliable = false;
				mBinding.changduCoordinateLayout.setFocusable(false);
				mBinding.changduCoordinateLayout.setClickable(false);
				mBinding.changduCoordinateText.setText(geoCoordinate + "3度分带(加分带)");
				return "3";
			}
			case "3": { // 6度分带
				isChangdu_coordinate_layout_cliable = false;
				mBinding.changduCoordinateLayout.setFocusable(false);
				mBinding.changduCoordinateLayout.setClickable(false);
				mBinding.changduCoordinateText.setText(geoCoordinate + "6度分带(加分带)");
				return "6";
			}
			case "4": { // 图层坐标系
				// Returns the marker "4" rather than the layer's own code; load skips "3", "6" and
				// "4" when it parses a saved code.
				isChangdu_coordinate_layout_cliable = false;
				mBinding.changduCoordinateLayout.setFocusable(false);
				mBinding.changduCoordinateLayout.setClickable(false);
				mBinding.changduCoordinateText.setText(formatCoordinate(currentSystem.getCode() + ""));
				return "4";
			}
			case "5": { // 图层分带
				isChangdu_coordinate_layout_cliable = false;
				mBinding.changduCoordinateLayout.setFocusable(false);
				mBinding.changduCoordinateLayout.setClickable(false);
				// The zone value is derived from the layer's own code, and its string form is both
				// shown and returned as the coordinate code.
				String curZone = Projection.zoneTypeOf(currentSystem.getCode()).toString();
				mBinding.changduCoordinateText.setText(geoCoordinate + curZone + "度分带(加分带)");

				return curZone;
			}
			// Unknown codes, such as "0" from a name that is not in schemeNameList, return an
			// empty coordinate code and leave the row's clickable state unchanged.
			default:
				return "";
		}
	}

	// ---- 长度面积单位组设置初始值
	private void refreshUnitGroup() {
		Logger.log("");
		// Treats the first children of changduUnitGroup as RadioButtons in unit_name order; the
		// one whose label equals unit is checked and the others are unchecked.
		for (int i = 0; i < unit_name.length; i++) {
			RadioButton rb = (RadioButton) mBinding.changduUnitGroup.getChildAt(i);
			rb.setText(unit_name[i]);
			rb.setChecked(unit.equals(unit_name[i]));
		}
	}

	// ---- 初始化按钮和文本框监听 ----
	private void bindListeners() {
		mBinding.changduSchemeLayout.setOnClickListener(clickListener);
		mBinding.changduCoordinateLayout.setOnClickListener(clickListener);
	}

	/**
	 * Projected layers whose code is in this list get four schemes; other projected layers also
	 * get the fifth, layer-zone scheme.
	 */
	private ArrayList<String> supportedProjectionCodes() {
		ArrayList<String> codes = new ArrayList<>();

		codes.add("900913");
		codes.add("3395");
		codes.add("3857");
		codes.add("102100");
		codes.add("102113");
		codes.add("54004");

		return codes;
	}

	// ---- 加载计算方案控件初始值 ----
	public void load() {
		mBinding.changduCoordinateText.setText("");
		mBinding.changduSchemeText.setText("");

		// Looks up the layer by the activity's table name in the application's main map; its
		// projection drives every later choice in this panel.
		currentSystem = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayer(mActivity.getTableName()).getProjection();
		// The saved FieldRule reuses its slots: the field name holds the scheme code, the display
		// name holds the coordinate code, and the key holds the unit.
		FieldRule temp = mActivity.getDefaultBean().getAreaOrLengthBean();
		schemeCode = temp.getFieldName();
		coordinateCode = temp.getDisplayName();
		if (!TextUtils.isEmpty(coordinateCode)) {
			// "3", "6" and "4" are scheme markers; any other non-empty value is parsed as a
			// projection code and becomes the preselected system for scheme "1".
			if (!coordinateCode.equals("3") && !coordinateCode.equals("6") && !coordinateCode.equals("4")) {
				selectedSystem = Projection.fromCode(Integer.parseInt(coordinateCode));
			}
		}

		// 初始化方案名称
		//是否可点击的初始化
		if (TextUtils.isEmpty(schemeCode)) {
			// With no saved scheme, scheme "2" (3-degree zones) is used, or the only listed scheme
			// "1" when the layer's code is 1000000.
			schemeCode = (currentSystem.getCode() == 1000000) ? "1" : "2";
		}
		// applyScheme fills the coordinate text and also replaces coordinateCode with its derived
		// value.
		coordinateCode = "" + this.applyScheme(schemeCode);
		//长度面积单位初始化
		unit = temp.getKey();
		// An empty saved unit falls back to the first label, 米.
		if (TextUtils.isEmpty(unit)) {
			unit = "米";
		}
		//可选择计算方案
		schemeNameList = new ArrayList<>();
		// The list depends on the layer: one entry for code 1000000, three for unprojected
		// systems, and four or five for projected ones.
		if (currentSystem.getCode() == 1000000) {
			schemeNameList.add("使用图层坐标系计算");
		} else {
			if (currentSystem.isProjected()) {
				if (supportedProjectionCodes().contains(currentSystem.getCode() + "")) {
					schemeNameList.add("指定投影坐标系计算");
					schemeNameList.add("使用3度分带方式且跨带时分带计算");
					schemeNameList.add("使用6度分带方式且跨带时分带计算");
					schemeNameList.add("使用图层坐标系计算");
				} else {
					schemeNameList.add("指定投影坐标系计算");
					schemeNameList.add("使用3度分带方式且跨带时分带计算");
					schemeNameList.add("使用6度分带方式且跨带时分带计算");
					schemeNameList.add("使用图层坐标系计算");
					schemeNameList.add("使用图层分带方式且跨带时分带计算");
				}
			} else {
				schemeNameList.add("指定投影坐标系计算");
				schemeNameList.add("使用3度分带方式且跨带时分带计算");
				schemeNameList.add("使用6度分带方式且跨带时分带计算");
			}
		}

		// The scheme name is set last because schemeNameByCode reads the list built above.
		refreshUnitGroup();
		if (!isChangdu_coordinate_layout_cliable) {
			mBinding.changduCoordinateLayout.setFocusable(false);
			mBinding.changduCoordinateLayout.setClickable(false);
		}
		// 设置计算方案名称显示
		mBinding.changduSchemeText.setText(schemeNameByCode(schemeCode));
	}

	// ---- 长度面积参数校验 ----
	public boolean validate() {
		// Checks the displayed texts rather than the fields; for example, scheme "1" with no
		// picked projection fails on the empty coordinate text.
		String changduSchemeName = mBinding.changduSchemeText.getText().toString().trim();
		String changduCoordinateName = mBinding.changduCoordinateText.getText().toString().trim();
		if (TextUtils.isEmpty(changduSchemeName)) {
			Toast.makeText(mActivity, "请选择计算方案", Toast.LENGTH_LONG).show();
			return false;
		}

		if (TextUtils.isEmpty(changduCoordinateName)) {
			Toast.makeText(mActivity, "请选择投影坐标系", Toast.LENGTH_LONG).show();
			return false;
		}

		// Requires one of the two unit radios to be checked.
		if (!mBinding.changduUnitRadioButton1.isChecked() && !mBinding.changduUnitRadioButton2.isChecked()) {
			Toast.makeText(mActivity, "请选择单位", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	// ---- 从控件构建 FieldRule ----
	public FieldRule buildAreaOrLengthBean() {
		String changduSchemeName = mBinding.changduSchemeText.getText().toString().trim();
		if (mBinding.changduUnitRadioButton1.isChecked()) {
			unit = unit_name[0];
		} else if (mBinding.changduUnitRadioButton2.isChecked()) {
			unit = unit_name[1];
		}
		// Recovers the scheme code from the displayed name: the third name in the list gives "3",
		// and a name missing from the list gives -1 + 1 = "0".
		String newSchemeCode = "" + (schemeNameList.indexOf(changduSchemeName) + 1);
		// Calling applyScheme here also rewrites the coordinate text and the row's clickability.
		String newCoordinateCode = this.applyScheme(newSchemeCode);
		FieldRule fieldRule = new FieldRule();
		// The table-name slot holds the default bean's field name.
		fieldRule.setTableName(mActivity.getDefaultBean().getFieldName());
		fieldRule.setKey(unit);
		fieldRule.setFieldName(newSchemeCode);
		fieldRule.setDisplayName(newCoordinateCode);
		return fieldRule;
	}

	// ---- 显示坐标系选择对话框 ----
	public void showCoordinatePicker() {
		CoordinateSystemDialog dialog = new CoordinateSystemDialog(mActivity);
		dialog.show();
		// The listener is attached after show; a null projection only shows a message and
		// keeps the earlier choice.
		dialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
			@Override
			public void onConfirm(Projection pro) {
				if (pro == null) {
					Dialogs.getInstance().showTitledText(mActivity, mActivity.getResources().getString(R.string.app_name), "没有选择坐标系");
				} else {
					String name = pro.getName();
					// Keeping the picked projection lets a later applyScheme("1") report its code.
					mBinding.changduCoordinateText.setText(name);
					selectedSystem = pro;
				}
			}
		});
	}

	//——计算方案弹窗＿
	private void showSchemePicker() {
		Dialogs.showItemsDialog(mActivity, AppConstants.appName, schemeNameList.toArray(new String[0]), new SafeDialogClickListener(mActivity) {
			@Override
			public void onClick_try(DialogInterface dialog, int which) throws Exception {
				// which is 0-based, so picking the first item sets scheme code "1".
				setSchemeCode("" + (which + 1));
				schemeName = schemeNameList.get(which);
				mBinding.changduSchemeText.setText(schemeName);
				dialog.dismiss();
				// Re-derives the coordinate code and the row state for the newly chosen scheme.
				coordinateCode = applyScheme("" + (which + 1));
			}
		});
	}

	public void setSchemeCode(String str) {
		schemeCode = str;
	}

}
