/*
 * Shows the rules that failed a data check as a list, reading the record id, main table name,
 * filter and failing rules from the host CheckDataResultActivity, which must be the fragment's
 * activity. Each row has two handlers. The menu button offers rule info, or ignoring the rule for
 * the current record or for all records, and the activity does the ignoring. Tapping the row first
 * lets an optional interceptor from DataManager consume the tap, then an optional error handler.
 * Otherwise it opens a detail view for one matched id or an error list for several. The list is
 * refilled from the activity on creation and on every resume.
 */
package app.checkrule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.geo.CheckErrorHandler;
import app.geo.CheckRule;
import app.geo.DataCheckLogic;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import com.draderio.R;
import com.draderio.mapzone.checkrule.ui.CheckDataResultActivity;
import com.draderio.mapzone.checkrule.ui.CheckRuleErrorListActivity;
import com.draderio.mapzone.checkrule.ui.CheckRuleInfoActivity;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;

import java.util.ArrayList;

public class CheckDataResultFragment extends BaseFragment2 {

	/**
	 * 不通过的表的适配器
	 */
	private RuleGroupAdapter ruleAdapter;

	/**
	 * 当前期
	 */
	private String mzGuid;

	/**
	 * 错误类型
	 */
	private int errorType;

	/**
	 * Position of the last row whose action was tapped; -1 until a row is tapped.
	 */
	private int rowIndex = -1;
	private String filterText;

	private CheckDataResultActivity resultActivity;

	/**
	 * 主表表名
	 */
	private String tableName;

	@Override
	public android.view.View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_pass_rules, null);
		ListView expandableListView = (ListView) fragmentView.findViewById(R.id.elv_check_data_resut_activity);
		// The cast requires the host to be CheckDataResultActivity; any other activity throws
		// ClassCastException here.
		resultActivity = (CheckDataResultActivity) getActivity();
		mzGuid = resultActivity.getPkUid();
		tableName = resultActivity.getMainTableName();
		filterText = resultActivity.getFilter();
		ruleAdapter = new RuleGroupAdapter(resultActivity,
				itemActionListener,
				menuClickListener);
		// errorType is read only here, so setErrorType has to run before the view is created to
		// affect menu visibility.
		ruleAdapter.setMenuVisibility(errorType);
		ruleAdapter.setItems(resultActivity.getUnpassedRules());
		expandableListView.setAdapter(ruleAdapter);
		refreshRules();
		return fragmentView;
	}

	@Override
	public void onResume_try() throws Exception {
		super.onResume_try();
		refreshRules();
	}

	/**
	 * 设置错误类型
	 */
	public void setErrorType(int errorType) {
		// Later calls do not reach an adapter that already exists, because the value is applied
		// only in onCreateView_try.
		this.errorType = errorType;
	}

	private SafeViewClickListener menuClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View view) {
			// The menu button's plain tag must hold the row position as an Integer; a missing tag
			// fails on unboxing.
			int groupPosition = (Integer) view.getTag();
			showRuleMenu(view, groupPosition);
		}
	};

	private int selectedPosition;

	private void showRuleMenu(View view, int groupPosition) {
		// Kept in a field because the popup callback receives only the menu index, not the row it
		// was opened from.
		this.selectedPosition = groupPosition;
		ArrayList<String> menuItems = new ArrayList<String>();
		menuItems.add("数据检查规则");
		menuItems.add("在当前记录中忽略此规则");
		menuItems.add("在所有记录中忽略此规则");
		// The order of menuItems must match the cases in menuItemListener: 0 info, 1 ignore for
		// this record, 2 ignore for all records.
		new ListAdapterPopup(getActivity(), view, null, menuItems, true, menuItemListener);
	}

	private SafeItemClickListener menuItemListener = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> parent, View itemView, int position, long id) {
			CheckRule checkRule = ruleAdapter.getItem(selectedPosition);
			switch (position) {
				case 0: {
					Intent intent = new Intent(getActivity(), CheckRuleInfoActivity.class);
					intent.putExtra("checkRule_info", checkRule);
					startActivity(intent);
				}
					break;
				case 1: {
					// Ignoring for the current record needs the record id; without one the user
					// only gets a toast.
					if (!TextUtils.isEmpty(mzGuid)) {
						resultActivity.changeRuleState(1, selectedPosition, mzGuid);
					} else {
						Toast.makeText(getContext(), "没有获取到当期记录的MZGUID，此功能无法使用。", Toast.LENGTH_LONG).show();
					}
				}
					break;
				case 2: {
					// An empty id, rather than mzGuid, asks the activity to ignore the rule across
					// all records.
					resultActivity.changeRuleState(1, selectedPosition, "");
				}
					break;
			}

		}
	};

	private SafeViewClickListener itemActionListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View view) {
			// Row actions read the position from the keyed tag RuleGroupAdapter.tagPosition,
			// unlike the menu button, which uses the plain tag.
			int groupPosition = (Integer)view.getTag(RuleGroupAdapter.tagPosition);
			rowIndex = groupPosition;
			CheckRule checkRule = ruleAdapter.getItem(groupPosition);
			CheckRuleInterceptor collector = DataManager.getInstance().getCollector();
			// If the interceptor returns true, the tap is consumed and nothing below runs.
			if (collector != null && collector.interceptAction(0, view.getContext(), checkRule)) {
				return;
			}
			checkRule.setSeverity(groupPosition);
			handleRuleAction(view, checkRule);
		}
	};

	private void handleRuleAction(View view, CheckRule checkRule) {
		CheckErrorHandler handler = DataCheckLogic.getInstance().getErrorHandler();
		// A registered error handler gets the first chance; the default path below runs only when
		// it is absent or returns false.
		if (handler == null || !handler.onCheckError(getActivity(), checkRule, checkRule.getTableName(), checkRule.getMatchedIds())) {
			ArrayList<String> pkuids = checkRule.getMatchedIds();
			int size = pkuids.size();
			// A rule with no matched ids does nothing on tap.
			if (size == 0) {
			} else if (size == 1) {
				// With exactly one matched id the detail view opens directly, and it receives the
				// full list of failing rules.
				DataCheckLogic.getInstance().showErrorDetail(getActivity(),
						resultActivity.getUnpassedRules(),
						checkRule,
						checkRule.getTableName(),
						pkuids.get(0),
						resultActivity.getShowErrorType());
			} else {
				// With several ids, DataCheckLogic may handle the error itself; otherwise the list
				// screen gets the rule, table, display type and filter as extras.
				if (!DataCheckLogic.getInstance().handleError(getActivity(), checkRule)) {
					Intent intent = new Intent(resultActivity, CheckRuleErrorListActivity.class);
					intent.putExtra("checkRule", checkRule);
					intent.putExtra("tableName", tableName);
					intent.putExtra("showErrorType", resultActivity.getShowErrorType());
					intent.putExtra("filter", filterText);
					resultActivity.startActivity(intent);
				}
			}
		}
	}

	public void refreshRules() {
		// The list is read again from the activity each time, so rules ignored through the menu
		// drop out on the next resume.
		ruleAdapter.setItems(resultActivity.getUnpassedRules());
		ruleAdapter.notifyDataSetChanged();
	}
}
