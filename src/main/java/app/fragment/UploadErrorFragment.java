/*
 * Shows the field validation errors found for a set of data tables and, when one is tapped, opens
 * the record behind it. loadUploadErrors hands FieldChecker.findInvalidFields to a ProgressTask
 * and passes its result to updateAdapter, which swaps the list held by the inner
 * UploadErrorAdapter. The list view and adapter are created in onCreateView, so loadUploadErrors
 * relies on the view already existing.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;

import app.fieldcheck.FieldChecker;

import task.ProgressTask;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

//上传错误
public class UploadErrorFragment extends BaseFragment2 {

	private ListView listView;
	private UploadErrorAdapter adapter;

	/**
	 * Looks up the tapped error and starts the detail activity that APPConfiguration maps to its
	 * alias, passing the alias as tableName and the error's key value as PRIMARY_KEY.
	 */
	private SafeItemClickListener itemClickListener = new SafeItemClickListener() {
		@Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
			FieldChecker.ValidationError validationError = adapter.getItem(position);
			String source = validationError.getAlias();

			Intent intent = new Intent(getActivity(), APPConfiguration.DetailSettings.getActivityClass(source));
			intent.putExtra("tableName", source);

			intent.putExtra("PRIMARY_KEY", validationError.getKeyValue());
			startActivity(intent);
		}
	};

	/**
	 * Replaces the adapter's list with the given one and redraws; setItems stores the list by
	 * reference rather than copying it.
	 */
	private void updateAdapter(List<FieldChecker.ValidationError> validationErrors) {
		adapter.setItems(validationErrors);
		adapter.notifyDataSetChanged();
	}

	public void loadUploadErrors(ArrayList<String> dataTables) {
		// doingOperate produces the error list, and resultOperate receives it as object; a null
		// result becomes an empty list, which clears the view.
		new ProgressTask(this.getContext(), "加载数据……", new TaskCallback() {

			@Override
			public boolean resultOperate(Context context, Object object) throws Exception {
				// 获取返回的数据
				@SuppressWarnings("unchecked")
				List<FieldChecker.ValidationError> validationErrors = object != null ? (List<FieldChecker.ValidationError>) object
						: new ArrayList<>();
				// 更新适配器数据
				updateAdapter(validationErrors);
				return false;
			}

			@Override
			public Object doingOperate() throws Exception {
				return FieldChecker.findInvalidFields(dataTables);
			}

			@Override
			public void resultCancel(Context context) throws Exception {
			}
		}).execute();
	}

	/**
	 * Inner adapter holding the errors to display; it starts with an empty list, so getCount is 0
	 * before the first load.
	 */
	class UploadErrorAdapter extends BaseAdapter {

		private List<FieldChecker.ValidationError> items;
		private Context context;

		public UploadErrorAdapter(Context context) {
			this.context = context;
			items = new ArrayList<>();
		}


		/**
		 * Reuses recycled rows. A row is inflated and its four text views cached in an
		 * ErrorViewHolder tag only when convertView is null; a recycled row reuses its cached
		 * holder, so findViewById runs once per row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ErrorViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_list_show_upload_error_data_layout,
						parent, false);
				holder = new ErrorViewHolder();
				holder.tableNameView = convertView.findViewById(R.id.tv_table_name_show_upload_error_layout);
				holder.fieldNameView = convertView.findViewById(R.id.tv_field_name_show_upload_error_layout);
				holder.fieldValueView = convertView.findViewById(R.id.tv_field_value_show_upload_error_layout);
				holder.errorMessageView = convertView.findViewById(R.id.tv_error_message_show_upload_error_layout);
				convertView.setTag(holder);
			} else {
				holder = (ErrorViewHolder) convertView.getTag();
			}

			final FieldChecker.ValidationError item = getItem(position);
			// The row shows getSource as the table name, while the click handler uses getAlias to
			// choose the activity.
			holder.tableNameView.setText(item.getSource());
			holder.fieldNameView.setText(item.getFieldName());
			holder.fieldValueView.setText(item.getValueText());
			holder.errorMessageView.setText(item.getErrorMessage());
			return convertView;
		}

		class ErrorViewHolder {
			public TextView tableNameView;
			public TextView fieldNameView;
			public TextView fieldValueView;
			public TextView errorMessageView;

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FieldChecker.ValidationError getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no IDs of their own, so the position serves as the ID.
			return position;
		}

		/**
		 * Keeps the caller's list as is; the caller must then call notifyDataSetChanged, as
		 * updateAdapter does.
		 */
		public void setItems(List<FieldChecker.ValidationError> validationErrors) {
			this.items = validationErrors;
		}
	}

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_show_upload_erro, container, false);
		listView = v.findViewById(R.id.lv_error_list_show_upload_error_layout);
		adapter = new UploadErrorAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		return v;
	}
}
