/*
 * List adapter that shows CodeEntry text. It keeps the caller's list as sourceItems and displays a
 * separate copy. setItems swaps in another list, such as a filtered subset, and reset restores the
 * source.
 */
package app.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderio.R;

import java.util.ArrayList;
import java.util.List;

import dictionary.CodeEntry;

public class DictionaryAdapter extends BaseAdapter {

	private Context context;
	private List<CodeEntry> items = new ArrayList<>();
	private List<CodeEntry> sourceItems;

	public DictionaryAdapter(Context context, List<CodeEntry> items)
	{
		this.context = context;
		// sourceItems must not be null, since reset copies it with addAll.
		this.sourceItems = items;
		this.reset();
	}

	public void reset()
	{
		this.items.clear();
		this.items.addAll(sourceItems);
		this.notifyDataSetChanged();
	}

	public void setItems(List<CodeEntry> items)
	{
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try {
			ViewHolder holder;
			// Rows are recycled: a new row caches its TextView in a ViewHolder tag, and a reused
			// row reads it back.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dictionary, parent, false);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.dic_item);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			CodeEntry pair = items.get(position);
			holder.textView.setText(pair.getDisplayName());
			// The row position is stored as the TextView's tag, replacing whatever a recycled row
			// held.
			holder.textView.setTag(position);
			float density = context.getResources().getDisplayMetrics().density;
			// Every row is fixed at 32 dp; for example, density 3.0 gives 96 pixels.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density));
			convertView.setLayoutParams(params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		private TextView textView;
	}

	public List<CodeEntry> getSourceItems()
	{
		return this.sourceItems;
	}

}
