/*
 * Lists saved overlay-analysis conditions for the current history key. AppSettings stores them as
 * one string, with entries separated by '#'. Tapping an entry parses it through
 * AnalyzeHistoryCache and swaps an AnalyzeContentFragment into the analysis content area. The
 * per-item delete and clear-all buttons rewrite the stored string, then call initData and notify
 * the adapter. initData must run before the adapter reads lvParams.
 */
package app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.backup2.AnalyzeHistoryCache;
import app.dialog.Dialogs;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;

import com.calvira.dradavo.base.BaseFragment2;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.util.ArrayList;

public class AnalyzeHistoryFragment extends BaseFragment2 {

	private View rootView;
	private HistoryAdapter adapter;
	private String[] lvParams;
	private String templateName;
	private Activity activity;
	private ArrayList<String> defaultFields = new ArrayList<String>();

	/**
	 * Registers with the application stack; onDestroy_try removes it again.
	 */
	public AnalyzeHistoryFragment(Activity activity) {
		this.activity = activity;
		MapzoneApplication.getInstance().addStack(this);
	}
	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.liebiao_analyze_history_fg, container, false);
		// initData comes first because the adapter built in initView reads lvParams.
		initData();
		initView();
		return rootView;
	}

	private void initData() {
		AnalyzeHistoryCache analyzeHistoryCache = AnalyzeHistoryCache.getInstance();
		// The same key is used to read the history here and to write it back when entries are
		// deleted.
		templateName = analyzeHistoryCache.getHistoryKey();
		defaultFields.clear();
		defaultFields.add("pk_uid");
		defaultFields.add("mzarea");
		defaultFields.add("mzlength");
		defaultFields.add("geometry");
		defaultFields.add("mzguid");
		defaultFields.add("extblob");
		String paramString = AppSettings.getInstance().getString2(templateName,"");
		// A missing or empty string gives null, so getCount returns 0; "a#b" gives two entries.
		if(!TextUtils.isEmpty(paramString)) {
			lvParams = paramString.split("#");
		}else {
			lvParams = null;
		}
	}

	private void initView() {
		ListView lv = rootView.findViewById(R.id.analyze_history_fragment_lv);
		View cleraView = rootView.findViewById(R.id.analyze_history_fragment_clear);
		adapter = new HistoryAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String uiparamString = lvParams[position];
				TemplateAnalyzeBean templateBean = AnalyzeHistoryCache.getInstance().parseAnalyzeBean(uiparamString);
				// An entry with no target table is reported to the user instead of opening the
				// content fragment.
				if (!TextUtils.isEmpty(templateBean.getTargetTable())) {
					FragmentManager fuManager = getActivity().getSupportFragmentManager();
					FragmentTransaction transaction = fuManager.beginTransaction();
					AnalyzeContentFragment analyzeContentFragment = new AnalyzeContentFragment(activity, templateBean);
					// Replaces whatever fills the content container; commitAllowingStateLoss lets
					// the commit go through even after the activity state is saved.
					transaction.replace(R.id.analyze_fragment_content_fl, analyzeContentFragment).commitAllowingStateLoss();
				} else {
					Dialogs.showAppMessage(activity,"当前历史分析条件有问题，没有分析表的名称");
				}
			}
		});
		cleraView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllHistory();
			}
		});
		// Updates the host screen's title through the static callback each time the view is built.
		AnalyzeFragment.titleCallback.onTitleChanged(1,"历史分析条件");
	}

	private void clearAllHistory() {
		Dialogs.getInstance();
		Dialogs.showChoiceMessage(getContext(), "删除提醒", "确定要删除叠加分析所有的历史分析条件？", false, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog) {
						dialog.dismiss();
						int id = v.getId();
						if (id == R.id.dialog_cancel) {
							return;
						}
						// Writing an empty string makes initData set lvParams to null, which
						// empties the list.
						AppSettings.getInstance().setString(templateName, "");
						initData();
						adapter.notifyDataSetChanged();
					}
				});
	}

	class HistoryAdapter extends BaseAdapter {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.liebiao_statistics_history_item, null);
				holder = new ViewHolder();
				holder.titleTV = convertView.findViewById(R.id.statistics_history_item_title_tv);
				holder.deleteLL = convertView.findViewById(R.id.statistics_history_lvitem_iv);
				holder.contentTV = convertView.findViewById(R.id.statistics_history_item_content_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each entry reads "table*groups;fields;subtotal". For example, "t1*a,b;c;Y" titles
			// the row with t1's display name, lists the aliases of a and b as conditions and c as
			// a field, and shows Y for subtotals. Empty entries and unknown tables return the row
			// without filling it.
			if (lvParams.length > 0) {
				holder.titleTV.setText("");
				holder.contentTV.setText("");
				// The row position is kept as a tag so the shared delete listener knows which
				// entry to remove.
				holder.deleteLL.setTag(position);
				holder.deleteLL.setOnClickListener(deleteClickListener);
				String string = lvParams[position];
				if (TextUtils.isEmpty(string)) {
					return convertView;
				}
				String[] mainStrings = string.split("\\*");
				String table = mainStrings[0];
				if (DataManager.getInstance().getTableByName(table) == null) {
					return convertView;
				}
				String subString = mainStrings[1];
				String[] subStrings = subString.split(";");
				String[] firstLevelGroups = subStrings[0].split(",");
				String[] statisticLevelGroups = subStrings[1].split(",");
				String showTotal = subStrings[2];
				String tableName = DataManager.getInstance().getTableByName(table).getDisplayName();
				holder.titleTV.setText(tableName);
				String tipString = "分析条件：";
				String levelTableName;
				TableQuery tableQuery = DataManager.getInstance().getTableByName(table);
				// Field names not found in the table are skipped; found aliases are joined with
				// "，".
				for (int i = 0; i < firstLevelGroups.length; i++) {
					FieldDef fieldDef = tableQuery.findField(firstLevelGroups[i]);
					if (fieldDef != null) {
						levelTableName = fieldDef.aliasName;
						if (i == 0) {
							tipString += levelTableName;
						} else {
							tipString += "，" + levelTableName;
						}
					}
				}
				tipString += "\n\n分析字段：";
				for (int i = 0; i < statisticLevelGroups.length; i++) {
					FieldDef fieldDef = tableQuery.findField(statisticLevelGroups[i]);
					if (fieldDef != null) {
						levelTableName = fieldDef.aliasName;
						if (i == 0) {
							tipString += levelTableName;
						} else {
							tipString += "，" + levelTableName;
						}
					}
				}
				tipString += "\n\n分析结果显示小计：" + showTotal;
				holder.contentTV.setText(tipString);
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return lvParams == null ? 0 : lvParams.length;
		}
	}

	class ViewHolder {
		TextView titleTV;
		TextView contentTV;
		LinearLayout deleteLL;
	}

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View clickedView) {
			int id = clickedView.getId();
			if (id == R.id.statistics_history_lvitem_iv) {
				// Rebuilds the history from every entry except this one, joined with '#'; e.g.
				// deleting index 1 of "a#b#c" stores "a#c".
				final int position = (Integer) clickedView.getTag();
				Dialogs.getInstance();
				Dialogs.showChoiceMessage(getContext(), "删除提醒", "确定要删除当前的历史分析条件？", false, new Dialogs.SafeClickListener() {
							@Override
							public void onClickListener_try(View v, Dialog dialog) {
								dialog.dismiss();
								int id = v.getId();
								if (id == R.id.dialog_cancel) {
									return;
								}
								//删除当前分析记录
								String analyzeHistory = "";
								for (int i = 0; i < lvParams.length; i++) {
									if (i != position) {
										String param = lvParams[i];
										if (TextUtils.isEmpty(analyzeHistory)) {
											analyzeHistory = param;
										} else {
											analyzeHistory = analyzeHistory + "#" + param;
										}
									}
								}
								AppSettings.getInstance().setString(templateName, analyzeHistory);
								initData();
								adapter.notifyDataSetChanged();
							}
						});
			}
		}
	};

	@Override
	public void onDestroy_try() {
		// Undoes the registration made in the constructor.
		MapzoneApplication.getInstance().removeStack(this);
	}
}
