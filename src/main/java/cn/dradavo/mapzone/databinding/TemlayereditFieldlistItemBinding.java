/*
 * Binds the temlayeredit_fieldlist_item layout, whose LinearLayout root holds four TextViews with
 * the ids layeredit_field_alias, layeredit_field_dictionary, layeredit_field_name and
 * layeredit_field_type. inflate creates the tree detached, adds it to a parent if asked, and then
 * hands it to bind. bind checks the four ids in that order and throws on the first one that is
 * missing; otherwise all four end up in final public fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class TemlayereditFieldlistItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView layereditFieldAlias;

  @NonNull public final TextView layereditFieldDictionary;

  @NonNull public final TextView layereditFieldName;

  @NonNull public final TextView layereditFieldType;

  /**
   * Called only from bind, once all four TextViews have been found.
   */
  private TemlayereditFieldlistItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layereditFieldAlias, @NonNull TextView layereditFieldDictionary,
      @NonNull TextView layereditFieldName, @NonNull TextView layereditFieldType) {
    this.rootView = rootView;
    this.layereditFieldAlias = layereditFieldAlias;
    this.layereditFieldDictionary = layereditFieldDictionary;
    this.layereditFieldName = layereditFieldName;
    this.layereditFieldType = layereditFieldType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemlayereditFieldlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemlayereditFieldlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.temlayeredit_fieldlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemlayereditFieldlistItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Setting id before each lookup lets the throw after the block report the exact view that was
    // missing. For example, if layeredit_field_name is absent, the alias and dictionary lookups
    // have already succeeded, type is never searched, and the message names layeredit_field_name.
    missingId: {
      id = R.id.layeredit_field_alias;
      TextView layereditFieldAlias = ViewBindings.findChildViewById(rootView, id);
      if (layereditFieldAlias == null) {
        break missingId;
      }

      id = R.id.layeredit_field_dictionary;
      TextView layereditFieldDictionary = ViewBindings.findChildViewById(rootView, id);
      if (layereditFieldDictionary == null) {
        break missingId;
      }

      id = R.id.layeredit_field_name;
      TextView layereditFieldName = ViewBindings.findChildViewById(rootView, id);
      if (layereditFieldName == null) {
        break missingId;
      }

      id = R.id.layeredit_field_type;
      TextView layereditFieldType = ViewBindings.findChildViewById(rootView, id);
      if (layereditFieldType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TemlayereditFieldlistItemBinding((LinearLayout) rootView, layereditFieldAlias,
          layereditFieldDictionary, layereditFieldName, layereditFieldType);
    }
    // getResourceName maps the id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
