/*
 * Base RecyclerView adapter that shows rows supplied by a subclass, then one footer row, and on a
 * long press overlays a horizontal button menu on the pressed card. Subclasses provide the rows
 * through getContentCount, getContentViewType, createContentViewHolder and bindContentViewHolder.
 * The adapter wraps each row in a card layout, tags it with its position, and attaches click and
 * long-press handlers. A long press records expandedPosition and refreshes the list;
 * onBindViewHolder then adds the menu to that row and strips it from every other row. Menu buttons
 * come from the PageItem list filled by addItem, and row and button clicks go to the
 * CardItemListener.
 */
package app.form3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;
import com.lorvetec.common.view.ListMenuView;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 *<长按显示菜单的列表适配器抽象类，末尾带一个页脚>
 */
public abstract class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context      context;
	/**
	 * Menu entries, not rows: each PageItem becomes one button in the long-press menu.
	 */
	private   List<PageItem> items;
	private CardItemListener   listener;
	/**
	 * Adapter position of the row whose menu is open, or -1 when no menu is open.
	 */
	private int                expandedPosition;
	private boolean            footerVisible;
	private String             footerText;
	private SafeViewClickListener clickListener     = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			if (CardListAdapter.this.listener != null) {

				// The position tag is written in onBindViewHolder, so it matches the row's latest
				// bind.
				int pos = (int) v.getTag(R.dimen.tag_common_list_item_position);
				// Tapping another row closes an open menu before the click is reported; tapping
				// the open row leaves its menu shown.
				if (pos != CardListAdapter.this.expandedPosition) {
					hideMenu();
				}
				CardListAdapter.this.listener.onItemClick(v, pos);
			}
		}
	};
	private View.OnLongClickListener       longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {

			// With no menu entries there is nothing to show, so the press is not consumed.
			if (CardListAdapter.this.items.size() > 0) {
				CardListAdapter.this.expandedPosition = (int) v.getTag(R.dimen.tag_common_list_item_position);
				// A full refresh rebinds the previously expanded row without its menu and the new
				// row with it.
				CardListAdapter.this.notifyDataSetChanged();
				return true;
			}
			return false;
		}
	};
	private SafeViewClickListener menuClickListener   = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			if (CardListAdapter.this.listener != null) {
				PageItem item = (PageItem) v.getTag();
				int pos    = (int) v.getTag(R.dimen.tag_common_list_item_position);

				CardListAdapter.this.listener.onMenuItemClick(v, item, pos);
			}
			// Runs even when no listener is set, so any button tap closes the menu.
			CardListAdapter.this.hideMenu();
		}
	};

	public CardListAdapter(Context context) {

		this.context = context;
		items = new ArrayList();
		expandedPosition = -1;
		footerVisible = false;
	}

	private void removeMenu(ViewGroup contentView) {

		View menu = (View) contentView.getTag(R.dimen.tag_common_list_item_menu_view);
		if (menu != null) {
			contentView.removeView(menu);
			contentView.setTag(R.dimen.tag_common_list_item_menu_view, null);//菜单视图
		}
	}

	private RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {

		View v = LayoutInflater.from(this.context).inflate(R.layout.item_common_list_footer_view, parent, false);
		return new RecyclerView.ViewHolder(v) {
		};
	}

	private View createMenuView(List<PageItem> items, int pos) {

		LinearLayout menu = new LinearLayout(this.context);//滑倒的菜单布局
		menu.setOrientation(LinearLayout.HORIZONTAL);
		menu.setBackgroundColor(0x40000000);//25%不透明度的黑色
		menu.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		menu.setClickable(true);

		float scale = context.getResources().getDisplayMetrics().density;
		//循环添加 菜单按钮
		for (PageItem item : items) {
			ListMenuView menuView = new ListMenuView(this.context);
			// The PageItem's width value is used as the background color and its height value as
			// the text color.
			menuView.setBackgroundColor(item.getWidth());
			menuView.setTextColor(item.getHeight());
			menuView.setText(item.getText());
			// Square button whose side is getRowHeight dp converted to px, e.g. 48 at density 2.0
			// gives 96 px.
			int menuWidth = (int) (item.getRowHeight() * scale);
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(menuWidth, menuWidth);
			lps.setMargins(0, 0, (int) (16 * scale), 0);//左、上、右、下

			menuView.setTag(item);
			int tLen = item.getText().length();
			// Labels of 0, 2 or 4 characters get 14 dp of side padding and all others get 4 dp;
			// e.g. a 2-character label at density 3.0 gets 42 px on each side.
			if (tLen <= 5 && tLen % 2 == 0) {
				int pad = (int) (14 * scale);//px
				menuView.setPadding(pad, 0, pad, 0);

			} else {
				int pad = (int) (4 * scale);//px
				menuView.setPadding(pad, 0, pad, 0);
			}

			// Lets menuClickListener report which row the button belongs to.
			menuView.setTag(R.dimen.tag_common_list_item_position, pos);
			menuView.setOnClickListener(this.menuClickListener);//菜单点击事件
			menu.addView(menuView, lps);
		}
		return menu;
	}

	private boolean isFooter(int position) {
		// The footer is always the last position, so with zero content rows it sits at position 0.
		return position == getItemCount() - 1;
	}

	private boolean isFooterType(int viewType) {
		return viewType == Integer.MAX_VALUE;
	}

	private void showMenu(View contentView, int pos) {
		ViewGroup viewGroup;
		// The menu is added only once per view, and only when the card root is a FrameLayout, so
		// it stacks on top of the content.
		if (contentView.getTag(R.dimen.tag_common_list_item_menu_view) == null && (contentView instanceof FrameLayout)) {
			viewGroup = (ViewGroup) contentView;
			View menu = createMenuView(this.items, pos);
			viewGroup.addView(menu);
			viewGroup.setTag(R.dimen.tag_common_list_item_menu_view, menu);
		}
	}

	//每个item 布局的类型
	@Override
	public final int getItemViewType(int position) {
		if (isFooter(position)) {
			// Integer.MAX_VALUE is reserved for the footer, so getContentViewType must not return
			// it.
			return Integer.MAX_VALUE;
		}
		return getContentViewType(position);
	}

	public void hideMenu() {
		if (this.expandedPosition >= 0) {
			this.expandedPosition = -1;
			notifyDataSetChanged();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewGroup viewGroup;
		if (isFooter(position)) {
			// An empty footerText keeps whatever text the footer layout already has.
			if (!TextUtils.isEmpty(this.footerText)) {
				((TextView) holder.itemView.findViewById(R.id.tv_title_common_list_footer_view)).setText(this.footerText);
			}
			holder.itemView.setVisibility(this.footerVisible ? View.VISIBLE : View.GONE);
			return;
		}
		bindContentViewHolder(holder, position);
		// The row click and long-press handlers read this tag back.
		holder.itemView.setTag(R.dimen.tag_common_list_item_position, position);
		if (this.expandedPosition == position) {
			showMenu(holder.itemView, position);
		} else {
			// A recycled view may still carry a menu from an earlier position, so every row that
			// is not expanded has it removed.
			viewGroup = (ViewGroup) holder.itemView;
			removeMenu(viewGroup);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder;
		if (isFooterType(viewType)) {
			holder = createFooterHolder(viewGroup);
		} else {
			// The subclass receives the inflated card layout as its parent; the listeners are
			// attached to whatever itemView the returned holder has.
			holder = createContentViewHolder((ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.item_common_list_card_view, viewGroup, false), viewType);
			holder.itemView.setOnClickListener(this.clickListener);
			holder.itemView.setOnLongClickListener(this.longClickListener);
		}
		return holder;
	}

	public void addItem(PageItem item) {
		this.items.add(item);
	}

	@Override
	public final int getItemCount() {
		// The extra slot is the footer.
		return getContentCount() + 1;
	}

	public void setListener(CardItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Called only for positions below getContentCount, because the last position goes to the
	 * footer.
	 */
	protected abstract int getContentViewType(int i);

	protected abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int i);

	protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int i);

	protected abstract int getContentCount();

	public interface CardItemListener {
		void onItemClick(View view, int i);

		void onMenuItemClick(View view, PageItem item, int i);
	}
}
