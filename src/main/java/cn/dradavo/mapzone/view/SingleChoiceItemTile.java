/*
 * List row for a tile layer: an icon, the layer name, a check box and a menu button.
 * TileLayerAdapter creates the row, calls bind for each position and receives selectItem when the
 * row is tapped. The Checkable methods forward to the check box, so its state follows the
 * adapter's choice. The menu button opens a one-entry popup that starts LayerPropertyActivity for
 * the bound layer, so bind must be called before the menu is used.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerPropertyActivity;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.TileLayerAdapter;
import constants.AppConstants;
import app.fragment.MapServiceInfo;
import app.layer.Layer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;

import java.util.ArrayList;
import java.util.Map;

public class SingleChoiceItemTile extends LinearLayout implements Checkable {
	private TextView nameView;
	private ImageView iconView;
	private CheckBox checkBox;
	private TextView textView;
	private int position;
	/**
	 * Set only by the two-argument constructor; the row click listener calls it.
	 */
	private TileLayerAdapter listener;
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			// Uses the position stored by the latest bind, so a recycled row reports its current
			// slot.
			listener.selectItem(position);
		}
	};
	private Layer layer;
	/**
	 * Title of the bound layer, used as the key into AppConstants.layerIcons.
	 */
	private String layerKey;

	public SingleChoiceItemTile(Context context,TileLayerAdapter adapter) {
		this(context, null, 0);
		listener = adapter;
	}

	public SingleChoiceItemTile(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
		// Stops the check box and menu button from taking focus, so focus goes to the row itself.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		initViews(context);
	}

	/** 图层类型对应图标：服务切片→tilenet；本地切片→tileloacal（其它类型返回-1） */
	private int iconResFor(Layer l) {
		if (l instanceof ServiceTileLayer) return R.drawable.tilenet;
		if (l instanceof LocalTileLayer) return R.drawable.tileloacal;
		return -1;
	}

	private void initViews(Context context) {
		// Inflates into this layout, so the child views exist before the lookups below.
		View.inflate(context, R.layout.item_listview_weblayer, this);
		iconView = (ImageView) findViewById(R.id.im_item_weblayer);
		nameView = (TextView) findViewById(R.id.tv_layer_name_weblayer);
		checkBox = (CheckBox) findViewById(R.id.cb_item_list_weblayer);
		// A tap anywhere on the row selects it through the adapter.
		setOnClickListener(clickListener);

		ImageButton menu = (ImageButton) findViewById(R.id.list_menu);
		menu.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				showMenu(v);
			}
		});
	}

	/**
	 * 弹出菜单，选项「图层属性」打开图层属性页。
	 */
	private void showMenu(View anchor) {
		ArrayList<Integer> icons = new ArrayList<Integer>();
		icons.add(R.drawable.ic_layer_property_pressed);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("图层属性");

		new ListAdapterPopup(getContext(), anchor, icons, titles, true,
						new SafeItemClickListener() {
							@Override
							public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
								// The list built above has one entry, so only index 0, the layer
								// property item, is handled.
								if (position == 0) {
									openLayerProperty();
								}
							}
						});
	}

	/** 打开图层属性页，传入图层名、标题与图标 */
	private void openLayerProperty() {
		Intent intent = new Intent(getContext(), LayerPropertyActivity.class);
		// The layer name is passed as both the first and the last argument, with the title and a
		// type-based icon between them.
		MapServiceInfo info = new MapServiceInfo(layer.getName(), layer.getTitle(), iconResFor(layer), layer.getName());
		intent.putExtra("webTile", info);
		getContext().startActivity(intent);
	}

	public void bind(int position, Layer layer) {
		this.position = position;
		this.layer = layer;
		setName(layer.getName());
		layerKey = layer.getTitle();
		Map<String, Integer> layerMap = AppConstants.layerIcons;

		// An icon registered for the layer title takes priority; without one, the icon is chosen
		// by layer type.
		Integer iconRes = layerMap.get(layerKey);
		if (iconRes != null) {
			iconView.setImageResource(iconRes);
		} else {
			//设置默认图标
			iconView.setImageResource(iconResFor(layer));
		}
	}

	@Override
	public boolean isChecked() {
		// The check box alone holds the checked state.
		return checkBox.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void toggle() {
		checkBox.toggle();
	}

	public void setImage(int imageId) {
		iconView.setImageResource(imageId);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
