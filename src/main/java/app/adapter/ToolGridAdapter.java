/*
 * Shows ActionItems in a grid of icon-and-label cells, reusing recycled views through a ToolHolder
 * stored as the view tag. Because both the label and the icon are set on every bind, a recycled
 * cell never keeps its previous content. ItemAction is a generic callback that receives a context,
 * an item and its view, and returns a boolean.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ActionItem;

import java.util.List;

public class ToolGridAdapter extends BaseAdapter{
	private Context context;
	private List<ActionItem> items;
	private LayoutInflater inflater;
	
	public ToolGridAdapter(Context context,List<ActionItem> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_grid_tool, null);
			holder = new ToolHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.im_item_tool_box);
			holder.label = (TextView) convertView.findViewById(R.id.tv_item_tool_box);
			convertView.setTag(holder);
		}
		holder = (ToolHolder) convertView.getTag();
		ActionItem item = this.items.get(position);
		String label = item.getName();
		// A name of "0" is shown as an empty label.
		if(!label.equals("0")){
			holder.label.setText(label);
		}else{
			holder.label.setText("");
		}
		int img = item.getImg();
		// An image id of 0 clears the icon instead of loading a resource.
		if(img != 0){
			holder.icon.setImageResource(img);
		}else{
			holder.icon.setImageDrawable(null);
		}
		return convertView;
	}

	@Override
	public ActionItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ToolHolder{
		private ImageView icon;
		private TextView label;
	}
	
	/**
	 * Generic action callback taking a context, the item and its view. It is not used elsewhere in
	 * this class.
	 */
	public interface ItemAction<E>{
		public boolean onAction(Context context, E e , View item);
	}
}
