/*
 * Shows the ignored check rules of the hosting CheckDataResultActivity in two lists, split by
 * isIgnoreAll: rules ignored for the current record and rules ignored for all records. Each list
 * has its own RuleGroupAdapter and listeners. A menu click records which list it came from in
 * ruleMode and the row in selectedPosition, and the shared popup listener uses both to find the
 * rule. The popup's second entry asks the activity to restore the rule, and both lists are rebuilt
 * from the activity on every resume.
 */
package app.checkrule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draderio.R;
import com.draderio.mapzone.checkrule.ui.CheckDataResultActivity;
import com.draderio.mapzone.checkrule.ui.CheckRuleInfoActivity;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.geo.CheckRule;

import data.DataManager;

import cn.dradavo.mapzone.view.ListAdapterPopup;

import java.util.ArrayList;

public class IgnoreRulesFragment extends BaseFragment2 {
	private View rootView;
	/**
	 * 忽略的数据检查规则-当期记录
	 */
	private RuleGroupAdapter currentAdapter;
	/**
	 * 忽略的数据检查规则-全部记录
	 */
	private RuleGroupAdapter allAdapter;
	/**
	 * Set in onCreateView_try by casting the host activity, so this fragment must be hosted by a
	 * CheckDataResultActivity.
	 */
	private CheckDataResultActivity resultActivity;

	/**
	 * 1 means the current-record list and 2 the all-records list. It must be set before
	 * showPopupMenu, because the popup listener reads it afterwards.
	 */
	private int ruleMode = 1;

	private SafeViewClickListener currentMenuClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int index = (int) v.getTag();
			ruleMode = 1;
			showPopupMenu(v, index);
		}
	};

	private SafeViewClickListener allMenuClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int index = (int) v.getTag();
			ruleMode = 2;
			showPopupMenu(v, index);
		}
	};

	/**
	 * Row index saved when the popup opens, because the popup callback reports only the chosen
	 * entry, not the row.
	 */
	private int selectedPosition;

	private SafeItemClickListener popupItemSelect = new SafeItemClickListener() {

		// position here is the menu entry: 0 opens the rule description and 1 restores the rule.
		@Override
		public void onItemClick_try(AdapterView<?> adapterView, View view, int position, long id) {
			CheckRule checkRule = getRuleAt(selectedPosition);
			switch (position) {
			case 0: {
				// 规则说明
				Intent intent = new Intent(getActivity(), CheckRuleInfoActivity.class);
				intent.putExtra("checkRule_info", checkRule);
				startActivity(intent);
				break;
			}
			case 1: {
				// 移除此忽略规则
				String guid = resultActivity.getPkUid();
				// Restoring from the all-records list passes an empty guid instead of the current
				// record's key.
				if (ruleMode == 2) {
					guid = "";
				}
				resultActivity.restoreIgnoredRule(checkRule, guid);
			}
			}
		}
	};

	/**
	 * Reads from the list that ruleMode selects; any value other than 1 reads the all-records
	 * list.
	 */
	private CheckRule getRuleAt(int index) {
		CheckRule rule = null;
		if (ruleMode == 1) {
			rule = currentAdapter.getItem(index);
		} else {
			rule = allAdapter.getItem(index);
		}
		return rule;
	}

	private void openRuleInfo(View view, CheckRule rule) {
		// 规则说明
		Intent intent = new Intent(getActivity(), CheckRuleInfoActivity.class);
		intent.putExtra("checkRule_info", rule);
		startActivity(intent);
	}

	private SafeViewClickListener currentItemClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int position = (int) v.getTag(RuleGroupAdapter.tagPosition);
			CheckRule rule = currentAdapter.getItem(position);
			CheckRuleInterceptor interceptor = DataManager.getInstance().getCollector();
			// Current-record rows ask the interceptor with action 3 and all-records rows with
			// action 2; when it reports the action handled, the description is not opened.
			if (interceptor != null && interceptor.interceptAction(3, v.getContext(), rule)) {
				return;
			}
			openRuleInfo(v, rule);
		}
	};

	private SafeViewClickListener allItemClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int position = (int) v.getTag(RuleGroupAdapter.tagPosition);
			CheckRule rule = allAdapter.getItem(position);
			CheckRuleInterceptor interceptor = DataManager.getInstance().getCollector();
			if (interceptor != null && interceptor.interceptAction(2, v.getContext(), rule)) {
				return;
			}
			openRuleInfo(v, rule);
		}
	};

	/**
	 * 展示菜单
	 */
	private void showPopupMenu(View view, int position) {
		selectedPosition = position;
		ArrayList<String> optionDatas = new ArrayList<>();
		optionDatas.add("数据检查规则");
		optionDatas.add("从列表中移除此忽略规则");
		new ListAdapterPopup(getActivity(), view, null, optionDatas, true, popupItemSelect);

	}

	private void initView(View view) {
		ListView currentView = (ListView) view.findViewById(R.id.elv_current_data_ignore_resut_activity);
		currentView.setVisibility(View.VISIBLE);
		currentAdapter = new RuleGroupAdapter(resultActivity, currentItemClick, currentMenuClick);
		currentView.setAdapter(currentAdapter);

		ListView allView = (ListView) view.findViewById(R.id.elv_all_data_ignore_resut_activity);
		allAdapter = new RuleGroupAdapter(resultActivity, allItemClick, allMenuClick);
		allView.setAdapter(allAdapter);
		refreshLists();
	}

	/**
	 * Both lists are rebuilt from the activity's full ignored list, so each rule lands in exactly
	 * one of them.
	 */
	public void refreshLists() {
		ArrayList<CheckRule> items = resultActivity.getIgnoredRules();
		ArrayList<CheckRule> ignoreRecordRules = new ArrayList<CheckRule>();
		ArrayList<CheckRule> ignoreAllRules = new ArrayList<CheckRule>();
		for (CheckRule rule : items) {
			if (rule.isIgnoreAll()) {
				ignoreAllRules.add(rule);
			} else {
				ignoreRecordRules.add(rule);
			}
		}
		currentAdapter.setItems(ignoreRecordRules);
		currentAdapter.notifyDataSetChanged();
		allAdapter.setItems(ignoreAllRules);
		allAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_ignore_rules, null);
		resultActivity = (CheckDataResultActivity) getActivity();
		initView(rootView);
		return rootView;
	}

	@Override
	public void onResume_try() throws Exception {
		super.onResume_try();
		refreshLists();
	}
}
