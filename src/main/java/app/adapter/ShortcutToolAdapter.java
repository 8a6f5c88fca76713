/*
 * Builds one vertical text-and-icon button per ShortcutToolBoxBean, and every button shares the
 * single listener set with setClickListener. The minimum height and the text size are read once
 * from dimension resources and applied only when a button is first inflated; recycled buttons keep
 * them. Because getView attaches whatever listener is held at that moment, setClickListener should
 * be called before the views are built.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.wiget.TextIconFilterColorButton;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

/**  
 * 
 * 快捷操作工具箱适配器
 * 
 */

public class ShortcutToolAdapter extends BaseAdapter {
  
  private ArrayList<ShortcutToolBoxBean> shortcuts;
  private LayoutInflater inflater;
  private SafeViewClickListener cl;
  private int minButtonHeight;
  private int textSize;

  public ShortcutToolAdapter(Context c,ArrayList<ShortcutToolBoxBean> shortcuts){
    this.shortcuts = shortcuts;
    inflater = LayoutInflater.from(c);
    minButtonHeight = c.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
    textSize = c.getResources().getDimensionPixelSize(R.dimen.text_size_normal);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextIconFilterColorButton button;
    if(convertView==null){
      //副功能按钮视图
      button = (TextIconFilterColorButton) inflater.inflate(R.layout.shorcut_secondaryfunction_item, null);
      button.setMinHeight(this.minButtonHeight);
      button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
      button.setGravity(Gravity.CENTER);
    }
    else {
      button=(TextIconFilterColorButton)convertView;
    }
    
    // Orientation, content and listener are set on every call because a recycled button may have
    // shown a different bean.
    button.setOrientation(LinearLayout.VERTICAL);
    ShortcutToolBoxBean bean = shortcuts.get(position);
    button.setup(true, bean.getMode(), bean.getImg(), bean.getName());
    button.setOnClickListener(cl);
    
    return button;
  }

  @Override
  public ShortcutToolBoxBean getItem(int index){
    // A null list behaves as an empty adapter: getCount returns 0, so getItem is not called with
    // an index.
    return this.shortcuts == null ? null : this.shortcuts.get(index);
  }
  
  public void setClickListener(SafeViewClickListener cl) {
    this.cl = cl;
  }

  @Override
  public int getCount() {
    return this.shortcuts == null ? 0 : this.shortcuts.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
