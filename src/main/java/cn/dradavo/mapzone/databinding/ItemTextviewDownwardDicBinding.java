/*
 * Binds the item_textview_downward_dic layout, a RelativeLayout root holding two TextViews, one
 * for a dictionary text and one for its level. inflate builds the tree and passes it to bind. bind
 * looks up both views by id and builds the holder only when both exist, otherwise it throws with
 * the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextviewDownwardDicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView popTextDic;

  @NonNull
  public final TextView popTextDicLevel;

  private ItemTextviewDownwardDicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView popTextDic, @NonNull TextView popTextDicLevel) {
    this.rootView = rootView;
    this.popTextDic = popTextDic;
    this.popTextDicLevel = popTextDicLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextviewDownwardDicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextviewDownwardDicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout parameters.
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_textview_downward_dic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextviewDownwardDicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text view is looked up before the level view. If both are missing, the exception names
      // pop_text_dic.
      id = R.id.pop_text_dic;
      TextView popTextDic = ViewBindings.findChildViewById(rootView, id);
      if (popTextDic == null) {
        break missingId;
      }

      id = R.id.pop_text_dic_level;
      TextView popTextDicLevel = ViewBindings.findChildViewById(rootView, id);
      if (popTextDicLevel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new ItemTextviewDownwardDicBinding((RelativeLayout) rootView, popTextDic,
          popTextDicLevel);
    }
    // Reached only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
