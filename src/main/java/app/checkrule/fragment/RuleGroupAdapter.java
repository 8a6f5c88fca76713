/*
 * Shows check rules by name in a ListView, each row with a menu button. Row clicks and menu clicks
 * go to the two listeners given at construction. The row stores its position under tagPosition and
 * the menu button stores it as its plain tag, and the fragments read those tags back to find the
 * rule.
 */
package app.checkrule.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.geo.CheckRule;

import java.util.ArrayList;

public class RuleGroupAdapter extends BaseAdapter {
	/**
	 * Key under which each row keeps its position, kept separate from the menu button's plain tag.
	 */
	public final static int tagPosition = R.id.tag_key_position;

	private ArrayList<CheckRule> items = new ArrayList<CheckRule>();
	private SafeViewClickListener menuClickListener;
	private SafeViewClickListener itemClickListener;
	/**
	 * Compared with View.VISIBLE, whose value is 0, so the unset default shows the menu.
	 */
	private int menuVisibility;
	private LayoutInflater inflater;

	public RuleGroupAdapter(Context context, SafeViewClickListener itemClickListener,
                            SafeViewClickListener menuClickListener) {
		inflater = LayoutInflater.from(context);
		this.itemClickListener = itemClickListener;
		this.menuClickListener = menuClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group_check_rule_list, parent, false);
			convertView.setOnClickListener(itemClickListener);
			View menu = convertView.findViewById(R.id.imb_menu_item_check_rule_list);
			// Applied only when a row is first inflated, so changing menuVisibility later affects
			// new rows only.
			menu.setVisibility(menuVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
		}
		CheckRule rule = items.get(position);

		TextView nameView = (TextView) ViewHolder.findViewCached(convertView, R.id.tv_name_item_check_rule_list);
		nameView.setText(rule.getItemName());

		ImageButton menuButton = (ImageButton) ViewHolder.findViewCached(convertView, R.id.imb_menu_item_check_rule_list);
		// The listener and tags are set on every bind so a recycled row reports its current
		// position.
		menuButton.setOnClickListener(menuClickListener);
		menuButton.setTag(position);
		convertView.setTag(tagPosition, position);
		return convertView;
	}

	@Override
	public CheckRule getItem(int position) {
		return items.get(position);
	}

	public void setItems(ArrayList<CheckRule> items) {
		this.items = items;
	}

	public void setMenuVisibility(int menuVisibility) {
		this.menuVisibility = menuVisibility;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
