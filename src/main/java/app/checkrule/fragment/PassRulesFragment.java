/*
 * Lists the rules that passed the check, as reported by the hosting CheckDataResultActivity, and
 * offers per-rule actions. Tapping a row opens the rule description unless the interceptor handles
 * action 1. A row's menu records its position and opens a popup whose entries show the description
 * or ask the activity to ignore the rule for the current record or for all records. The current
 * record key is read once when the view is created, and the list is reloaded on every resume.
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

public class PassRulesFragment extends BaseFragment2 {
	private RuleGroupAdapter adapter;
	private CheckDataResultActivity resultActivity;

	private SafeViewClickListener menuClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int index = (int) v.getTag();
			showPopupMenu(v, index);
		}
	};

	/**
	 * 展示菜单
	 */
	private void showPopupMenu(View view, int position) {
		selectedPosition = position;
		ArrayList<String> optionDatas = new ArrayList<>();
		optionDatas.add("数据检查规则");
		optionDatas.add("在当前记录中忽略此规则");
		optionDatas.add("在所有记录中忽略此规则");
		new ListAdapterPopup(getActivity(), view, null, optionDatas, true, popupItemSelect);

	}

	/**
	 * Key of the current record, read from the activity in onCreateView_try; entry 1 is refused
	 * with a toast when it is empty.
	 */
	private String guid;
	/**
	 * Saved by showPopupMenu and read when a popup entry is chosen.
	 */
	private int selectedPosition;

	private SafeItemClickListener popupItemSelect = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> adapterView, View view, int position, long id) {
			// Entries are 0 for the description, 1 for ignoring in the current record and 2 for
			// ignoring in all records.
			CheckRule rule = adapter.getItem(selectedPosition);
			switch (position) {
			case 0: {
				// 规则说明
				Intent intent = new Intent(getActivity(), CheckRuleInfoActivity.class);
				intent.putExtra("checkRule_info", rule);
				startActivity(intent);
				break;
			}
			// Needs the record key; without it nothing is changed and only a long toast is shown.
			case 1: {
				// 在当期记录中忽略此规则
				if (!TextUtils.isEmpty(guid)) {
					resultActivity.changeRuleState(0, selectedPosition, guid);
				} else {
					Toast.makeText(getContext(), "没有获取到当期记录的MZGUID，此功能无法使用。", Toast.LENGTH_LONG).show();
				}
				break;
			}
			// Ignoring for all records passes an empty guid in place of the record key.
			case 2: {
				// 在所有记录中忽略此规则
				resultActivity.changeRuleState(0, selectedPosition, "");
			}
			}
		}
	};

	private SafeViewClickListener itemClick = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) {
			int position = (int) v.getTag(RuleGroupAdapter.tagPosition);
			CheckRule rule = adapter.getItem(position);
			CheckRuleInterceptor interceptor = DataManager.getInstance().getCollector();
			if (interceptor != null && interceptor.interceptAction(1, v.getContext(), rule)) {
				return;
			}
			// 规则说明
			Intent intent = new Intent(getActivity(), CheckRuleInfoActivity.class);
			intent.putExtra("checkRule_info", rule);
			startActivity(intent);
		}
	};

	/**
	 * Re-reads the passed rules from the activity so the list shows its current set.
	 */
	public void refreshList() {
		ArrayList<CheckRule> items = resultActivity.getPassedRules();
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_pass_rules, null);
		ListView listView = (ListView) fragmentView.findViewById(R.id.elv_check_data_resut_activity);
		resultActivity = (CheckDataResultActivity) getActivity();
		guid = resultActivity.getPkUid();
		adapter = new RuleGroupAdapter(resultActivity, itemClick, menuClick);
		// Items are also set here, before the list is attached, so the list has data before the
		// first resume.
		adapter.setItems(resultActivity.getPassedRules());
		listView.setAdapter(adapter);
		return fragmentView;
	}

	@Override
	public void onResume_try() {
		refreshList();
	}
}
