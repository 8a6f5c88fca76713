/*
 * Binds the activity_dictionary layout: a LinearLayout root holding two buttons, a ListView and a
 * TextView. inflate builds the tree and delegates to bind. bind requires all four views and throws
 * on the first one it cannot find; otherwise it passes them to the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityDictionaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All four fields are non-null once constructed, because this binding has no optional view.
     */
    @NonNull
    public final Button btnAddChildDictionary;

    @NonNull
    public final Button btnAddPeerDictionary;

    @NonNull
    public final ListView lvDictionaryItemsDic;

    @NonNull
    public final TextView tvDicName;

    private ActivityDictionaryBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAddChildDictionary, @NonNull Button btnAddPeerDictionary,
            @NonNull ListView lvDictionaryItemsDic, @NonNull TextView tvDicName) {
    this.rootView = rootView;
    this.btnAddChildDictionary = btnAddChildDictionary;
    this.btnAddPeerDictionary = btnAddPeerDictionary;
    this.lvDictionaryItemsDic = lvDictionaryItemsDic;
    this.tvDicName = tvDicName;
  }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDictionaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the caller decides where the root goes; with true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.activity_dictionary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDictionaryBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup share the single throw after it instead of
        // repeating that throw four times.
        missingId: {
        id = R.id.btn_add_child_dictionary;
        Button btnAddChildDictionary = ViewBindings.findChildViewById(rootView, id);
        if (btnAddChildDictionary == null) {
            break missingId;
        }

      id = R.id.btn_add_peer_dictionary;
        Button btnAddPeerDictionary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPeerDictionary == null) {
        break missingId;
      }

      id = R.id.lv_dictionary_items_dic;
        ListView lvDictionaryItemsDic = ViewBindings.findChildViewById(rootView, id);
      if (lvDictionaryItemsDic == null) {
        break missingId;
      }

      id = R.id.tv_dic_name;
        TextView tvDicName = ViewBindings.findChildViewById(rootView, id);
      if (tvDicName == null) {
        break missingId;
      }

      // The argument order mirrors the field order. Both buttons have the same type, so swapping
      // them would compile but bind the wrong view.
      return new ActivityDictionaryBinding((LinearLayout) rootView, btnAddChildDictionary,
          btnAddPeerDictionary, lvDictionaryItemsDic, tvDicName);
    }
    // For example, if lv_dictionary_items_dic was missing, id holds that value and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
