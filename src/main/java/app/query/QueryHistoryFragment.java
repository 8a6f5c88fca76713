/*
 * Lists saved query history in a ListView and offers a clear-all action. The table name given to
 * newInstance is used only by that action, which blanks the shared history key plus this table's
 * date and click-point settings, then reloads the adapter.
 */
package app.query;

import app.util.AppSettings;
import app.util.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.adapter.QueryHistoryAdapter;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

@SuppressLint("ValidFragment")
public class QueryHistoryFragment extends BaseFragment2 {

	private String tableName;
	private QueryHistoryAdapter queryHistoryAdapter;
	private View rootView;

	/**
	 * The table name is held in a field and also in the arguments bundle.
	 */
	public static QueryHistoryFragment newInstance(String tableName) {

		QueryHistoryFragment queryHistoryFragment = new QueryHistoryFragment();
		queryHistoryFragment.setTableName(tableName);
		Bundle args = new Bundle();
		args.putString("tableName", tableName);
		queryHistoryFragment.setArguments(args);
		return queryHistoryFragment;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initView() {
		// The adapter receives a transaction begun on the parent manager; nothing in this class
		// commits it.
		FragmentTransaction fragmentTransaction = getParentFragmentManager()
				.beginTransaction();
		ListView temporaryLayerListView = (ListView) rootView
				.findViewById(R.id.query_history_lv);
		queryHistoryAdapter = new QueryHistoryAdapter(getActivity(),
				fragmentTransaction);
		temporaryLayerListView.setAdapter(queryHistoryAdapter);
		TextView tvClearAll = (TextView) rootView
				.findViewById(R.id.query_fragment_clear);
		tvClearAll.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				// 清空查询历史记录
				AppSettings.getInstance().setString(
						QueryConditionFragment.queryHistoryKey, "");
				// 清空默认日期
				AppSettings.getInstance().setString(
						tableName + QueryConditionFragment.dateKey, "");
				// 清空默认定位
				AppSettings.getInstance().setString(
						tableName + QueryConditionFragment.clickPointKey, "");
				// The adapter reloads the now-empty history before notifying, so the list redraws
				// from fresh data.
				queryHistoryAdapter.loadHistory();
				queryHistoryAdapter.notifyDataSetChanged();
			}
		});

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.liebiao_query__history_fg,
				container, false);
		Logger.log("QueryHistoryFragment，执行历史查询功能");
		if (tableName == null && getArguments() != null) {
			tableName = getArguments().getString("tableName");
		}
		// initView needs rootView, so it runs after inflation.
		initView();
		return rootView;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
