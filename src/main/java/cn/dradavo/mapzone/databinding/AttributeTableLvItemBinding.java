/*
 * Binds the attribute_table_lv_item row: a linear layout root holding a settings image button and
 * two text views for a table name and a record count. inflate creates the tree detached, attaches
 * it to the parent only when asked, and passes it to bind. bind resolves the children and throws
 * with the first missing ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttributeTableLvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attributeSetting;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout attributeTableLvLayout;

  @NonNull
  public final TextView recordNumsTv;

  @NonNull
  public final TextView tablenameTv;

  private AttributeTableLvItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attributeSetting, @NonNull LinearLayout attributeTableLvLayout,
      @NonNull TextView recordNumsTv, @NonNull TextView tablenameTv) {
    this.rootView = rootView;
    this.attributeSetting = attributeSetting;
    this.attributeTableLvLayout = attributeTableLvLayout;
    this.recordNumsTv = recordNumsTv;
    this.tablenameTv = tablenameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeTableLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeTableLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attribute_table_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeTableLvItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageButton attributeSetting;
      id = R.id.attribute_setting;
      attributeSetting = ViewBindings.findChildViewById(rootView, id);
      if (attributeSetting == null) {
        break missingId;
      }

      // The root needs no lookup, so id still holds attribute_setting here. Any failure after this
      // point comes from the next lookups, which overwrite id first.
      LinearLayout attributeTableLvLayout = (LinearLayout) rootView;

      TextView recordNumsTv;
      id = R.id.record_nums_tv;
      recordNumsTv = ViewBindings.findChildViewById(rootView, id);
      if (recordNumsTv == null) {
        break missingId;
      }

      TextView tablenameTv;
      id = R.id.tablename_tv;
      tablenameTv = ViewBindings.findChildViewById(rootView, id);
      if (tablenameTv == null) {
        break missingId;
      }

      return new AttributeTableLvItemBinding((LinearLayout) rootView, attributeSetting,
          attributeTableLvLayout, recordNumsTv, tablenameTv);
    }
    // If record_nums_tv is missing, id was last set to record_nums_tv before the break, so that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
